package com.naver.glink.android.sdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;
import android.util.Log;

import com.naver.glink.android.sdk.SdkContext;
import com.naver.glink.android.sdk.api.request.RequestHelper;

import java.util.List;

public class IntentHelper {

  private static final String TAG = "IntentHelper";

  /**
   * Customtabs 지원여부에 따라 Customtab을 열거나 브라우저를 호출한다.
   */
  private static void openCustomTab(Activity activity, String url) {
    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
    String packageName =
        CustomTabsHelper.findPackageName(activity);
    // With no package found, the Custom Tabs intent stays unbound, and launchUrl leaves the choice
    // of handler to the system.
    if (!TextUtils.isEmpty(packageName)) {
      customTabsIntent.intent.setPackage(packageName);
    }
    customTabsIntent.launchUrl(activity, Uri.parse(url));
  }

  /**
   * 주어진 URL을 연다. Activity에서의 http(s) URL은 Customtab으로 열고,
   * 그 외에는 열 수 있는 앱이 없으면 마켓으로 연결한다.
   */
  public static void openUrl(Context context, String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }

    if (url.startsWith("intent://")) {
      try {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        // Adding the browsable category and clearing the component and selector restricts the
        // parsed intent to activities that accept browsable intents, instead of a class named
        // inside the URL.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        startIntentOrMarket(context, intent);
      } catch (Exception e) {
        // Malformed intent URIs end here: the failure is logged and nothing is opened.
        Log.d(TAG, e.toString());
      }
    } else { // 마켓 URL 등
      // The cast to Activity in openCustomTab relies on this check having confirmed that the
      // context is one.
      if (isHttpUrlInActivity(context, url)) {
        openCustomTab((Activity) context, url);
      } else {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(UriHelper.parse(url));
        startIntentOrMarket(context, intent);
      }
    }
  }

  public static void shareUri(Context context, String title, Uri uri) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, uri.toString());
    context.startActivity(Intent.createChooser(intent, title));
  }

  /**
   * URL을 여는 메소드. 해외판일 경우 url 뒤에 언어코드와 langCode 파라미터를 붙여줌.
   */
  public static void openUrlWithLang(Context context, String url, String languageCode) {
    StringBuilder encodedUrl = new StringBuilder(url);

    // Example: url "…/notice" with code "en" in global mode becomes "…/notice-en?langCode="
    // followed by the system code. Otherwise the url is used unchanged.
    if (languageCode != null && SdkContext.isGlobal()) {
      encodedUrl.append("-").append(languageCode);
      encodedUrl.append("?langCode=").append(RequestHelper.getSystemLangCode());
    }

    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(encodedUrl.toString()));
    context.startActivity(intent);
  }

  /**
   * 주어진 Intent를 열 수 있는 앱이 설치 되어있는지 검사한다.
   */
  public static boolean canHandleIntent(Context context, Intent intent) {
    if (null == context || null == intent) {
      return false;
    }

    PackageManager pm = context.getPackageManager();
    List<ResolveInfo> resolvedActivityList =
        pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is the set
    // startActivity resolves for an implicit intent.
    return (null != resolvedActivityList) && (resolvedActivityList.size() > 0);
  }

  private static boolean isHttpUrlInActivity(Context context, String url) {
    return context instanceof Activity &&
        (url.startsWith("http://") || url.startsWith("https://"));
  }

  private static void startIntentOrMarket(Context context, Intent intent) {
    if (null == context || null == intent) {
      return;
    }
    if (canHandleIntent(context, intent)) {
      context.startActivity(intent);
    } else {
      try {
        // The market id comes from intent.getPackage(). If no market app is present, the
        // ActivityNotFoundException is caught and only logged.
        context.startActivity(new Intent(Intent.ACTION_VIEW, UriHelper.parse(
            "market://details?id=" + intent.getPackage())));
      } catch (ActivityNotFoundException anfe) {
        Log.d(TAG, anfe.toString());
      }
    }
  }
}
