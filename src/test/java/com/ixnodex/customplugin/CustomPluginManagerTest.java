/*
 * Tests CustomPluginManager's country code fallback, the clipboard, logging, Unity messages and
 * the web view it starts. Each test resets the singleton and builds a fresh activity. The web view
 * tests build WebviewActivity from the intent the manager really started, then drive its bar,
 * clients and destroy.
 */
package com.ixnodex.customplugin;

import static android.view.WindowManager.LayoutParams.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLog.getLogsForTag;

import android.app.Activity;
import android.content.ClipboardManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenlavan.nearby.messageplugin.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CustomPluginManagerTest {
	/**
	 * JUnit creates a new test instance for each test, so every test gets its own activity.
	 */
	private final Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
	private CustomPluginManager m;
	private ActivityController<WebviewActivity> c;

	// The singleton outlives a test: start anew.
	@Before
	public void setUp() throws Exception {
		// Clearing the private static _instance makes instance() build a new manager.
		Field f = CustomPluginManager.class.getDeclaredField("_instance");
		f.setAccessible(true);
		f.set(null, null);
		m = CustomPluginManager.instance();
	}

	@Test
	public void countryCodeFallsThrough() {
		TelephonyManager t = a.getSystemService(TelephonyManager.class);
		// SIM "kr" comes back upper-cased as "KR". An empty SIM falls to the locale's country,
		// "US" here. A locale with no country, "fr", leaves the given default "XX".
		shadowOf(t).setSimCountryIso("kr");
		assertEquals("KR", m.GetCountryCode("XX"));
		shadowOf(t).setSimCountryIso("");
		assertEquals("US", m.GetCountryCode("XX"));
		a.getResources().getConfiguration().locale = new Locale("fr");
		assertEquals("XX", m.GetCountryCode("XX"));
	}

	@Test
	public void copyToClipboard() {
		m.CopyToClipboard("abc");
		assertEquals("abc", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void initSendAndLog() {
		// With logging off, ShowLog writes nothing; Init(true) turns it on.
		m.Init(false, "GameObject");
		m.ShowLog("a", 1);
		assertTrue(getLogsForTag("CustomPluginManager").isEmpty());
		m.Init(true, "GameObject");
		m.UnitySendMessage("Method", "value");
		// UnitySendMessage puts the game object name from Init in front of the method, as
		// "GameObject.Method(value)".
		assertEquals("GameObject.Method(value)", getLogsForTag(UnityPlayer.TAG).get(0).msg);
		m.ShowLog("a", 1);
		// ShowLog joins its two arguments, so "a" and 1 give "a1".
		assertEquals("a1", getLogsForTag("CustomPluginManager").get(1).msg);
	}

	private ViewGroup show(boolean on, String callBack) {
		// With on, every feature is enabled, including full screen and keep screen on; with off,
		// every one is disabled.
		m.ShowCustomWebView("http://a/", on, !on, on, on, on, callBack);
		// The activity is built from the intent the manager started, so the extras arrive exactly
		// as in the app.
		c = Robolectric.buildActivity(WebviewActivity.class, shadowOf(a).getNextStartedActivity()).setup();
		int f = FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON;
		assertEquals(on ? f : 0, c.get().getWindow().getAttributes().flags & f);
		// The content frame's first child is the root LinearLayout that onCreate built.
		return (ViewGroup) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void webViewHonoursExtras() {
		m.Init(false, "GameObject");
		// The bar is the root's first child and the WebView its second.
		ViewGroup root = show(true, "OnClosed"), bar = (ViewGroup) root.getChildAt(0);
		WebView web = (WebView) root.getChildAt(1);
		assertEquals("http://a/", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Page");
		// The title is the bar's second child, because the back button is added first.
		assertEquals("Page", ((TextView) bar.getChildAt(1)).getText());
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://a/", null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://a/");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).pushEntryToHistory("http://a/");
		shadowOf(web).pushEntryToHistory("http://b/");
		bar.getChildAt(0).performClick();
		bar.getChildAt(0).performClick();
		c.destroy();
		assertEquals("GameObject.OnClosed(http://a/)", getLogsForTag(UnityPlayer.TAG).get(0).msg);
	}

	@Test
	public void webViewFlagsOff() {
		// With the bar flags off there is no bar, so the WebView is the root's first child.
		WebView web = (WebView) show(false, "").getChildAt(0);
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://a/", null);
		// No dialog was created, so page start shows nothing.
		assertNull(ShadowDialog.getLatestDialog());
		// finish makes isFinishing true, yet the empty callback name still sends nothing.
		c.get().finish();
		c.destroy();
		assertTrue(getLogsForTag(UnityPlayer.TAG).isEmpty());
	}
}
