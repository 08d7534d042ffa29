/*
 * Shows one fixed external site in a WebView with zoom enabled and the page fitted to the screen
 * width. A tips dialog appears first when the stored preference flag is "1" or unset. The nested
 * client loads every followed link in the same WebView.
 */
package com.renvenix.x431pro.activity.info;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.device2.DeviceModelUtils;
import prefs.PreferenceStore;

/**
 *fix it right 解决方案
 */
public class IdentifixActivity extends BaseActivity {
	
    /**
     * Set to this in onCreate and passed to the tips helper.
     */
    public IdentifixActivity identifixActivity;
    
	public IdentifixWebViewClient webViewClient;
	/**用于显示fix it right网络*/
	public WebView webView;
	/**fix it right网页的Setting */
	public WebSettings webSettings;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identifix);

		identifixActivity = this;
		// A missing preference defaults to "1", so the tips keep appearing until another value is
		// stored under this key.
		if (PreferenceStore.getInstance(this).getStringOrDefault("show_identifix_tips", "1").equals("1")) {
			DeviceModelUtils.showIdentifixTips(identifixActivity);
		}

		setTitle(R.string.tab_menu_info);
		webViewClient = new IdentifixWebViewClient();
		
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(webViewClient);
		
		webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		// Wide viewport together with overview mode fits the page width to the screen on first
		// load.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		// The analytics hook is called with the URL just before the real load, the same pairing
		// used in shouldOverrideUrlLoading.
		JSHookAop.loadUrl(webView, "https://www.identifix.com");
				webView.loadUrl("https://www.identifix.com");
	}

	/**
	 *fix it right webViewClient
	 */
	public final class IdentifixWebViewClient extends WebViewClient {

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			JSHookAop.loadUrl(webView, url);
			webView.loadUrl(url);
			return true;
		}

		/**
		 * These three overrides only call the default WebViewClient behaviour.
		 */
		@Override
		public final void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

	}
}
