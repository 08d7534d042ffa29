/*
 * Shows a landscape web page for vehicle health checks, electronic reports and inspection records,
 * and lets that page drive native actions through a JavaScript bridge. onCreate configures the
 * WebView, then loadIntentParams (also run from onNewIntent) fills the usage, id and token fields
 * from the intent and either posts form data or loads a URL, and sets the top-right menu to match.
 * Page start, finish and progress callbacks are posted to uiHandler, which updates the progress
 * bar. A file-chooser request stores the page's callback, shows a photo picker, and
 * onActivityResult returns the picked file through deliverFileResult. Bridge results 6 to 8 start
 * a licence-plate scan, which handlePlateResult finishes.
 */
package com.renvenix.x431pro.activity.healthDiagnose;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ImageFileHelper;
import com.renvenix.x431pro.utils.StorageUtils;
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

import callback.InputCallback;
import app.device2.DeviceModelUtils;
import app.diag.HealthCheckManager;
import app.diag.DiagnoseFlowManager;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import com.renvenix.x431pro.activity.WebDownloadListener;
import melrolin.ui.PhotoCancelListener;
import melrolin.ui.PhotoPickDialogListener;
import melrolin.ui.PhotoResultCallback;
import melrolin.ui.XWalkClickListener;
import app.inspection.BitmapCompressTask;
import app.orderpay.IndexedViewActionListener;
import app.util2.CoreUtils;
import app.connect.RemoteSession;
import com.renvenix.x431pro.utils.StringUtils;
import toast.ToastUtils;
import report.upload.PlatePictureUploadTask;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its state sits in public fields, and the activity instance is handed to helper listeners such as
 * PhotoPickDialogListener, ExitConfirmListener and XWalkClickListener.
 */
public class HealthXWalkActivity extends BaseActivity {
    /**
     * The Activity.
     */
    public HealthXWalkActivity activity;
    /**
     * Page loaded on entry; for check flows whose usage is not 2, 103 or 3, loadIntentParams
     * appends a query string to it.
     */
    public String url = "";
    /**
     * Target of the home button when usage is 101; set from the intent or by bridge message type
     * 0, with url as the fallback when it is empty.
     */
    public String homeUrl;

    public WebView webView;
    public ProgressBar progressBar;
    public WebSettings webSettings;
    public DensoWebViewClient webViewClient;
    /**
     * Flow code that picks the load path: "101" is the home page, "2" and "103" post the check
     * form, "3" loads url unchanged, and "1" selects the repair title.
     */
    public String usage = "0";
    public String userId;
    // 类型判断，切换titlebar信息
    public int titleRes = R.string.health_btn_diagnose;
    // 是否需要屏蔽scl证书错误告警
    public boolean ignoreSslError = false;
    public String mobile;
    public boolean demoReport = false;
    /*电子报告/电子检点*/ public boolean reportShown = false;
    public String diagId;
    public String token;
    public TextView printButton;
    /**
     * Set at the end of WebView setup, just before the first intent is loaded.
     */
    public boolean initialized = false;

    public String diagDate;
    public String serialNo;
    public String vinCode;

    /**
     * Holds the exit confirmation; showExitDialog dismisses any earlier one first, so at most one
     * such dialog is open.
     */
    public MessageDialog loadingDialog;

