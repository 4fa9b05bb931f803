/*
 * Implements TextWatcher by passing each of the three callbacks unchanged to an optional delegate.
 * With the no-argument constructor the delegate is null and every callback does nothing, so a
 * subclass can override only the callbacks it needs.
 */
package com.naver.glink.android.sdk.util;

import android.text.Editable;
import android.text.TextWatcher;

public class ForwardingTextWatcher implements TextWatcher {
  private final TextWatcher delegate;

  public ForwardingTextWatcher() {
    this.delegate = null;
  }

  public ForwardingTextWatcher(TextWatcher delegate) {
    this.delegate = delegate;
  }

  @Override public void afterTextChanged(Editable s) {
    if (delegate != null) {
      delegate.afterTextChanged(s);
    }
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    if (delegate != null) {
      delegate.beforeTextChanged(s, start, count, after);
    }
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (delegate != null) {
      delegate.onTextChanged(s, start, before, count);
    }
  }
}
