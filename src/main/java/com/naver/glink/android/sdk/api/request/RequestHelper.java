/*
 * Gives the default locale's bare language code, such as "ko", without the country.
 */
package com.naver.glink.android.sdk.api.request;

import java.util.Locale;

public class RequestHelper {

  public static String getSystemLangCode() {
    return Locale.getDefault().getLanguage();
  }
}
