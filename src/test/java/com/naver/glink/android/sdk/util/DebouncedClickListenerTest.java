/*
 * Checks that DebouncedClickListener drops a click that comes under a second after the last
 * accepted one. It also checks that an exception thrown from onDebouncedClick does not escape
 * performClick, while clicks still counts that click.
 */
package com.naver.glink.android.sdk.util;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DebouncedClickListenerTest {
  int clicks;

  @Test
  public void dropsClicksWithinASecondAndSwallowsErrors() {
    View view = new View(RuntimeEnvironment.getApplication());
    view.setOnClickListener(new DebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        clicks++;
        throw new IllegalStateException();
      }
    });
    // Robolectric's clock starts near 0, so step past 1s first.
    for (int ms : new int[] { 1000, 999, 1 }) {
      ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
      view.performClick();
    }
    // Clicks land at about 1000, 1999 and 2000 ms. The second is dropped, and the third comes
    // exactly 1000 ms after the first accepted click, so it counts.
    assertEquals(2, clicks);
  }
}
