/*
 * Turns an ISO-style timestamp string into a short relative label. formatRelative builds a rule
 * list once per system language, then asks each rule in order until one returns non-null. The
 * order is: minute labels under an hour, a yesterday label if the calendar date was yesterday,
 * hour labels under a day, date and time under 30 days, and a date alone after that. The rule list
 * and language code are static and shared. If parsing fails, the input string is returned
 * unchanged.
 */
package com.naver.glink.android.sdk.util;

import android.text.TextUtils;

import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.SdkContext;
import com.naver.glink.android.sdk.api.request.RequestHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RelativeTimeFormatter {

  private static final SimpleDateFormat ISO_FORMAT;

  static {
    ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
  }

  private static String lang;
  private static List<FormatRule> formatRules;

  private interface FormatRule {
    /**
     * @param createdAt the original post time
     * @param elapsedMillis elapsed time in millis
     * @return formatted <code>String</code> if supported, <code>null</code> otherwise
     */
    String format(Date createdAt, long elapsedMillis);
  }

  private static class TimeRangeRule implements FormatRule {
    final long threshold;
    final String fixedText;
    final DateFormat dateFormat;
    final List<TimeRangeRule> children;

    TimeRangeRule(long threshold, String fixedText, DateFormat dateFormat) {
      this.threshold = threshold;
      this.fixedText = fixedText;
      this.dateFormat = dateFormat;
      this.children = Collections.emptyList();
    }

    TimeRangeRule(List<TimeRangeRule> children) {
      // A group's threshold is its last child's, so children must be in ascending threshold order
      // and the list must be non-empty, or get(size - 1) throws.
      this.threshold = children.get(children.size() - 1).threshold;
      this.fixedText = null;
      this.dateFormat = null;
      this.children = children;
    }

    @Override
    public String format(Date createdAt, long elapsedMillis) {
      // Thresholds are exclusive upper bounds. Exactly 60000 ms elapsed fails the one-minute rule
      // and falls through to the next.
      if (elapsedMillis >= threshold) {
        return null;
      } else {
        // A group returns the first child that matches, so with ascending children the tightest
        // range wins.
        if (!children.isEmpty()) {
          for (TimeRangeRule child : children) {
            String result = child.format(createdAt, elapsedMillis);
            if (result != null) {
              return result;
            }
          }
          return null;
        }

        if (fixedText != null) {
          return fixedText;
        }

        if (dateFormat != null) {
          return dateFormat.format(createdAt);
        }

        return null;
      }
    }
  }

  private static class YesterdayFormatRule implements FormatRule {

    final DateFormat timeFormat;

    YesterdayFormatRule() {
      timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    }

    @Override
    public String format(Date createdAt, long elapsedMillis) {
      Calendar created = Calendar.getInstance();
      created.setTime(createdAt);

      Calendar yesterday = Calendar.getInstance();
      yesterday.add(Calendar.DATE, -1);

      // Compares year, month and day in the default time zone, regardless of elapsed time. Because
      // this rule sits after the minute rules but before the hour rules, a post from 3 hours ago
      // that fell on yesterday's date gets the yesterday label.
      if (created.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
          && created.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)
          && created.get(Calendar.DATE) == yesterday.get(Calendar.DATE)) {
        return SdkContext.getString(R.string.date_format_yesterday)
            + " "
            + timeFormat.format(createdAt);
      }

      return null;
    }

  }

  /**
   * 1시간 미만 전까지의 규칙. 1분 미만은 고정 문구, 그 외에는 분 단위 형식
   */
  static FormatRule buildMinuteRules() {
    List<TimeRangeRule> minuteRules = new ArrayList<>();
    long oneMinute = TimeUnit.MINUTES.toMillis(1);
    minuteRules.add(fixedRule(oneMinute, SdkContext.getString(R.string.date_format_just_now)));
    // Rule i covers elapsed time below i minutes and is labelled i - 1. For example, 150 seconds
    // fails the 1- and 2-minute rules and matches i = 3, giving the "2 mins" text.
    for (int i = 2; i <= 60; ++i) {
      minuteRules.add(fixedRule(TimeUnit.MINUTES.toMillis(i),
          SdkContext.getString(R.string.date_format_mins, i - 1)));
    }
    return groupRule(minuteRules);
  }

  /**
   * 24시간 미만 전까지의 시간 단위 규칙.
   * 어제인 경우는 {@link YesterdayFormatRule}이 먼저 적용됨
   */
  static FormatRule buildHourRules() {
    List<TimeRangeRule> hourRules = new ArrayList<>();
    // Starts at 2 hours because anything under an hour is already taken by the minute rules. For
    // example, 90 minutes matches i = 2 and gets the "1 hr" text.
    for (int i = 2; i <= 24; ++i) {
      hourRules.add(fixedRule(TimeUnit.HOURS.toMillis(i),
          SdkContext.getString(R.string.date_format_hrs, i - 1)));
    }
    return groupRule(hourRules);
  }

  static TimeRangeRule fixedRule(long threshold, String fixedText) {
    return new TimeRangeRule(threshold, fixedText, null);
  }

  static TimeRangeRule dateRule(long threshold, DateFormat dateFormat) {
    return new TimeRangeRule(threshold, null, dateFormat);
  }

  static TimeRangeRule groupRule(List<TimeRangeRule> children) {
    return new TimeRangeRule(children);
  }

  public static String formatRelative(String createdAt) {
    // Rebuilt whenever the system language code differs from the cached one, because the labels
    // are resolved from string resources at build time.
    if (!TextUtils.equals(lang, RequestHelper.getSystemLangCode())
        || formatRules == null) {
      lang = RequestHelper.getSystemLangCode();
      formatRules = new ArrayList<>();
      formatRules.add(buildMinuteRules());
      formatRules.add(new YesterdayFormatRule());
      formatRules.add(buildHourRules());
      formatRules.add(dateRule(TimeUnit.DAYS.toMillis(30),
          DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)));
      // A Long.MAX_VALUE threshold catches every remaining elapsed value, so any date that parses
      // gets a label.
      formatRules.add(dateRule(Long.MAX_VALUE, DateFormat.getDateInstance(DateFormat.MEDIUM)));
    }
    try {
      Date date = ISO_FORMAT.parse(createdAt);
      Date now = new Date();
      // A future timestamp gives a negative elapsed value, which falls under the one-minute
      // threshold and gets the just-now text.
      long elapsedMillis = now.getTime() - date.getTime();
      for (FormatRule formatRule : formatRules) {
        String formatted = formatRule.format(date, elapsedMillis);
        if (formatted != null) {
          return formatted;
        }
      }
    } catch (Exception e) {
      // ignore
    }
    return createdAt;
  }

}
