/*
 * Checks RelativeTimeFormatter.formatRelative on timestamps from seconds to forty days old, in
 * English and Korean. The time zone is picked so that local time is about noon. Text that is not a
 * timestamp, such as today, comes back unchanged.
 */
package com.naver.glink.android.sdk.util;

import static java.text.DateFormat.*;
import static org.junit.Assert.assertEquals;

import com.naver.glink.android.sdk.SdkContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RelativeTimeFormatterTest {
  private final TimeZone zone = TimeZone.getDefault();

  /**
   * Restores the default zone, which the test changes for the whole JVM.
   */
  @After
  public void tearDown() {
    TimeZone.setDefault(zone);
  }

  static Date ago(long minutes) {
    // The extra 5 seconds keep each age just past a whole minute and put ago(0) in the past.
    return new Date(System.currentTimeMillis() - minutes * 60000 - 5000);
  }

  static String format(Date date) {
    return RelativeTimeFormatter.formatRelative(
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(date));
  }

  @Test
  public void formatsRelative() {
    // noon there: 2.5 hours ago is today
    long h = System.currentTimeMillis() / 3600000 % 24;
    TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - h)));
    SdkContext.initPlug(RuntimeEnvironment.getApplication(), 1);
    assertEquals("Just now", format(ago(0)));
    assertEquals("5 min ago", format(ago(5)));
    Date d = ago(24 * 60);
    assertEquals("Yesterday " + getTimeInstance(SHORT).format(d), format(d));
    assertEquals("2 hr ago", format(ago(150)));
    d = ago(10 * 24 * 60);
    assertEquals(getDateTimeInstance(MEDIUM, SHORT).format(d), format(d));
    d = ago(40 * 24 * 60);
    assertEquals(getDateInstance(MEDIUM).format(d), format(d));
    assertEquals("today", RelativeTimeFormatter.formatRelative("today"));
    RuntimeEnvironment.setQualifiers("ko");
    assertEquals("5분 전", format(ago(5)));
  }
}
