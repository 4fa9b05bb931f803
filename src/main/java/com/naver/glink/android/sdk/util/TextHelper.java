/*
 * Small text helpers: capped count formatting, a whitespace-only check, and HTML-to-plain-text
 * conversion that returns null or empty input unchanged.
 */
package com.naver.glink.android.sdk.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.naver.glink.android.sdk.R;

public class TextHelper {

  public static String formatCount(Context context, int count) {
    // Counts above 9999 are shown as 9999 in the format with a trailing "+". For example, 12000
    // gives the 9999 text plus "+".
    String format = context.getString(R.string.count_format, Math.min(count, 9999));
    return count > 9999 ? format + "+" : format;
  }

  public static boolean isBlank(String str) {
    return TextUtils.isEmpty(str)
        || TextUtils.isEmpty(str.replaceAll("\\s+", ""));
  }

  public static String stripHtml(String content) {
    if (!TextUtils.isEmpty(content)) {
      return Html.fromHtml(content).toString();
    }
    return content;
  }
}