    // 登录逻辑标识
    public boolean loginSuccessFlag = false;
    /**
     * Form-encoded body sent with postUrl for reports and the usage 2 or 103 check flow.
     */
    public String urlParameter;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useBaseLayout = false;
        activity = this;
        this.setContentView(R.layout.layout_denso_xwalk_activity);
        // Copied from HealthCheckManager.isPartnerEdition.
        ignoreSslError = HealthCheckManager.isPartnerEdition;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Installs a VM policy built with no detections, so file URIs handed to other apps (for
        // example the camera) do not trip StrictMode; detectFileUriExposure is called after build,
        // so the installed policy does not include it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // The page layout assumes landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        webViewClient = new DensoWebViewClient();
        webView = this.findViewById(R.id.webview);
        printButton = this.findViewById(R.id.tv_print_btn);
        progressBar = this.findViewById(R.id.webview_progressbar);
        // Matches the 0 to 100 range that onProgressChanged reports.
        progressBar.setMax(100);

        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(new DensoWebChromeClient());

        webSettings = webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setSupportZoom(true);         //支持缩放，true。false：不支持
        // Provisional; the device-model branch further down sets the final viewport value.
        webSettings.setUseWideViewPort(true);

        /**
         * 将图片调整到适合webView的大小
         */
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // 隐藏缩放控件. 用户手势依旧有效
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // 支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP resources.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持 DOM storage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 支持文件操作
        webSettings.setAllowFileAccess(true);
        // 支持自动适配
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持定位
        webSettings.setGeolocationEnabled(true);
        // 设置应用缓存最大空间 & 开启APP cache 缓存
        webSettings.setAppCacheMaxSize(20 * 1024 * 1024);
        webSettings.setAppCacheEnabled(true);
        // Resources are always fetched from the network rather than the HTTP cache, even though
        // app cache is enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 默认是标准字号开始 text.zoom 应该是 100
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        // Downloads started by the page go to WebDownloadListener instead of opening in the
        // WebView.
        webView.setDownloadListener(new WebDownloadListener(activity));

        // 适配分辨率
        if (DeviceModelUtils.isWideScreenModel() || DeviceModelUtils.isWideScreenPadModel()) {
            // Wide-screen models keep the wide viewport at 100% text. The named models also keep
            // it but override the text zoom set above with 120 or 90. Any other device follows
            // GDApplication.wideViewPortEnabled.
            webSettings.setUseWideViewPort(true);
        } else if (Build.MODEL.contains("KOB2-AL00HN")) {
            webSettings.setUseWideViewPort(true);
            webSettings.setTextZoom(120);
        } else if (Build.MODEL.contains("X-431 PRO3 V5.0") || Build.MODEL.contains("AI System CN P10")) {
            webSettings.setUseWideViewPort(true);
            webSettings.setTextZoom(90);
        } else {
            if (GDApplication.wideViewPortEnabled) {
                webSettings.setUseWideViewPort(true);
            } else {
                webSettings.setUseWideViewPort(false);
            }
        }
        // Page scripts reach JsBridge under this name; bridge calls do not arrive on the main
        // thread, so JsBridge posts view changes through runOnUiThread.
        webView.addJavascriptInterface(new JsBridge(), "YuanZhengHealthDiagnose");
        printButton.setOnClickListener(new XWalkClickListener(activity));
        initialized = true;
        // Runs last because it loads the page and changes the title and menu, so webView and
        // printButton must already be bound.
        loadIntentParams(getIntent());
        // Created only once; a later onNewIntent keeps the same helper.
        if (fileHelper == null) {
            fileHelper = new ImageFileHelper(activity, this);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case IMAGE_CAPTURE_REQUEST_CODE:
                    String imagePath = this.imagePath;
                    // Compresses the image at imagePath and hands the result, with resultCode, to
                    // PhotoResultCallback.
                    new BitmapCompressTask(activity).startCompress(imagePath, new PhotoResultCallback(this, imagePath, resultCode));
                    break;
                case IMAGE_CHOOSE_REQUEST_CODE:
                    Uri uri = null;
                    if (data != null) {
                        // Turns the picked content Uri into a file path, then into a file Uri the
                        // page can use.
                        String uriPath = fileHelper.getPathFromUri(activity, data.getData());
                        uri = Uri.fromFile(new File(uriPath));
                    }
                    // A cancelled pick delivers null, which deliverFileResult turns into an empty
                    // Uri so the page's pending callback is still answered.
                    deliverFileResult(resultCode == RESULT_OK ? uri : null);
                    break;
                case REQUEST_SCAN:
                    handlePlateResult(resultCode, data);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers whichever chooser callback the page registered: a single Uri for fileCallback, a
     * one-element array for filePathCallback. A null uri becomes Uri.parse(""). The finally block
     * clears both fields even if a callback throws, so the same callback is not answered twice and
     * the next chooser starts clean.
     */
    public final void deliverFileResult(Uri uri) {
        try {
            if (uri == null) {
                uri = Uri.parse("");
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(uri);
            }

            if (filePathCallback != null) {
                Uri[] values = new Uri[]{uri};
                filePathCallback.onReceiveValue(values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fileCallback = null;
            filePathCallback = null;
        }
    }

    /**
     * Set by openFileChooser (single Uri), while filePathCallback is set by onShowFileChooser (Uri
     * array); only one is normally set per request.
     */
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Static, taking the activity explicitly. It sets cacheDir under the storage root, creating it
     * if absent, then shows a two-item dialog (take picture, choose file). PhotoPickDialogListener
     * handles the choice and PhotoCancelListener handles dismissal without one.
     */
    public static void openPhotoChooser(HealthXWalkActivity activity) {
        activity.cacheDir = StorageUtils.getRootPath() + File.separator + "acmecorp" + File.separator
                + "partner_iamge_cache";
        File cacheDirFile = new File(activity.cacheDir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        final String[] items = new String[]{
                activity.getString(R.string.online_service_option_take_a_picture),
                activity.getString(R.string.online_service_option_choose_file)};


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items, new PhotoPickDialogListener(activity));
        builder.setOnCancelListener(new PhotoCancelListener(activity));
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses within 500 ms of the last one (tracked under key 9025) are swallowed.
        // Otherwise the key goes back in web history, or opens the exit dialog on the first page;
        // back is consumed in every case.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (StringUtils.isFastClick(500L, 9025)) {
                return true;
            }

            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                showExitDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void showExitDialog() {
        // Declares no methods; the same instance goes to both the confirm and the cancel listener.
        ExitCallback exitCallback = new ExitCallback() {
        };

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = new MessageDialog(activity, getString(R.string.dialog_title_default),
                activity.getString(R.string.health_denso_check_exit), true);
        loadingDialog.setPositiveButton(com.renvenix.location.R.string.yes, false, new ExitConfirmListener(this, exitCallback));
        loadingDialog.setNegativeButton(R.string.cancel, false, new ExitCancelListener(this, exitCallback));
        loadingDialog.show();
    }

    /**
     * Has no methods; it is only the type passed to the exit listeners.
     */
    public interface ExitCallback {
    }


    public String imagePath;
    public String cacheDir;

    public ImageFileHelper fileHelper;

    /**
     * Clears selectVersionBundle first. On RESULT_OK, a blank plate opens the main diagnosis
     * module and finishes. A valid plate stores its picture path, uploads the picture if there is
     * one, saves the plate to history, and searches by plate, finishing when the search completes.
     * An invalid plate shows a toast, clears the plate and keeps the activity open. On cancel,
     * both stored plate values are emptied.
     */
    public final void handlePlateResult(int resultCode, Intent data) {
        DiagnoseFlowManager.getInstance().selectVersionBundle = null;
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                DiagnoseConstants.LICENSEPLATE = bundle.getString("result");
                if (StringUtils.isBlank(DiagnoseConstants.LICENSEPLATE)) {
                    // 30 is passed through unchanged to openDiagModuleSimple, as it is to
                    // searchVinAndEnter below.
                    DiagnoseFlowManager.getInstance().openDiagModuleSimple(RemoteSession.getInstance().getSession(), DiagnoseFlowManager.mainFragmentName, 30);
                    finish();
                    return;
                }

                if (StringUtils.isPlateValid(DiagnoseConstants.LICENSEPLATE)) {
                    DiagnoseConstants.LICENSEPLATE_PIC_PATH = bundle.getString("resultPath");
                    CoreUtils.logErrorTag("XEE", "拍车牌:" + DiagnoseConstants.LICENSEPLATE + " 车牌路径:" + DiagnoseConstants.LICENSEPLATE_PIC_PATH);


                    if (!TextUtils.isEmpty(DiagnoseConstants.LICENSEPLATE_PIC_PATH)) {
                        new PlatePictureUploadTask(this).startUpload(DiagnoseConstants.LICENSEPLATE_PIC_PATH, DiagnoseConstants.LICENSEPLATE);
                    }

                    AppUtils.saveHistoryItem(HealthXWalkActivity.this, DiagnoseConstants.LICENSEPLATE, "plate_list");
                    // The loading indicator stays up until searchVinAndEnter calls onComplete,
                    // which dismisses it and closes this screen.
                    LoadingDialog.showLoading(activity);
                    DiagnoseFlowManager.getInstance().searchVinAndEnter(RemoteSession.getInstance().getSession(), DiagnoseConstants.LICENSEPLATE, 30, new InputCallback() {
                        @Override
                        public void onComplete(int i) {
                            LoadingDialog.dismissLoading(activity);
                            finish();
                        }
                    });
                } else {
                    ToastUtils.showToast(this, activity.getString(R.string.input_plate_number_tip));
                    DiagnoseConstants.LICENSEPLATE = "";
                }

            }
        } else if (resultCode == RESULT_CANCELED) {
            DiagnoseConstants.LICENSEPLATE = "";
            DiagnoseFlowManager.getInstance().licensePlate = "";
        }

    }

    /**
     * Only page start and finish have effects here: each posts a message to uiHandler. Returning
     * false from shouldOverrideUrlLoading keeps every navigation inside this WebView.
     */
    public final class DensoWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            uiHandler.obtainMessage(MESSAGE_PAGE_FINISHED).sendToTarget();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            uiHandler.obtainMessage(MESSAGE_PAGE_STARTED).sendToTarget();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Logs the error and leaves the decision to the default handler.
            CoreUtils.logErrorTag("jdoe", "web:onReceivedSslError:");
            super.onReceivedSslError(view, handler, error);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    public final class DensoWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means the app owns this callback and must answer it;
            // deliverFileResult does so after the picker returns.
            HealthXWalkActivity.this.filePathCallback = filePathCallback;
            openPhotoChooser(HealthXWalkActivity.this);
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            super.openFileChooser(valueCallback, acceptType, capture);
            // Older-style chooser: the single-Uri callback is kept in fileCallback and answered
            // the same way.
            fileCallback = valueCallback;
            openPhotoChooser(HealthXWalkActivity.this);
        }

        @Override
        public void onCloseWindow(WebView view) {
            super.onCloseWindow(view);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Grants location to every origin that asks, without remembering the grant (retain is
            // false).
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The progress value travels boxed in msg.obj and is read back as an Integer in
            // uiHandler.
            uiHandler.obtainMessage(MESSAGE_PROGRESS_CHANGED, newProgress).sendToTarget();
        }
    }

    public final class JsBridge {
        @JavascriptInterface
        public void setMessage(String message) {
            CoreUtils.logInfo("jdoe", "------xwalk  setMessage------:" + message);
            try {
                JSONObject object = new JSONObject(message);
                int type = object.getInt("type");
                if (type == 1) { // 控制打印按钮显示
                    boolean print = object.optBoolean("print", false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            printButton.setVisibility(print ? View.VISIBLE : View.GONE);
                        }
                    });
                } else if (type == 2) { // 关闭页面并交给外部处理url
                    // finish only requests the close, so the runnable below still runs and passes
                    // usage and the page's "url" to onAcDiagCmd.
                    finish();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HealthCheckManager.instance.jsBridge.onAcDiagCmd(usage, object.getString("url"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (type == 3) { // 关闭页面
                    finish();
                } else if (type == 0) { // 更新首页url并显示首页按钮
                    homeUrl = object.getString("url");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setRightButtonsVisible(true, 0);
                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public boolean isEnableFunctionType(int type) {
            // Only function type 0 is reported as enabled.
            return type == 0;
        }

        @JavascriptInterface
        public boolean isEndblePrint() {
            return true;
        }

        @JavascriptInterface
        public boolean isEndbleAC() {
            return true;
        }

        @JavascriptInterface
        public void setResult(int result) {
            CoreUtils.logInfo("jdoe", "------xwalk  setResult int------:" + result);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 6、7、8 需要先扫描车牌
                    if (result == 6 || result == 7 || result == 8) {
                        HealthCheckManager.instance.webCommand = result;
                        DiagnoseFlowManager.getInstance().scanLicensePlate(HealthXWalkActivity.this, REQUEST_SCAN);
                    } else {
                        finish();
                        if (HealthCheckManager.instance.isHealthUsage(usage)) {
                            HealthCheckManager.instance.jsBridge.onWebCheckFinished(result == 0);
                        } else {
                            HealthCheckManager.instance.jsBridge.onJsCommand(result, usage);
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // The activity is reused here, so fields the new intent does not set keep their previous
        // values.
        super.onNewIntent(intent);
        loadIntentParams(intent);
    }

    /**
     * Reads one of four sources. A home-page intent takes both URLs from densoNewUiHomeUrl, forces
     * usage 101 and clears the report ids. A login-success bundle sets usage, the flag and url. A
     * report bundle fills all report fields. Any other bundle is a check flow whose optional ids
     * are only replaced when present.
     */
    public final void loadIntentParams(Intent intent) {
        if (intent.hasExtra("isDensoHomePage")) {
            homeUrl = url = intent.getStringExtra("densoNewUiHomeUrl");
            mobile = intent.getStringExtra("mobile");
            titleRes = R.string.health_btn_diagnose;
            CoreUtils.logInfo("jdoe", "isDensoHomePage url:" + url + " mobile:" + mobile);

            reportShown = false;
            diagId = null;
            token = null;
            vinCode = null;
            usage = "101";
            loginSuccessFlag = true;
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                reportShown = false;
                demoReport = false;
                if (bundle.containsKey("isNewHomePageLoginSuccessLogic")) {
                    // 点击登录成功回调后处理
                    usage = bundle.getString("usage");
                    loginSuccessFlag = bundle.getBoolean("isNewHomePageLoginSuccessLogic");
                    url = bundle.getString("web_denso_check_url");
                } else if (bundle.containsKey("isReportShow") && bundle.getBoolean("isReportShow")) { // 查看电子报告
                    reportShown = true;
                    url = bundle.getString("web_denso_report_url");
                    vinCode = bundle.getString("web_denso_report_vin");
                    serialNo = bundle.getString("web_denso_report_sn");
                    diagId = bundle.getString("web_denso_report_diag_id");
                    token = bundle.getString("token24");
                    userId = bundle.getString("user_id");
                    diagDate = bundle.getString("diag_date");
                    // Plain concatenation without URL encoding; a missing value appears as the
                    // text null, e.g. diag_id=null.
                    urlParameter = "diag_id=" + diagId + "&diag_date=" + diagDate + "&serial_no=" + serialNo + "&user_id=" + userId + "&token=" + token;
                    if (bundle.containsKey("isDemoReport")) {
                        demoReport = bundle.getBoolean("isDemoReport");
                    }
                    CoreUtils.logInfo("jdoe", "进入WEB_REPORT_URL:" + url + " urlParameter:" + hideToken(urlParameter, token));
                } else {
                    url = bundle.getString("web_denso_check_url");
                    usage = bundle.getString("usage");
                    if (bundle.containsKey("densoNewUiHomeUrl")) {
                        homeUrl = bundle.getString("densoNewUiHomeUrl");
                    }
                    // Maps usage to the title: "1" is repair, then quick diagnose, then daily
                    // record, with diagnose as the default.
                    titleRes = "1".equalsIgnoreCase(usage) ? R.string.health_btn_repair : (HealthCheckManager.instance.isQuickDiagnoseUsage(usage) ? R.string.health_btn_quick_diagnose : (HealthCheckManager.instance.isDailyRecordUsage(usage) ? R.string.health_btn_daily_record : R.string.health_btn_diagnose));
                    if (bundle.containsKey("diag_id")) {
                        diagId = bundle.getString("diag_id");
                    }
                    if (bundle.containsKey("token24")) {
                        token = bundle.getString("token24");
                    }
                    if (bundle.containsKey("vin_code")) {
                        vinCode = bundle.getString("vin_code");
                    }
                    if (bundle.containsKey("user_id")) {
                        userId = bundle.getString("user_id");
                    }
                    if (bundle.containsKey("serial_no")) {
                        serialNo = bundle.getString("serial_no");
                    }
                    if (bundle.containsKey("diag_date")) {
                        diagDate = bundle.getString("diag_date");
                    }
                }
            }
        }

        CoreUtils.logInfo("jdoe", "HealthXWalkActivity 进入WEB_URL:" + url + " USAGE：" + usage + " diag_id:" + diagId + " vin_code:" + vinCode + " user_id:" + userId + " token:" + hideToken(token, token) + " diag_date:" + diagDate);

        setTitle(titleRes);
        CoreUtils.logInfo("jdoe", "--startLoadUrl--isReportShow:" + reportShown);
        // A report loads the demo by GET, and a real report by POST with urlParameter as the body.
        if (reportShown) { // 电子报告
            CoreUtils.logInfo("jdoe", "--loadUrl url:" + url + " isDemoReport:" + demoReport);
            if (demoReport) { // 样例
                webView.loadUrl(url);
            } else { // 正常
                webView.postUrl(url, urlParameter.getBytes());
            }
        } else if (!TextUtils.isEmpty(diagId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(vinCode)) { // 电子检点
            if ("2".equalsIgnoreCase(usage) || "103".equalsIgnoreCase(usage)) {
                urlParameter = "vin_code=" + vinCode + "&serial_no=" + serialNo + "&diag_id=" + diagId + "&diag_date=" + diagDate + "&user_id=" + userId + "&token=" + token;
                CoreUtils.logInfo("jdoe", "--电子检点postUrl--urlParameter:" + hideToken(urlParameter, token));
                webView.postUrl(url, urlParameter.getBytes());
            } else { // 3为救援

                if (!"3".equalsIgnoreCase(usage)) {
                    url += "?vin_code=" + vinCode + "&serial_no=" + serialNo + "&diag_id=" + diagId + "&user_id=" + userId + "&token=" + token;
                }
                CoreUtils.logInfo("jdoe", "usage:" + usage + "------loadUrl------:" + hideToken(url, token));
                webView.loadUrl(url);
            }
        } else {
            webView.loadUrl(url);
        }

        /**
         * 右上角按钮的监听
         */
        IndexedViewActionListener rightTopButtonClickListener;

        // Usage 101 gets two buttons: index 0 loads homeUrl, or url when homeUrl is empty, and
        // index 1 asks to exit. They stay hidden until login succeeds or the page sends message
        // type 0. Every other usage gets a single exit button, and any index opens the exit
        // dialog.
        if ("101".equalsIgnoreCase(usage)) {
            setRightTopMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
            if (!loginSuccessFlag) {
                setRightButtonsVisible(false, 0);
            }
            rightTopButtonClickListener = (index, view) -> {
                switch (index) {
                    case defaultIndex: {
                        if (!TextUtils.isEmpty(homeUrl)) {
                            webView.loadUrl(homeUrl);
                        } else {
                            webView.loadUrl(url);
                        }
                    }
                    break;
                    case 1: {
                        showExitDialog();
                    }
                    break;
                    default:
                        break;
                }
            };
        } else {
            setRightTopMenu(R.drawable.select_right_top_btn_exit_diag);
            rightTopButtonClickListener = (index, view) -> showExitDialog();
        }
        setActionListener(rightTopButtonClickListener);

    }

    // 日志中隐藏token
    private static String hideToken(String text, String token) {
        // Replaces every occurrence of token with "***", e.g. "a&token=T1" with token "T1" becomes
        // "a&token=***". Null text or an empty token returns the text unchanged.
        if (text == null || TextUtils.isEmpty(token)) {
            return text;
        }
        return text.replace(token, "***");
    }

    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_PROGRESS_CHANGED:
                    Integer progress = (Integer) msg.obj;
                    progressBar.setProgress(progress);
                    break;
                case MESSAGE_PAGE_STARTED:
                    progressBar.setVisibility(View.VISIBLE);

                    break;
                case MESSAGE_PAGE_FINISHED:
                    progressBar.setVisibility(View.GONE);

                    break;

                default:
                    super.handleMessage(msg);
                    break;

            }
        }
    };

    /**
     * Message codes for uiHandler; they overlap the request codes below numerically but are never
     * compared with them.
     */
    private static final int MESSAGE_PAGE_STARTED = 0;
    private static final int MESSAGE_PAGE_FINISHED = 1;
    private static final int MESSAGE_PROGRESS_CHANGED = 2;
    private static final int IMAGE_CAPTURE_REQUEST_CODE = 1;
    private static final int IMAGE_CHOOSE_REQUEST_CODE = 2;
    /**
     * Request code for the plate scan launched from setResult and handled by handlePlateResult.
     */
    private static final int REQUEST_SCAN = 4881;
    /**
     * Index of the home button in the usage 101 top-right menu, used as a case label in that
     * listener.
     */
    public static final int defaultIndex = 0;
}
