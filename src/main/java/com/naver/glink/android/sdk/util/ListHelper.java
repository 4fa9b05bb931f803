package com.naver.glink.android.sdk.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Escapes entries before a comma join (so an entry may hold a comma) and reverses it after the
 * split, dropping empty entries.
 */
public class ListHelper {

  public static List<String> beforeJoin(List<String> list) {
    List<String> result = new ArrayList<>();
    for (String s : list) {
      // Uri.encode escapes commas, so "a,b" becomes "a%2Cb" and survives the split.
      result.add(Uri.encode(s));
    }
    return result;
  }

  public static List<String> afterSplit(List<String> list) {
    List<String> result = new ArrayList<>();
    for (String s : list) {
      // Empty and null entries, for example from a trailing comma, are dropped. An entry that was
      // empty before the join is therefore lost.
      if (!TextUtils.isEmpty(s)) {
        result.add(Uri.decode(s));
      }
    }
    return result;
  }
}
