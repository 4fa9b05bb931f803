/*
 * Checks that ByteLengthInputFilter caps an EditText's content at a byte count. Korean syllables
 * count two bytes each and ASCII letters one.
 */
package com.naver.glink.android.sdk.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ByteLengthInputFilterTest {
  @Test
  public void editTextKeepsInputWithinKsc5601Bytes() {
    EditText edit = new EditText(RuntimeEnvironment.getApplication());
    edit.setFilters(new InputFilter[] { new ByteLengthInputFilter(4) });
    // "가나다" needs 6 bytes, so only "가나" fits the 4-byte limit. The appended "a" would make 5 and
    // is dropped.
    edit.setText("가나다");
    edit.append("a");
    assertEquals("가나", edit.getText().toString());
    edit.setText("a");
    // "abc" takes 3 bytes and fits within 4.
    edit.append("bc");
    assertEquals("abc", edit.getText().toString());
  }
}
