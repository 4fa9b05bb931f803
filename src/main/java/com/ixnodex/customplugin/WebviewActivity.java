/*
 * Builds a web page screen in code from the intent's extras and reports to Unity when the screen
 * closes for good. onCreate reads the flags, then puts an optional bar with a back button and a
 * title above the WebView. It then wires the clients that drive the loading dialog and the title,
 * and only after that loads the url. The callback name read at creation is kept in a field, so
 * onDestroy can send the WebView's last url through CustomPluginManager.
 */
package com.ixnodex.customplugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the page that CustomPluginManager.ShowCustomWebView names, set up by the extras it writes.
 */
public class WebviewActivity extends Activity {

	private WebView webView;
	private TextView titleView;
	private ProgressDialog loadingDialog;
	private String callBackMethodName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent _intent = getIntent();
		// Null or empty means nothing is reported on close.
		callBackMethodName = _intent.getStringExtra("callBackMethodName");

		// requestWindowFeature has to run before setContentView, which comes at the end of
		// onCreate; calling it after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// statusBar defaults to true, so only an explicit false makes the window full screen.
		if(!_intent.getBooleanExtra("statusBar", true))
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if(_intent.getBooleanExtra("keepScreenOn", false))
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		LinearLayout _root = new LinearLayout(this);
		_root.setOrientation(LinearLayout.VERTICAL);
		webView = new WebView(this);

		boolean _title = _intent.getBooleanExtra("title", false);
		boolean _backButton = _intent.getBooleanExtra("backButton", false);
		// The bar holds the back button and the page title; either flag brings it up.
		if(_title || _backButton){
			LinearLayout _bar = new LinearLayout(this);
			if(_backButton){
				Button _back = new Button(this);
				_back.setText("Back");
				_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Back steps through the page history first and closes the screen only
						// when there is nothing left to go back to.
						if(webView.canGoBack())
							webView.goBack();
						else
							finish();
					}
				});
				_bar.addView(_back);
			}
			if(_title){
				// titleView stays null when the title flag is off, which is why the chrome client
				// checks it before setting text.
				titleView = new TextView(this);
				_bar.addView(titleView);
			}
			_root.addView(_bar);
		}

		if(_intent.getBooleanExtra("loadingDialog", false)){
			// loadingDialog stays null when the flag is off; both page callbacks check for that.
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("Loading...");
		}

		// Without a client the WebView hands links to the browser; this keeps them in the page.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if(loadingDialog != null)
					loadingDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if(loadingDialog != null)
					loadingDialog.dismiss();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if(titleView != null)
					titleView.setText(title);
			}
		});
		// -1 is MATCH_PARENT, so the WebView fills everything below the bar.
		_root.addView(webView, new LinearLayout.LayoutParams(-1, -1));
		setContentView(_root);
		// The url is loaded last, after both clients are set, so the first page start already
		// shows the dialog and the first title reaches the bar.
		webView.loadUrl(_intent.getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		// Only a real close reports, not a rebuild on rotation.
		if(isFinishing() && callBackMethodName != null && callBackMethodName.length() > 0)
			CustomPluginManager.instance().UnitySendMessage(callBackMethodName, webView.getUrl());
		super.onDestroy();
	}
}
