/*
 * Provides helpers for Unity plugin classes to extend: optional tagged logging, calling
 * UnitySendMessage through reflection, and reading values from the app manifest's meta-data. The
 * constructor looks up the static UnitySendMessage method once. _init must then set the log tag,
 * and optionally the target game object. Logging happens only when _init was given bLogEnabled =
 * true, because every _myLog call returns early while logBuilder is null.
 */
package com.fenlavan.unitypluginbase;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPluginBase {
    private String TAG;
    private String gameObjectName;
    private Class<?> unityPlayerClass;
    private Method unitySendMessageMethod;
    private StringBuilder logBuilder;

    /**
     * Runs before any _init, so logBuilder is still null and nothing here is logged.
     */
    public UnityPluginBase() {
        Log.i("UnityPluginBase", "잘 되는지 확인");
        try {
            unityPlayerClass = UnityPlayer.class;
            unitySendMessageMethod = unityPlayerClass.getMethod("UnitySendMessage",
                    new Class[]{String.class, String.class, String.class});
        } catch (Exception e) {
            _myLog(e.getStackTrace().toString());
        }
    }

    protected Activity _getActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Concatenates the non-null arguments, so ("a", null, 3) logs "a3". The single String it
     * produces then resolves to the String overload below rather than back to this one.
     */
    protected void _myLog(Object... str) {
        if (logBuilder == null)
            return;

        if (str == null)
            return;

        // The builder is reused, so it is emptied before each message.
        logBuilder.setLength(0);
        for (int i = 0; i < str.length; i++) {
            if (str[i] != null) {
                logBuilder.append(str[i]);
            }
        }

        _myLog(logBuilder.toString());
    }

    protected void _myLog(String str) {
        if (logBuilder == null)
            return;

        Log.i(this.TAG, str);
    }

    /**
     * Whitespace-only strings count as empty: "  " returns true.
     */
    protected boolean _isNullOrEmpty(String src) {
        return (src == null) || (src.trim().length() == 0);
    }

    /**
     * Invokes the static method with a null receiver, sending to the game object set by the
     * three-argument _init. param must be a String at runtime; any other type makes invoke throw,
     * and the result is only a log line.
     */
    protected void _unitySendMessage(String method, Object param) {
        _myLog("call unitySendMessage() -> gameObject:", gameObjectName, ", method:", method, ", param:", param);

        if (unitySendMessageMethod == null) {
            return;
        }

        try {
            unitySendMessageMethod.invoke(null, gameObjectName, method, param);
        } catch (Exception e) {
            _myLog("UnitySendMessage() ", e.getMessage());
        }
    }

    /**
     * Returns -1 when the manifest has no meta-data, when the key is absent, or when the package
     * lookup fails.
     */
    protected int _getMetaInt(String metaKey) { // Meta 파라미터 값 가져오기
        int ret = -1;
        try {
            Activity ac = _getActivity();
            PackageManager pm = ac.getPackageManager();

            ApplicationInfo ai = pm.getApplicationInfo(ac.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            if (bundle == null) {

                // Two arguments select the varargs overload, which joins the tag and the text.
                _myLog(this.TAG, "MetaData is Null");
                return ret;
            }

            if (bundle.containsKey(metaKey)) {

                ret = bundle.getInt(metaKey);

            }
        } catch (PackageManager.NameNotFoundException e) {
            _myLog(e.getMessage());
        }

        return ret;
    }

    /**
     * Follows the same path as _getMetaInt, but returns null in the cases where that method
     * returns -1.
     */
    protected String _getMetaText(String metaKey) {
        String ret = null;
        try {
            Activity ac = _getActivity();
            PackageManager pm = ac.getPackageManager();

            _myLog("_getMetaText: packageName = ", ac.getPackageName(), ", metaKey = ", metaKey);

            ApplicationInfo ai = pm.getApplicationInfo(ac.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            if (bundle == null) {
                _myLog(this.TAG, "MetaData is Null");
                return ret;
            }

            if (bundle.containsKey(metaKey)) {
                ret = bundle.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            _myLog(e.getMessage());
        }

        return ret;
    }

    /**
     * Without this call TAG stays null and logging stays off.
     */
    protected void _init(String TAG, boolean bLogEnabled) {
        this.TAG = TAG;
        if (bLogEnabled) {
            logBuilder = new StringBuilder();
        }
    }

    /**
     * Only this overload sets gameObjectName, which _unitySendMessage needs.
     */
    protected void _init(String TAG, boolean bLogEnabled, String gameObjectName) {
        this.TAG = TAG;
        if (bLogEnabled) {
            logBuilder = new StringBuilder();
        }

        this.gameObjectName = gameObjectName;
    }
}
