/*
 * Hands the string to Uri.parse unchanged.
 */
package com.naver.glink.android.sdk.util;

import android.net.Uri;

public class UriHelper {

  public static Uri parse(String url) {
    return Uri.parse(url);
  }
}
