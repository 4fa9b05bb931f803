/*
 * Checks that when a load fails, the target made by ScaleTypeRestoringTarget.create sets its
 * ImageView's scale type to CENTER, even with null passed as the second argument.
 */
package com.naver.glink.android.sdk.util;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaleTypeRestoringTargetTest {
  @Test
  public void failedLoadSetsCenterScaleType() {
    ImageView view = new ImageView(RuntimeEnvironment.getApplication());
    ScaleTypeRestoringTarget.create(view).onLoadFailed(new Exception(), null);
    assertEquals(ImageView.ScaleType.CENTER, view.getScaleType());
  }
}
