/*
 * A singleton Unity plugin bridge, built on UnityPluginBase, that reports the device's country
 * code, copies text to the clipboard, opens a configurable web view activity, writes logs and
 * sends messages back to a named game object. Init hands the tag, log flag and game object name to
 * the base class's _init. The other methods work through the base helpers _getActivity, _myLog and
 * _unitySendMessage.
 */
package com.ixnodex.customplugin;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fenlavan.unitypluginbase.UnityPluginBase;

import java.util.Locale;

public class CustomPluginManager extends UnityPluginBase 
{	
	private final String		TAG = CustomPluginManager.class.getSimpleName();
	
	private static CustomPluginManager _instance = null;
	/**
	 * Lazily creates the shared instance on the first call and returns that same object
	 * afterwards.
	 */
	public static CustomPluginManager instance()
	{
		if(_instance == null)
			_instance = new CustomPluginManager();
		
		return _instance;
	}
	

	// 국가코드 확인
	public String GetCountryCode(String defaultValue)
	{
		// Falls back from the SIM country to the locale country and then to defaultValue. For
		// example, an empty SIM ISO with an en_US locale yields "US".
		String _result = getSimCountryIso();
		
		if(_isNullOrEmpty(_result)){
			_result = getLocaleCountry();
			if(_isNullOrEmpty(_result))
				_result = defaultValue;
		}
		return _result;
		
	}
	
	private String getSimCountryIso()
	{
		TelephonyManager _tm = (TelephonyManager) _getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		// Upper-casing with Locale.US gives the SIM code the same upper-case form that
		// Locale.getCountry returns.
		return _tm == null ? null : _tm.getSimCountryIso().toUpperCase(Locale.US);
	}
	
	private String getLocaleCountry()
	{
		Locale _locale = _getActivity().getResources().getConfiguration().locale;
		return _locale == null ? null : _locale.getCountry();
	}
	
	@SuppressLint("NewApi")
	public void CopyToClipboard(final String msg){
		// The copy is posted to the UI thread, so it happens after this method has already
		// returned.
		_getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Object _service = _getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				// Pre-Honeycomb devices only offer the older text ClipboardManager; later ones
				// take a ClipData labelled "ID: ".
				if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB){
					((android.text.ClipboardManager)_service).setText(msg);
				}else{
					((android.content.ClipboardManager)_service).setPrimaryClip(ClipData.newPlainText("ID: ", msg));
				}
				
			}
		});
		
	}
	
	public void Init(boolean logEnabled, String gameObjectName)	{
		_init(TAG,logEnabled,gameObjectName);
	}
	
	public void ShowCustomWebView(final String url, final boolean loadingDialog, final boolean statusBar, final boolean keepScreenOn, final boolean title, final boolean backButton, final String callBackMethodName){
		_getActivity().runOnUiThread(new Runnable() {
			public void run(){
				// Each option travels as an intent extra keyed by its name, so WebviewActivity has
				// to read these same keys.
				Intent _intent = new Intent(_getActivity(), WebviewActivity.class);
				_intent.putExtra("url", url);
				_intent.putExtra("backButton", backButton);
				_intent.putExtra("statusBar", statusBar);
				_intent.putExtra("keepScreenOn", keepScreenOn);
				_intent.putExtra("title", title);
				_intent.putExtra("loadingDialog", loadingDialog);
				_intent.putExtra("callBackMethodName", callBackMethodName);
				_getActivity().startActivity(_intent);
			}
		});
	}


	public void ShowLog(Object... params){
		_myLog(params);
	}


	public void UnitySendMessage(String MethodName, Object message){
		_unitySendMessage(MethodName, message);
	}
}
