/*
 * Tests IntentHelper on a Robolectric activity whose package manager is filled by hand, reading
 * each launch back from the activity's shadow. It covers routing of web links, intent URIs and the
 * market fallback, the share chooser, and when a language is added to a URL.
 */
package com.naver.glink.android.sdk.util;

import static android.content.Intent.*;
import static com.naver.glink.android.sdk.util.IntentHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;

import com.naver.glink.android.sdk.SdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class IntentHelperTest {
  private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
  private final ShadowPackageManager pm = shadowOf(a.getPackageManager());

  /**
   * Adds an activity that takes VIEW intents with the DEFAULT and BROWSABLE categories for one
   * scheme.
   */
  void install(String pkg, String scheme) {
    ComponentName c = new ComponentName(pkg, "A");
    IntentFilter f = new IntentFilter(ACTION_VIEW);
    f.addCategory(CATEGORY_DEFAULT);
    f.addCategory(CATEGORY_BROWSABLE);
    f.addDataScheme(scheme);
    pm.addActivityIfNotPresent(c);
    pm.addIntentFilterForActivity(c, f);
  }

  Intent next() {
    return shadowOf(a).getNextStartedActivity();
  }

  @Test
  public void openUrlRoutes() {
    // Makes startActivity throw when no activity resolves, so openUrl must catch or check the
    // unhandled links below itself.
    shadowOf(a.getApplication()).checkActivities(true);
    openUrl(a, "intent://#Intent;bad");
    openUrl(a, "none://x");
    assertNull(next());
    assertFalse(canHandleIntent(null, new Intent()) || canHandleIntent(a, null));
    install("plain", "http");
    install("tabs", "http");
    // Only tabs also offers the Custom Tabs service, so the web link goes to that package.
    ComponentName s = new ComponentName("tabs", "S");
    pm.addServiceIfNotPresent(s);
    pm.addIntentFilterForService(s,
        new IntentFilter("android.support.customtabs.action.CustomTabsService"));
    install("app", "zxing");
    install("market", "market");
    openUrl(a, "http://t");
    Intent i = next();
    assertEquals("tabs http://t", i.getPackage() + " " + i.getData());
    // The component and selector in the intent URI are dropped and BROWSABLE is added before the
    // intent starts.
    openUrl(a, "intent://s#Intent;scheme=zxing;component=app/.E;SEL;package=app;end");
    i = next();
    assertTrue(i.hasCategory(CATEGORY_BROWSABLE));
    assertNull(i.getComponent());
    assertNull(i.getSelector());
    openUrl(a, "zxing://b");
    assertEquals("zxing://b", next().getDataString());
    // Neither the scheme none nor the package gone is installed, so the market details page for
    // gone opens.
    openUrl(a, "intent://c#Intent;scheme=none;package=gone;end");
    assertEquals("market://details?id=gone", next().getDataString());
  }

  @Test
  public void sharesInChooser() {
    shareUri(a, "Share", Uri.parse("http://t"));
    Intent i = next();
    assertEquals("Share", i.getStringExtra(EXTRA_TITLE));
    assertEquals("http://t", i.<Intent>getParcelableExtra(EXTRA_INTENT).getStringExtra(EXTRA_TEXT));
  }

  @Test
  public void langOnGlobalOnly() {
    // Under initCafe the URL passes unchanged; only after initPlug does openUrlWithLang rewrite
    // it.
    SdkContext.initCafe(a, 1);
    openUrlWithLang(a, "http://t", "ko");
    assertEquals("http://t", next().getDataString());
    SdkContext.initPlug(a, 2);
    openUrlWithLang(a, "http://t", "ko");
    assertEquals("http://t-ko?langCode=en", next().getDataString());
  }
}
