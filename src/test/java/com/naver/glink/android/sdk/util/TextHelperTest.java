/*
 * Checks TextHelper. For counts, 9999 uses the count_format string and 10000 shows 9999's text
 * plus a + sign. isBlank holds for null and for whitespace only, and stripHtml drops tags, decodes
 * entities and returns null for null.
 */
package com.naver.glink.android.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.naver.glink.android.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {
  @Test
  public void formatsCountsAndCleansText() {
    Context c = RuntimeEnvironment.getApplication();
    String max = c.getString(R.string.count_format, 9999);
    assertEquals(max, TextHelper.formatCount(c, 9999));
    assertEquals(max + "+", TextHelper.formatCount(c, 10000));
    assertTrue(TextHelper.isBlank(null) && TextHelper.isBlank(" \t\n")
        && !TextHelper.isBlank(" a "));
    assertEquals("a & b", TextHelper.stripHtml("<b>a</b> &amp; b"));
    assertNull(TextHelper.stripHtml(null));
  }
}
