package com.naver.glink.android.sdk.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * Limits EditText input by encoded byte count in KSC5601 rather than by character count.
 */
public class ByteLengthInputFilter implements InputFilter {
  private static final String TAG = "ByteLengthInputFilter";
  private int maxBytes;

  public ByteLengthInputFilter(int maxBytes) {
    this.maxBytes = maxBytes;
  }

  /**
   * Returns 0 for null or empty input, and also when the charset is unsupported.
   */
  public static int byteLength(String s) {
    int length = 0;
    if (!TextUtils.isEmpty(s)) {
      try {
        length = s.getBytes("KSC5601").length;
      } catch (UnsupportedEncodingException e) {
        Log.e(TAG, "exception: " + e);
      }
    }
    return length;
  }

  @Override
  public CharSequence filter(CharSequence s, int start, int end, Spanned dest, int dstart,
      int dend) {
    // The index arithmetic below can run past string bounds; that case is caught and the insertion
    // is rejected.
    try {
      String newText = new String();
      newText += dest.subSequence(0, dstart);
      newText += s.subSequence(start, end);
      newText += dest.subSequence(dend, dest.length());

      // 사용가능한 최대길이를 찾는다.
      int available = availableLength(newText);
      // 현재 문자열의 길이를 찾는다.
      int destLength = dest.length();
      // 사용되는(바꾸기 위해 삭제될 부분을 뺀 나머지) 길이를 구한다.
      int destRestLength = destLength - (dend - dstart);

      // 현재 사용가능한 길이를 얻는다.
      int srcOldLength = available - destRestLength;

      // A negative budget means the existing text alone already exceeds the limit.
      if (srcOldLength < 0) {
        srcOldLength = 0;
      }

      // 삽입될 문자열의 길이를 구한다.
      int subLength = srcOldLength;

      // 바이트 제한 안에 들어가는 삽입 문자열의 길이를 구한다.
      int rest = fitLength(dest.toString(), s.toString(), start);

      // 사용가능한 길이가 없으면 아무것도 삽입하지 않는다.
      if (subLength <= 0 && rest <= 0) {
        s = "";
        // 사용가능한 길이가 삽입될 문자열의 길이 이상이면 그대로 받아들인다.
      } else if (subLength >= end - start) {
        // Returning null tells the framework to accept the source unchanged.
        return null;
      } else {
        // 기존 글자가 비어있으면 사용가능한 길이만큼 자른다.
        if (dest.length() == 0 && rest <= 0) {
          s = s.subSequence(start, subLength + start);
        } else if (rest <= 0) {
          // Drops one trailing character of the source, measured from start.
          s = s.subSequence(start, s.length() - 1 + start);
        } else {
          s = s.subSequence(start, start + rest);
        }
      }
    } catch (StringIndexOutOfBoundsException e) {
      Log.d(TAG, "", e);

      // On an index error, nothing is inserted.
      return "";
    }

    return s;
  }

  /**
   * Shrinks the candidate one character at a time until its bytes plus oldText's bytes fit within
   * maxBytes; it may return 0.
   */
  protected int fitLength(String oldText, String newText, int start) {
    // 나머지 단어수
    int rest = newText.length();
    String remain;
    int newRest = 0;
    int oldRest = 0;

    // 남은 길이 체크
    remain = newText.subSequence(start, start + rest).toString();
    // 남은길이를 체크해서 점점 줄여가면서
    newRest = byteLength(remain);
    oldRest = byteLength(oldText);
    while (newRest > maxBytes - oldRest) {
      // 남은 길이를 줄여간다.
      remain = newText.subSequence(start, start + (--rest)).toString();

      newRest = byteLength(remain);
    }

    return rest;
  }

  /**
   * Counts each multi-byte character as one character plus its extra bytes. For example, with
   * maxBytes 10 and "a가" (3 bytes, 2 chars) the result is 10 - 1 = 9.
   */
  protected int availableLength(String s) {
    int oldLength = byteLength(s);
    int srcLength = s.length();

    if (oldLength == 0) {
      return 0;
    } else {
      return maxBytes - (oldLength - srcLength);
    }
  }
}
