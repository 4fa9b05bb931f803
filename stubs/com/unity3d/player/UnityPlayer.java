// Stand-in for the Unity engine's player class, which no registry serves: it keeps the activity
// that hosts the game and writes each message meant for a game object to the Android log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnitySendMessage";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String param) {
        Log.i(TAG, gameObject + "." + method + "(" + param + ")");
    }
}
