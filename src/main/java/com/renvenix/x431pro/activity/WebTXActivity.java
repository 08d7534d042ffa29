/*
 * Hosts a web page in the com.tencent.smtt WebView. onCreate reads the URL, optional POST body,
 * JavaScript bridge name and title from the intent extras, sets up the view and starts loading.
 * Both clients report load state to progressHandler, which drives the progress bar. A page's file
 * chooser request stores a callback and shows an image-source dialog. It is answered from
 * onActivityResult through deliverFileChooserResult, which then clears the callbacks. Back presses
 * walk the page history, and when the history is empty they open the quit dialog, whose confirm
 * button finishes the activity.
 */
package com.renvenix.x431pro.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.renvenix.x431pro.utils.ImageFileHelper;
import com.renvenix.x431pro.utils.StorageUtils;
import app.dialog.MessageDialog;
import app.inspection.BitmapCompressTask;
import app.diag.HealthCheckManager;
import app.orderpay.IndexedViewActionListener;
import app.device2.DeviceModelUtils;
import app.util2.CoreUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.File;

public class WebTXActivity extends BaseActivity {
    private static final String X_TAG_LOG = "weblog";
    /**
     * Title marker meaning "no resource". When titleResId still equals it, onCreate falls back to
     * the title string.
     */
    public static final int NO_ID = 0;

    public MessageDialog quitDialog;
    /**
     * Set to this in onCreate and used as the Context for dialogs, the image helper and the
     * compress task.
     */
    public WebTXActivity currentActivity;
    /**
     * These keep their empty defaults when the intent has no extras. With extras, a missing key
     * sets them to null, which the TextUtils.isEmpty checks in onCreate treat as empty.
     */
    public String url = "";
    public String postParameter = "";
    public String jsInterfaceName = "";

    public WebView webView;
    public String webImageFilePath;
    public ProgressBar progressBar = null;
    public WebSettings webSettings;
    public int titleResId = NO_ID;
    public String pageTitle;
    public WebPageClient webViewClient;
    public boolean ignoreSslErrors = false;

    /**
     * Each chooser entry point in WebPageChromeClient sets one of these. deliverFileChooserResult
     * answers whichever is non-null and resets both.
     */
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathsCallback;
    /**
     * File path that onActivityResult compresses for request code 1.
     */
    public String cameraImagePath;

    /**
     * Created in onCreate only if still null, and used for request code 2 to turn the picked data
     * Uri into a file path.
     */
    public ImageFileHelper imagePathResolver;


