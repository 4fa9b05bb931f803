/*
 * Reads and writes SDK settings in one private SharedPreferences file. It holds boolean toggles
 * that default to true, the widget position and first-position hints, game user ids, and three
 * newest-first id lists. Each list's key is built on every call from the current plug or cafe id,
 * plus the channel id for notices and menus, so switching site or channel reads a different list.
 * Lists are stored as one comma-joined string. Every write uses apply, which updates memory at
 * once and writes to disk asynchronously.
 */
package com.naver.glink.android.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.naver.glink.android.sdk.SdkContext;
import com.naver.glink.android.sdk.api.requests.CacheRequests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SdkPreferences {

  private static final String KEY_USE_RECORD = "pref_use_record";
  private static final String KEY_USE_SCREENSHOT = "pref_use_screenshot";
  private static final String KEY_TRANSPARENTABLE = "pref_transparentable";

  /**
   * 위젯 상태 항상 보여줌 / 가장자리 숨김 밑 투명도 적용.
   */
  private static final String KEY_WIDGET_SHOW = "pref_widget_show";
  private static final String KEY_WIDGET_POSITION_X = "pref_widget_position_x";
  private static final String KEY_WIDGET_POSITION_Y = "pref_widget_position_y";

  /**
   * 가장 최초로 표시될 위젯 아이콘의 위치값. isLeft : 왼쪽 여부, percent : 위치 퍼센트 값
   */
  public static final String KEY_FIRST_POSITION_ISLEFT = "pref_widget_first_position_isleft";
  public static final String KEY_FIRST_POSITION_PERCENT = "pref_widget_first_position_percent";

  private static final String KEY_GAME_USER_ID = "pref_game_user_id";

  /**
   * 현재 SDK 에서 인식하는 게임유저 아이디
   */
  private static final String KEY_SYNCED_GAME_USER_ID = "pref_synced_game_user_id";

  /**
   * Query history is scoped by site only and keeps the 20 newest entries.
   */
  private static final RecentIdList queryHistories = new RecentIdList(20) {
    @Override String getKey() {
      return keyForCurrentSite("pref_query_histories");
    }
  };
  /**
   * Closed notice ids are scoped by site and channel and capped at 100.
   */
  private static final RecentIdList closedNoticeIds = new RecentIdList(100) {
    @Override String getKey() {
      return keyForChannel("pref_closed_notice_ids");
    }
  };
  private static final RecentIdList recentMenuIds = new RecentIdList(20) {
    @Override String getKey() {
      return keyForChannel("pref_recently_menu_ids");
    }
  };

  public static List<String> getQueryHistories(Context context) {
    return queryHistories.getIds(context);
  }

  public static void addQueryHistory(Context context, String id) {
    queryHistories.addId(context, id);
  }

  public static void removeQueryHistory(Context context, String id) {
    queryHistories.removeIds(context, Collections.singletonList(id));
  }

  public static List<Integer> getClosedNoticeIds(Context context) {
    return toIntList(closedNoticeIds.getIds(context));
  }

  public static void addClosedNoticeId(Context context, int closedNoticeId) {
    closedNoticeIds.addId(context, String.valueOf(closedNoticeId));
  }

  public static List<Integer> getRecentMenuIds(Context context) {
    return toIntList(recentMenuIds.getIds(context));
  }

  public static void addRecentMenuId(Context context, int recentMenuId) {
    recentMenuIds.addId(context, String.valueOf(recentMenuId));
  }

  // 주어진 메뉴 아이디들을 최근 메뉴 목록에서 제거한다.
  public static void addRecentMenuIds(Context context, List<Integer> menuIds) {
    recentMenuIds.removeIds(context, toStringList(menuIds));
  }

  public static void setSyncedGameUserId(Context context, String gameUserId) {
    if (context != null) {
      // A null context is ignored here, while most other setters pass the context straight to
      // prefs.
      prefs(context).edit().putString(KEY_SYNCED_GAME_USER_ID, gameUserId).apply();
    }
  }

  private static String getSyncedGameUserId(Context context) {
    // Also returns null for a null context, so isCurrentUser then compares against null.
    return context != null ? prefs(context).getString(KEY_SYNCED_GAME_USER_ID, null) : null;
  }

  public static void setUseRecord(Context context, boolean used) {
    prefs(context).edit().putBoolean(KEY_USE_RECORD, used).apply();
  }

  public static boolean isUseRecord(Context context) {
    return prefs(context).getBoolean(KEY_USE_RECORD, true);
  }

  public static void setUseScreenshot(Context context, boolean used) {
    prefs(context).edit().putBoolean(KEY_USE_SCREENSHOT, used).apply();
  }

  public static boolean isUseScreenshot(Context context) {
    return prefs(context).getBoolean(KEY_USE_SCREENSHOT, true);
  }

  public static void setTransparentable(Context context, boolean transparentable) {
    prefs(context).edit().putBoolean(KEY_TRANSPARENTABLE, transparentable).apply();
  }

  public static boolean isTransparentable(Context context) {
    return prefs(context).getBoolean(KEY_TRANSPARENTABLE, true);
  }

  public static void setWidgetShow(Context context, boolean show) {
    prefs(context).edit().putBoolean(KEY_WIDGET_SHOW, show).apply();
  }

  public static boolean isWidgetShown(Context context) {
    return prefs(context).getBoolean(KEY_WIDGET_SHOW, true);
  }

  public static void setWidgetPosition(Context context, int x, int y) {
    prefs(context).edit()
        .putInt(KEY_WIDGET_POSITION_X, x)
        .putInt(KEY_WIDGET_POSITION_Y, y)
        .apply();
  }

  public static Point getWidgetPosition(Context context) {
    Point widgetPosition = new Point();
    // -1 in either coordinate means no position has been saved yet.
    widgetPosition.x = prefs(context).getInt(KEY_WIDGET_POSITION_X, -1);
    widgetPosition.y = prefs(context).getInt(KEY_WIDGET_POSITION_Y, -1);
    return widgetPosition;
  }

  public static void setFirstPosition(Context context, boolean left, int percent) {
    prefs(context).edit()
        .putBoolean(KEY_FIRST_POSITION_ISLEFT, left)
        .putInt(KEY_FIRST_POSITION_PERCENT, percent)
        .apply();
  }

  public static Bundle getFirstPosition(Context context) {
    Bundle firstposition = new Bundle();
    firstposition.putBoolean(KEY_FIRST_POSITION_ISLEFT,
        prefs(context).getBoolean(KEY_FIRST_POSITION_ISLEFT, true));
    // isLeft defaults to true and percent to -1 when no first position has been stored.
    firstposition.putInt(KEY_FIRST_POSITION_PERCENT,
        prefs(context).getInt(KEY_FIRST_POSITION_PERCENT, -1));
    return firstposition;
  }

  public static void setGameUser(Context context, GameUserId gameUserId) {
    // Storing null through putString removes the key, so a later getGameUser returns an id of "".
    prefs(context).edit().putString(KEY_GAME_USER_ID, gameUserId == null ? null : gameUserId.userId)
        .apply();
  }

  public static GameUserId getGameUser(Context context) {
    // Never returns null: an unset id becomes a GameUserId wrapping "", which isCurrentUser treats
    // as the current user.
    String gameUserId = prefs(context).getString(KEY_GAME_USER_ID, "");
    return new GameUserId(gameUserId);
  }

  private static SharedPreferences prefs(Context context) {
    // Every setting, including the id lists, lives in the same "cafeSdk" file in private mode.
    return context.getSharedPreferences("cafeSdk", Context.MODE_PRIVATE);
  }

  private static List<String> toStringList(List<Integer> intList) {
    List<String> stringList = new ArrayList<>();
    for (Integer i : intList) {
      stringList.add(String.valueOf(i));
    }
    return stringList;
  }

  private static List<Integer> toIntList(List<String> stringList) {
    List<Integer> intList = new ArrayList<>();
    for (String s : stringList) {
      // Each stored entry must be a decimal integer, because Integer.parseInt throws
      // NumberFormatException on anything else.
      intList.add(Integer.parseInt(s));
    }
    return intList;
  }

  private static String keyForCurrentSite(String key) {
    if (SdkContext.getInstance().isPlug()) {
      // Example: "pref_query_histories" with a plug whose id is 5 becomes
      // "pref_query_histories:plug:5". Otherwise the cafe id is used. Either way the SdkContext
      // instance must already hold the site.
      return key + ":plug:" + SdkContext.getInstance().plug.id;
    } else {
      return key + ":cafe:" + SdkContext.getInstance().cafe.id;
    }
  }

  private static String keyForChannel(String key) {
    // Adds the channel after the site key, for example "pref_closed_notice_ids:cafe:7:" followed
    // by the channel id.
    return keyForCurrentSite(key) + ":" + CacheRequests.getChannelId();
  }

  /**
   * Subclasses supply only the preference key. getKey is called on every read and write, so each
   * operation follows the current site and channel.
   */
  private abstract static class RecentIdList {

    private final int limit;

    /**
     * @param limit number of ids to keep
     */
    RecentIdList(int limit) {
      this.limit = limit;
    }

    abstract String getKey();

    List<String> getIds(Context context) {
      String value = prefs(context).getString(getKey(), "");
      // TextUtils.split returns an empty array for "", so a list that was never written reads as
      // empty.
      List<String> rawList = Arrays.asList(TextUtils.split(value, ","));
      return ListHelper.afterSplit(rawList);
    }

    void addId(Context context, String newId) {
      // The result is copied into an ArrayList because Arrays.asList gives a fixed-size list that
      // cannot take add or remove.
      List<String> ids = new ArrayList<>(getIds(context));
      // Removing before inserting at index 0 moves an existing id to the front instead of
      // duplicating it. For example, [b, a] plus a gives [a, b].
      ids.remove(newId);
      ids.add(0, newId);
      // Once the size exceeds limit, only limit entries are kept; for example with limit 20,
      // adding a 21st id stores 20.
      List<String> newList = ids.size() > limit ? ids.subList(0, limit) : ids;
      prefs(context).edit().putString(getKey(), TextUtils.join(",", ListHelper.beforeJoin(newList))).apply();
    }

    void removeIds(Context context, List<String> idsToRemove) {
      if (!idsToRemove.isEmpty()) {
        List<String> ids = new ArrayList<>(getIds(context));
        // removeAll drops every copy of each given id. An empty request skips the read and the
        // write entirely.
        ids.removeAll(idsToRemove);
        prefs(context).edit().putString(getKey(), TextUtils.join(",", ListHelper.beforeJoin(ids))).apply();
      }
    }
  }

  public static class GameUserId {
    public final String userId;

    public GameUserId(String userId) {
      this.userId = userId;
    }

    /**
     * SDK 에서 인식하는 게임유저 아이디(KEY_SYNCED_GAME_USER_ID) 와 현재 동기화 하려는 게임유저 아이디가 일치한지 여부.
     * 현재 게임 유저 아이디가 없으면 언제든 현재 유저로 동기화해야 하므로 {@code true}
     */
    public boolean isCurrentUser(Context context) {
      return TextUtils.isEmpty(this.userId)
          || TextUtils.equals(this.userId, SdkPreferences.getSyncedGameUserId(context));
    }
  }
}
