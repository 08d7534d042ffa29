/*
 * Shows an ad page in a dimmed, dialog-style window by loading the URL from the launching intent
 * into a WebView. onCreate sizes the window, wires the close and reload listeners, configures the
 * WebView and starts the load. PageWebViewClient callbacks and the progress handler share the
 * receivedError and loadUrlDone flags. A page start clears the error flag and shows the progress
 * layout, a load error sets the flag and switches to the error view, and a progress value of 100
 * decides whether the error view or the page stays visible. AdManager's interstitialShowing flag
 * is raised in onCreate and lowered in onDestroy.
 */
package com.renvenix.x431pro.module.ad;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ad.AdCloseClickListener;
import app.ad.AdManager;
import app.ad.AdReloadClickListener;
import app.ad.AdWebChromeExtension;
import app.ad.ProgressWebChromeClient;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SpeechAwareActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.util2.CoreUtils;

public class ADShowActivity extends SpeechAwareActivity {

    /**
     * Target address taken from the intent extra "url". It stays empty when there are no extras,
     * and its suffix decides whether the window gets a video-shaped height.
     */
    public String url = "";
    /**
     * When true the window covers the whole display; otherwise it covers 90 percent of each side.
     */
    public boolean fullScreen;
    public WebView webView;
    public TextView progressText;
    public LinearLayout progressLayout;
    public TextView errorView;// 错误提示View
    public WebSettings webSettings;
    public AdWebChromeExtension chromeExtension;
    public PageWebViewClient webViewClient;
    /**
     * Each page start clears this flag, so it only reflects errors recorded since the latest
     * start.
     */
    public boolean receivedError = false;// 标识网页加载是否已经出错
    /**
     * Set false just before loading and set true only in onProgress100; nothing in this class
     * reads it back.
     */
    public boolean loadUrlDone = false;// 判断loadUrl这个函数是否执行完毕.
    /**
     * Bound to the looper of the thread that constructs the activity. Message 0 shows the progress
     * layout, 1 hides it, and 2 updates the percentage text.
     */
    public final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    progressLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    // Message 2 must carry an Integer in obj; a null or any other type makes this
                    // cast and unboxing throw.
                    int loadedProgress = (Integer) msg.obj;
                    // The text is made visible whenever progress is at or below 10, for example at
                    // the start of a new load, but it is never hidden here.
                    if (loadedProgress <= 10) {
                        progressText.setVisibility(View.VISIBLE);
                    }
                    progressText.setText(getString(R.string.common_loading_tips) + String.valueOf(loadedProgress) + "%");
                    // Only the exact value 100 completes the load; a value such as 99 just updates
                    // the text.
                    if (loadedProgress == 100) {
                        onProgress100();
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Called from the handler when progress reaches 100. It marks the load as done and then shows
     * either the error message or the page, depending on what the client callbacks recorded.
     */
    private void onProgress100() {
        CoreUtils.logInfo("haizhi", "onProgress100");
        this.loadUrlDone = true;
        CoreUtils.logInfo("haizhi", "set isLoadUrlDone = true");
        if (receivedError) {
            errorView.setVisibility(View.VISIBLE);

            // Picks a load-failure text when the device is connected and a no-network text when it
            // is not, the same rule showErrorView uses.
            String errorMsg = NetworkUtils.isNetworkConnected(GDApplication.instance) ? getString(R.string.web_fail) : getString(R.string.common_network_unavailable);
            errorView.setText(errorMsg);

            webView.setVisibility(View.GONE);
        } else {
            CoreUtils.logInfo("haizhi", "onProgress100 isReceivedError = false");
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised here and cleared in onDestroy, so the flag stays true for the lifetime of this
        // activity.
        AdManager.getInstance().interstitialShowing = true;
        this.setContentView(R.layout.layout_ad_show);
        // Keeps the current orientation while letting the sensor flip it 180 degrees: an
        // orientation value of 1 stays portrait, and any other value stays landscape.
        if (getResources().getConfiguration().orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Without extras, url stays empty and fullScreen stays false, so the 90 percent window is
        // used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url", "");
            fullScreen = bundle.getBoolean("isFullScreen", false);
        }
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Sets the dimming of the activity behind to 0.4 on the 0 to 1 scale.
        params.dimAmount = 0.4F;
        int w;
        int h;
        if (this.fullScreen) {
            w = window.getWindowManager().getDefaultDisplay().getWidth();
            h = window.getWindowManager().getDefaultDisplay().getHeight();
        } else {
            // Uses integer arithmetic: a 1080 by 1920 display gives a 972 by 1728 window.
            w = window.getWindowManager().getDefaultDisplay().getWidth() * 90 / 100;
            h = window.getWindowManager().getDefaultDisplay().getHeight() * 90 / 100;
            // This is a plain lowercase suffix test with no dot, so any url ending in one of these
            // letter groups is treated as video.
            if  (url.toLowerCase().endsWith("avi")
                    || url.toLowerCase().endsWith("wmv")
                    || url.toLowerCase().endsWith("rm")
                    || url.toLowerCase().endsWith("rmvb")
                    || url.toLowerCase().endsWith("mpeg1")
                    || url.toLowerCase().endsWith("mpeg2")
                    || url.toLowerCase().endsWith("mpeg4")
                    || url.toLowerCase().endsWith("mp4")
                    || url.toLowerCase().endsWith("3gp")
                    || url.toLowerCase().endsWith("asf")
                    || url.toLowerCase().endsWith("swf")
                    || url.toLowerCase().endsWith("dat")
                    || url.toLowerCase().endsWith("mov")
                    || url.toLowerCase().endsWith("m4v")
                    || url.toLowerCase().endsWith("flv")
                    || url.toLowerCase().endsWith("f4v")
                    || url.toLowerCase().endsWith("mkv")
                    || url.toLowerCase().endsWith("mts")
                    || url.toLowerCase().endsWith("ts") ) {
                // Video gets a 16:9 box derived from the width, replacing the 90 percent height;
                // for example, w 972 gives h 972 * 9 / 16 = 546.
                h = w * 9 / 16;
            }
        }

        // Applies the chosen size; in full screen this is the raw display width and height.
        window.setLayout(w, h);

        ImageView closeButton = (ImageView) this.findViewById(R.id.close);
        closeButton.setOnClickListener(new AdCloseClickListener(this));

        this.progressText = (TextView) this.findViewById(com.renvenix.location.R.id.tv_progress);
        this.progressLayout = (LinearLayout) this.findViewById(R.id.ll_progress);

        this.errorView = (TextView) this.findViewById(R.id.error_view);
        // Tapping the error text is handled by AdReloadClickListener, which is constructed with
        // this activity.
        this.errorView.setOnClickListener(new AdReloadClickListener(this));

        this.chromeExtension = new AdWebChromeExtension(this);

        //加载需要显示的网页
        this.webViewClient = new PageWebViewClient();


        this.webView = (WebView) this.findViewById(R.id.webview);
        this.webView.setWebViewClient(webViewClient);
        // The chrome extension and the ProgressWebChromeClient are each constructed with this
        // activity, alongside the page client created above.
        this.webView.setWebChromeClientExtension(this.chromeExtension);
        this.webView.setWebChromeClient(new ProgressWebChromeClient(this));

        this.webSettings = this.webView.getSettings();
        this.webSettings.setSupportZoom(true);
        this.webSettings.setUseWideViewPort(true);
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setBuiltInZoomControls(true);

        //WebView加载页面优化
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setPluginState(WebSettings.PluginState.ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(2);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets media on the ad page start playing without a user tap.
            this.webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // File URLs may load, but scripts running in them cannot read other files or reach other
        // origins.
        this.webSettings.setAllowFileAccess(true);
        this.webSettings.setAllowFileAccessFromFileURLs(false);
        this.webSettings.setAllowUniversalAccessFromFileURLs(false);

        this.loadUrlDone = false;
        CoreUtils.logInfo("haizhi", "set isLoadUrlDone = false");
        // The load starts only after every client and setting is in place, so the first page
        // callbacks reach PageWebViewClient.
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy; the WebView must not be used after this point.
        this.webView.removeAllViews();
        this.webView.destroy();

        AdManager.getInstance().interstitialShowing = false;
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only when there is no earlier page does the key
        // fall through to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 发生错误的回调:网络错误、404等，加载错误页
     */
    public final void showErrorView() {
        // Called from both onReceivedError overloads right after receivedError is set. Besides
        // swapping the views, it pauses the WebView and hides the progress layout, which
        // onProgress100 does not do.
        this.errorView.setVisibility(View.VISIBLE);

        String errorMsg = NetworkUtils.isNetworkConnected(GDApplication.instance) ? getString(R.string.web_fail) : getString(R.string.common_network_unavailable);
        this.errorView.setText(errorMsg);

        this.webView.setVisibility(View.GONE);
        this.webView.onPause();
        this.progressLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps every navigation inside the WebView and feeds page start, page finish and error events
     * into the handler and the error flag.
     */
    public final class PageWebViewClient extends WebViewClient {

        /**
         * 当输入一个URL时,调用shouldOverrideUrlLoading处理该URL.
         */

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false; //返回false,意味着请求过程里不管有多少次的跳转请求（即新的请求地址）,均交给webView自己处理，这也是此方法的默认处理
            // 返回true,说明你自己想根据url，做新的操作
        }

        /**
         * 当页面开始加载时回调
         */

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Each new page start clears an earlier error, so a reload that starts cleanly can
            // show the page when progress reaches 100.
            receivedError = false;
            progressHandler.obtainMessage(0).sendToTarget();
        }

        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

        /**
         * 当页面加载完成时回调
         */


        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Only hides the progress layout; whether the page or the error view is shown is
            // decided separately in onProgress100.
            progressHandler.obtainMessage(1).sendToTarget();

        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);

            // Failures on URLs containing this marker are ignored entirely: the flag keeps its
            // value and the page stays visible.
            if (failingUrl.contains("embeddedassistant-webchannel")) {
                return;
            }

            receivedError = true;
            CoreUtils.logInfo("haizhi", "onReceivedError2 + url=" + failingUrl);
            showErrorView();
        }

        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Only main-frame failures count; subresource errors and the marker URL are dropped,
            // so a single broken resource does not hide the page.
            if (!webResourceRequest.isForMainFrame() || webResourceRequest.getUrl().toString().contains("embeddedassistant-webchannel")) {
                return;
            }

            CoreUtils.logInfo("haizhi", "onReceivedError + url=" + webResourceRequest.getUrl());
            // These two error codes clear the flag instead of setting it and leave the current
            // view in place; any other code shows the error view.
            if (webResourceError.getErrorCode() == -2 || webResourceError.getErrorCode() == -8) {
                receivedError = false;
            } else {
                receivedError = true;
                showErrorView();
            }
        }
    }

}
