/*
 * Checks that ForwardingTextWatcher passes each TextWatcher callback to the watcher it wraps. It
 * also checks that one built without a delegate can sit on the same field without failing.
 */
package com.naver.glink.android.sdk.util;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForwardingTextWatcherTest {
  final StringBuilder calls = new StringBuilder();

  @Test
  public void forwardsEveryCallback() {
    EditText edit = new EditText(RuntimeEnvironment.getApplication());
    edit.addTextChangedListener(new ForwardingTextWatcher());
    edit.addTextChangedListener(new ForwardingTextWatcher(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) {
        calls.append("b" + a);
      }
      @Override public void onTextChanged(CharSequence s, int st, int b, int c) {
        calls.append("o" + c);
      }
      @Override public void afterTextChanged(Editable s) {
        calls.append("a" + s);
      }
    }));
    edit.setText("ab");
    // Setting ab on an empty field gives beforeTextChanged an after of 2 and onTextChanged a count
    // of 2, then afterTextChanged gets the text, which makes b2o2aab.
    assertEquals("b2o2aab", calls.toString());
  }
}
