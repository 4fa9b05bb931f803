package com.naver.glink.android.sdk.api.requests;

public class CacheRequests {
  /**
   * This is one value for the whole process, and it is 0 until set.
   */
  private static int channelId;

  /**
   * The channel of the current site that the caller chose.
   */
  public static int getChannelId() {
    return channelId;
  }

  public static void setChannelId(int id) {
    channelId = id;
  }
}
