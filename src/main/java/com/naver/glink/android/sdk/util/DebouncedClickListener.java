/*
 * Passes a click on to onDebouncedClick only when at least one second of elapsed realtime has
 * passed since the last click that was passed on, and logs any exception the subclass throws.
 */
package com.naver.glink.android.sdk.util;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

  private static final String TAG = DebouncedClickListener.class.getSimpleName();

  private final long MIN_CLICK_INTERVAL = 1000L;
  private long lastClickTime = 0;

  public abstract void onDebouncedClick(View view);

  @Override
  public void onClick(View view) {
    long currentClickTime = SystemClock.elapsedRealtime();
    if (currentClickTime - lastClickTime >= MIN_CLICK_INTERVAL) {
      // The timestamp is set before the callback runs, so a click whose handler throws still opens
      // a new one-second window.
      lastClickTime = SystemClock.elapsedRealtime();
      try {
        onDebouncedClick(view);
      } catch (Exception e) {
        Log.d(TAG, "", e);
      }
    }
  }
}
