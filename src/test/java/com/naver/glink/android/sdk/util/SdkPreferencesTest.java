/*
 * Tests SdkPreferences on the Robolectric application's storage. It covers the defaults and
 * setters of the display settings, which game user counts as current, and the recent query, menu
 * and closed-notice lists.
 */
package com.naver.glink.android.sdk.util;

import static com.naver.glink.android.sdk.util.SdkPreferences.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Point;

import com.naver.glink.android.sdk.SdkContext;
import com.naver.glink.android.sdk.api.requests.CacheRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SdkPreferencesTest {
  private final Context c = RuntimeEnvironment.getApplication();

  @Test
  public void settingsAndGameUser() {
    // Every flag defaults to true, and the widget position defaults to -1, -1, before anything is
    // stored.
    assertTrue(isUseRecord(c) && isUseScreenshot(c) && isTransparentable(c) && isWidgetShown(c));
    assertEquals(new Point(-1, -1), getWidgetPosition(c));
    setUseRecord(c, false);
    setUseScreenshot(c, false);
    setTransparentable(c, false);
    setWidgetShow(c, false);
    setWidgetPosition(c, 3, 4);
    setFirstPosition(c, false, 30);
    assertFalse(isUseRecord(c) || isUseScreenshot(c) || isTransparentable(c) || isWidgetShown(c));
    assertEquals(new Point(3, 4), getWidgetPosition(c));
    assertFalse(getFirstPosition(c).getBoolean(KEY_FIRST_POSITION_ISLEFT));
    assertEquals(30, getFirstPosition(c).getInt(KEY_FIRST_POSITION_PERCENT));
    // With no game user set, the current-user check passes; after setGameUser it fails until the
    // same id is stored as synced.
    assertTrue(getGameUser(c).isCurrentUser(c));
    setGameUser(c, new GameUserId("u1"));
    assertFalse(getGameUser(c).isCurrentUser(c));
    setSyncedGameUserId(c, "u1");
    assertTrue(getGameUser(c).isCurrentUser(c));
  }

  @Test
  public void recentLists() {
    SdkContext.initCafe(c, 1);
    CacheRequests.setChannelId(1);
    // Twenty-one queries leave twenty. Adding a,b and re-adding q5 keeps twenty, with the newest
    // first and q5 moved to the front; removing q20 then leaves 19.
    for (int i = 0; i < 21; i++) {
      addQueryHistory(c, "q" + i);
    }
    assertEquals(20, getQueryHistories(c).size());
    addQueryHistory(c, "a,b");
    addQueryHistory(c, "q5");
    removeQueryHistory(c, "q20");
    assertEquals(asList("q5", "a,b", "q19"), getQueryHistories(c).subList(0, 3));
    addRecentMenuId(c, 1);
    addRecentMenuIds(c, asList(1));
    addClosedNoticeId(c, 7);
    assertEquals(asList(7), getClosedNoticeIds(c));
    assertTrue(getRecentMenuIds(c).isEmpty());
    // Closed notices are kept per channel id, while query history carries over and still holds 19;
    // switching to initPlug gives an empty history.
    CacheRequests.setChannelId(2);
    assertTrue(getClosedNoticeIds(c).isEmpty());
    assertEquals(19, getQueryHistories(c).size());
    SdkContext.initPlug(c, 1);
    assertTrue(getQueryHistories(c).isEmpty());
  }
}
