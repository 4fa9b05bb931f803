/*
 * Process-wide singleton holding the application context and the ids of the site the SDK serves.
 * initCafe and initPlug each overwrite both ids, so only the latest call counts. getString needs
 * an init call first, because context starts out null.
 */
package com.naver.glink.android.sdk;

import android.content.Context;

/**
 * The site that the SDK serves: a cafe, or a plug on the global edition.
 */
public class SdkContext {
  private static final SdkContext INSTANCE = new SdkContext();

  public final Site cafe = new Site();
  public final Site plug = new Site();
  private Context context;

  public static class Site {
    public int id;
  }

  public static SdkContext getInstance() {
    return INSTANCE;
  }

  public static void initCafe(Context context, int cafeId) {
    init(context, cafeId, 0);
  }

  public static void initPlug(Context context, int plugId) {
    init(context, 0, plugId);
  }

  private static void init(Context context, int cafeId, int plugId) {
    // Only the application context is kept, so the singleton does not hold on to an activity.
    INSTANCE.context = context.getApplicationContext();
    INSTANCE.cafe.id = cafeId;
    INSTANCE.plug.id = plugId;
  }

  public boolean isPlug() {
    // An id of zero counts as unset, so a plug id of 0 is treated as a cafe.
    return plug.id != 0;
  }

  public static boolean isGlobal() {
    return INSTANCE.isPlug();
  }

  public static String getString(int resId, Object... args) {
    return INSTANCE.context.getString(resId, args);
  }
}
