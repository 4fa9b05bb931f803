/*
 * Accumulates plain and colored text. For each colored piece it records the character range at the
 * moment the piece is appended, and build applies those ranges as foreground color spans over the
 * final string. Null or empty pieces are skipped and add no span.
 */
package com.naver.glink.android.sdk.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.naver.glink.android.sdk.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SpannableBuilder {
  private List<SpanEntry> spans = new ArrayList<>();
  private StringBuilder text = new StringBuilder();

  public SpannableStringBuilder build() {
    SpannableStringBuilder builder = new SpannableStringBuilder(text.toString());
    for (SpanEntry entry : spans) {
      builder.setSpan(entry.span, entry.start, entry.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return builder;
  }

  public SpannableBuilder append(String s) {
    if (!TextUtils.isEmpty(s)) {
      this.text.append(s);
    }
    return this;
  }

  public SpannableBuilder appendColored(String s, int color) {
    if (!TextUtils.isEmpty(s)) {
      ForegroundColorSpan span = new ForegroundColorSpan(color);
      // The start is the text length before appending, so "ab" followed by colored "cd" yields a
      // span from 2 to 4 with an exclusive end.
      spans.add(new SpanEntry(span, text.length(), text.length() + s.length()));
      text.append(s);
    }
    return this;
  }

  private static class SpanEntry extends BaseModel {
    final Object span;
    final int start;
    final int end;

    SpanEntry(Object span, int start, int end) {
      this.span = span;
      this.start = start;
      this.end = end;
    }
  }
}
