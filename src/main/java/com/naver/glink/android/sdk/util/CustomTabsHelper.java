/*
 * Finds a browser for Custom Tabs. It asks the package manager which apps view web links and which
 * of those also offer the Custom Tabs service.
 */
package com.naver.glink.android.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public class CustomTabsHelper {
  private static final String ACTION_CUSTOM_TABS_CONNECTION =
      "android.support.customtabs.action.CustomTabsService";

  /**
   * Package of an installed browser that supports Custom Tabs, the default browser first, or null.
   */
  public static String findPackageName(Context context) {
    PackageManager pm = context.getPackageManager();
    // The url only serves to find apps that handle ordinary web links; it is never opened.
    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
    ResolveInfo defaultInfo = pm.resolveActivity(viewIntent, 0);
    String defaultPackage = defaultInfo == null ? null : defaultInfo.activityInfo.packageName;
    String found = null;
    for (ResolveInfo info : pm.queryIntentActivities(viewIntent, 0)) {
      String packageName = info.activityInfo.packageName;
      Intent serviceIntent = new Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName);
      // A browser counts only if it answers the Custom Tabs service action.
      if (pm.resolveService(serviceIntent, 0) != null) {
        // The default browser wins at once if it supports Custom Tabs.
        if (packageName.equals(defaultPackage)) {
          return packageName;
        }
        // Otherwise the first supporting browser, in query order, is kept; later matches do not
        // replace it.
        if (found == null) {
          found = packageName;
        }
      }
    }
    // Null when no installed browser supports Custom Tabs.
    return found;
  }
}