    // 0: show the progress bar, 1: hide it, 2: update the progress value
    public final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after finish() are dropped, so a closing screen's progress bar
            // is not touched.
            if (isFinishing()) return;
            switch (msg.what) {
                case 1:
                    progressBar.setVisibility(View.GONE);
                    break;
                case 0:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // obj is the Integer boxed in onProgressChanged. With the bar's max set to
                    // 100, the value maps straight to percent.
                    progressBar.setProgress((Integer) msg.obj);
                    break;
                default:
                    // Unknown codes get the default Handler behaviour.
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.currentActivity = this;
        // The layout must be set before the findViewById calls below, or the WebView and progress
        // bar lookups return null.
        setContentView(R.layout.layout_denso_xwalk_activity);
        ignoreSslErrors = HealthCheckManager.isPartnerEdition;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Without extras every field keeps its default, so the load below uses an empty url and
        // the title stays unchanged.
        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            url = bundle2.getString("web_url");
            postParameter = bundle2.getString("urlPostParameter");
            jsInterfaceName = bundle2.getString("javascriptInterface");
            webImageFilePath = bundle2.getString("web_image_file_path");
            // getInt returns 0 for a missing key, which equals NO_ID.
            titleResId = bundle2.getInt("titleResID");
            pageTitle = bundle2.getString("title");
            CoreUtils.logInfo(X_TAG_LOG, "WebTXActivity_URL:" + url + " urlPostParameter:" + postParameter);
        }
        webViewClient = new WebPageClient();

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.webview_progressbar);
        // A max of 100 matches the 0 to 100 progress values delivered to onProgressChanged.
        progressBar.setMax(100);
        // Both clients are attached before any load call, so the first page's start, progress and
        // errors reach progressHandler.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebPageChromeClient());

        webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(20971520L);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(-1);
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page content follows the app's debuggable flag: it is on for
            // debuggable builds and off otherwise.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webView.setDownloadListener(new WebDownloadListener(this));

        // Runs after setTextZoom(100) above, so small screens end at 60 percent.
        if (DeviceModelUtils.isSmallScreen())
            webView.getSettings().setTextZoom(60);

        // The bridge is registered before loading so script on the first page can call it. It is
        // skipped when the name is empty or null.
        if (!TextUtils.isEmpty(jsInterfaceName))
            webView.addJavascriptInterface(new JavascriptBridge(), jsInterfaceName);
        // An empty or null body loads by GET. Otherwise the body bytes are sent as POST in the
        // platform default charset, so "a=1&b=2" is posted to url as those bytes. The JSHookAop
        // call is made before the real load in both branches.
        if (TextUtils.isEmpty(postParameter)) {
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        } else {
            JSHookAop.postUrl(webView, url, postParameter.getBytes());
            webView.postUrl(url, postParameter.getBytes());
        }

        // Title order is the resource ID if non-zero, else the title string if non-empty, else the
        // existing title is kept.
        if (titleResId != 0) {
            setTitle(titleResId);
        } else {
            if (!TextUtils.isEmpty(pageTitle)) {
                setTitleText(pageTitle);
            }
        }
        setRightTopMenu(R.drawable.select_right_top_btn_exit_diag);
        // The top-right button opens the same quit dialog as the back key.
        setActionListener(new IndexedViewActionListener() {
            @Override
            public void onIndexedAction(int position, View view) {
                showQuitDialog();
            }
        });

        if (imagePathResolver == null) {
            imagePathResolver = new ImageFileHelper(currentActivity, this);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri uri = null;
        try {
            // Request 1 hands the file at cameraImagePath to BitmapCompressTask and returns at
            // once. ImageCompressCallback receives the path and resultCode to finish the job.
            switch (requestCode) {
                case 1:
                    new BitmapCompressTask(currentActivity).startCompress(cameraImagePath, new ImageCompressCallback(this, this.cameraImagePath, resultCode));
                    return;
                case 2:
                    if (intent != null) {
                        try {
                            // Any failure while resolving the path leaves uri null, including a
                            // null path that makes new File throw NullPointerException.
                            String path = imagePathResolver.getPath(this, intent.getData());
                            uri = Uri.fromFile(new File(path));
                        } catch (Exception e) {
                            e.printStackTrace();
                            uri = null;
                        }
                    }
                    // A cancelled or failed pick delivers null even when a path was resolved.
                    if (resultCode != RESULT_OK) {
                        uri = null;
                    }
                    // Falls through to default, which only breaks.
                    deliverFileChooserResult(uri);
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void deliverFileChooserResult(Uri uri) {
        try {
            // null becomes Uri.parse(""), so each pending callback still receives a value.
            if (uri == null) {
                uri = Uri.parse("");
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(uri);
            }
            if (filePathsCallback != null) {
                // The multi-file callback always gets a one-element array holding the single
                // chosen Uri.
                filePathsCallback.onReceiveValue(new Uri[]{uri});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block clears both callbacks even when onReceiveValue throws, so a later
            // result cannot reach a request that was already answered.
            filePathCallback = null;
            filePathsCallback = null;
        }
    }


    public static void showImageSourceDialog(final WebTXActivity activity) {
        // With no path from the intent, images go to a fixed folder under the storage root.
        if (TextUtils.isEmpty(activity.webImageFilePath)) {
            activity.webImageFilePath = StorageUtils.getRootPath() + File.separator + "renvenix" + File.separator + "web_image_crash";
        }
        File file = new File(activity.webImageFilePath);
        // mkdirs also creates missing parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }
        // Item order fixes the indices PhotoPickDialogListener receives: the take-a-picture string
        // is at 0 and the choose-file string at 1.
        String[] items = {activity.getString(R.string.online_service_option_take_a_picture),
                activity.getString(R.string.online_service_option_choose_file)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items, new PhotoPickDialogListener(activity));
        builder.setOnCancelListener(new DialogCancelListener(activity));
        builder.show();
    }


    public final void showQuitDialog() {
        WebTXActivity.QuitCallback callback = new WebTXActivity.QuitCallback() {
        };
        // Any earlier dialog is dismissed first, so repeated back presses never stack two quit
        // dialogs.
        if (quitDialog != null) {
            quitDialog.dismiss();
            quitDialog = null;
        }
        quitDialog = new MessageDialog(this.currentActivity,
                this.currentActivity.getString(R.string.dialog_title_default),
                this.currentActivity.getString(R.string.quit_tip),
                true);
        // The confirm button uses QuitConfirmClickListener, which dismisses this dialog and
        // finishes the activity.
        quitDialog.setPositiveButton(com.renvenix.location.R.string.yes, false, new QuitConfirmClickListener(this, callback));//确定
        // Cancel is handled by DismissDialogClickListener with the same callback object.
        quitDialog.setNegativeButton(com.renvenix.x431.diag.R.string.cancel, false, new DismissDialogClickListener(this, callback));
        quitDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled here, and all other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Presses the fast-click check rejects are consumed without any action.
            if (StringUtils.isFastClick(500L, 9025))
                return true;
            // Page history is used first, so back only reaches the quit dialog on the first page.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            // Back never finishes directly, and leaving always goes through the dialog.
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exposed to page script under jsInterfaceName, and setResult only logs the value it receives.
     */
    public final class JavascriptBridge {
        @JavascriptInterface
        public void setResult(int result) {
            CoreUtils.logInfo(X_TAG_LOG, "------JSService  setResult int------:" + result);
        }
    }

    public final class WebPageChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> newFilePathsCallback, FileChooserParams fileChooserParams) {
            filePathsCallback = newFilePathsCallback;
            WebTXActivity.showImageSourceDialog(WebTXActivity.this);
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            super.openFileChooser(filePathCallback, acceptType, capture);
            WebTXActivity.this.filePathCallback = filePathCallback;
            WebTXActivity.showImageSourceDialog(WebTXActivity.this);
        }

        @Override
        public void onCloseWindow(WebView webView) {
            super.onCloseWindow(webView);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback geolocationPermissionsCallback) {
            // Grants location access to every requesting origin, with retain set to false so the
            // grant is not remembered.
            geolocationPermissionsCallback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, geolocationPermissionsCallback);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Progress is posted as message 2 so progressHandler applies it to the bar.
            progressHandler.obtainMessage(2, Integer.valueOf(newProgress)).sendToTarget();
        }
    }

    public final class WebPageClient extends WebViewClient {
        /**
         * Suffixes that handleLoadError matches against the failing URL.
         */
        public String[] imageExtensions = new String[]{".jpg", ".jpeg", ".png", ".svg", ".gif", ".bmp", ".ico"};

        @Override
        public void onLoadResource(WebView webView, String resourceUrl) {
            super.onLoadResource(webView, resourceUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String requestUrl) {
            // Returning false lets the WebView load every navigation itself, in this same view.
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String pageUrl) {
            super.onPageFinished(webView, pageUrl);
            // Message 1 hides the bar once the page has finished.
            progressHandler.obtainMessage(1).sendToTarget();
        }

        @Override
        public void onPageStarted(WebView webView, String pageUrl, Bitmap bitmap) {
            super.onPageStarted(webView, pageUrl, bitmap);
            // Message 0 shows the bar when a page starts loading.
            progressHandler.obtainMessage(0).sendToTarget();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Both error overloads pass the code and URL to handleLoadError.
            handleLoadError(errorCode, failingUrl);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            int errorCode = webResourceError.getErrorCode();
            String url = webResourceRequest.getUrl().toString();
            handleLoadError(errorCode, url);
        }

        public final void handleLoadError(int errorCode, String url) {
            // Errors that arrive after finish() are ignored.
            if (isFinishing()) return;
            switch (errorCode) {
                case -8:
                case -2:
                case -1: {
                    boolean isImageResource = false;
                    // The match is case-insensitive and stops at the first hit. For example,
                    // ".../Logo.PNG" lowercases to ".../logo.png" and matches ".png". Other error
                    // codes skip the check.
                    for (String extension : imageExtensions) {
                        if (url.toLowerCase().endsWith(extension)) {
                            isImageResource = true;
                            break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The error is logged, then the base handler decides how the SSL error is handled.
            CoreUtils.logErrorTag(X_TAG_LOG, "web:onReceivedSslError:");
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    /**
     * Interface for quit operation.
     */
    public interface QuitCallback {
    }
}
