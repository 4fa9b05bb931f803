/*
 * Checks that SpannableBuilder colours only what appendColored adds. After ab, cd in colour 7 and
 * empty or null appends, the text is abcd with one span from 2 to 4 in colour 7.
 */
package com.naver.glink.android.sdk.util;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpannableBuilderTest {
  @Test
  public void colorsOnlyTheAppendedRange() {
    SpannableStringBuilder s = new SpannableBuilder().append("ab").appendColored("cd", 7)
        .append("").appendColored("", 8).append(null).build();
    ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
    assertEquals("abcd 1 2 4 7", s + " " + spans.length + " " + s.getSpanStart(spans[0]) + " "
        + s.getSpanEnd(spans[0]) + " " + spans[0].getForegroundColor());
  }
}
