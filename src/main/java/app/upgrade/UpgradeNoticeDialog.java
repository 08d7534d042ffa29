/*
 * Shows an upgrade notice web page in a borderless dialog and lets that page call back into the
 * app. The constructor takes the serial number from the url, sizes the window, wires a page
 * client, a progress client and a JavaScript bridge named "android", loads the url and registers
 * with the speech controller. The page client records each started page's url in pageUrl, which
 * showDetail and token check against the dialog's own url before acting. A finished page hides the
 * spinner and stores the time under a serial-number key. onCreate registers a broadcast receiver,
 * and dismissal unregisters it.
 */
package app.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.pay.renewals.OrderBaseActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeDetailActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.WebResponseHelper;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.orderpay.Analytics;
import app.util2.CoreUtils;
import prefs.PreferenceStore;
import app.http.RequestParams;
import common.SignUtil;
import speech2.SpeechCmdController;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UpgradeNoticeDialog extends BaseDialog {
    /**
     * Non-null only from onCreate until dismissal; the null checks keep it from being registered
     * or unregistered twice.
     */
    public RemindDismissReceiver upgradeReceiver;
    public WebView webView = null;
    public String url = null;
    public Context context = null;
    public String serialNo = null;
    public View contentView = null;
    public ProgressBarCircularIndeterminate progressBar = null;
    /**
     * Bound to the creating thread's Looper. Only code 1 (page finished) is acted on; codes 0 and
     * 2 fall through.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            int i = msg.what;
            if (i == 1) {
                progressBar.setVisibility(View.GONE);
                // Key example: serial 12345 gives "upgrade_remind_time12345"; each finished load
                // rewrites the time.
                PreferenceStore.getInstance(context).putLong("upgrade_remind_time" + serialNo, System.currentTimeMillis());
            }
        }
    };
    public UpgradeWebViewClient webClient;
    /**
     * Written in onPageStarted and read by bridge methods, which the WebView calls on its own
     * background thread; volatile makes each read see the latest write.
     */
    private volatile String pageUrl = null;

    public UpgradeNoticeDialog(Context context, String url) {
        super(context);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.url = url;

        // The serial number is the digit run of the "serialNo=" parameter in the url
        Matcher m = Pattern.compile("serialNo=\\d+").matcher(url);
        // If find() fails, group() below throws IllegalStateException, which is caught, so
        // serialNo ends up empty rather than null.
        m.find();
        String se = "";
        try {
            se = m.group();
            // Example: a matched "serialNo=12345" is reduced here to "12345".
            Matcher n = Pattern.compile("\\d+").matcher(se);
            n.find();
            se = n.group();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        serialNo = se;
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        contentView = LayoutInflater.from(this.context).inflate(R.layout.show_upgrade_notice_view, null);
        setTitleEnabled(false);
        getWindow().getDecorView().getBackground().setAlpha(0);
        // Phone, tablet and fold layouts skip this block; onStart sizes them with applyScreenSize.
        if (!GDApplication.isPhoneLayout && !GDApplication.isTabletLayout && !GDApplication.isFoldLayout) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyScreenSize();
            } else {
                // In landscape the window takes 55% of the display width and 80% of its height,
                // truncated to int; e.g. 2560 by 1600 gives 1408 by 1280.
                params.width = (int) ((double) getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.55d);
                params.height = (int) ((double) getWindow().getWindowManager().getDefaultDisplay().getHeight() * 0.8d);
                getWindow().setAttributes(params);
            }
        }
        webView = contentView.findViewById(R.id.WebViewUpgradeNotice);
        webView.setBackgroundColor(0);
        progressBar = contentView.findViewById(com.chad.library.R.id.loading_progress);
        this.webClient = new UpgradeWebViewClient();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.supportMultipleWindows();
        webView.setWebViewClient(this.webClient);
        webView.setWebChromeClient(new UpgradeChromeClient(this));
        // Every page loaded in this WebView sees the bridge as the global object "android"; its
        // methods run off the UI thread.
        webView.addJavascriptInterface(new UpgradeJsBridge(), "android");
        String str = this.url;
        if (str != null && webView != null) {
            JSHookAop.loadUrl(webView, str);
            webView.loadUrl(str);
        }
        CoreUtils.logInfo("alice", "UpgradeNoticeDialog");
        // Registered under the simple class name "UpgradeNoticeDialog".
        SpeechCmdController.getInstance().registerController(this, UpgradeNoticeDialog.class.getSimpleName());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (upgradeReceiver == null) {
            upgradeReceiver = new RemindDismissReceiver(this);
            IntentFilter filter = new IntentFilter("BROADCAST_ACTION_UPGRADE_SUCCESSFULLY");
            filter.addAction("BROADCAST_ACTION_PIN_CARD_PAY_SUCCESSFULLY");
            context.registerReceiver(upgradeReceiver, filter);
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                if (upgradeReceiver != null) {
                    context.unregisterReceiver(upgradeReceiver);
                    upgradeReceiver = null;
                }
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (GDApplication.isPhoneLayout || GDApplication.isTabletLayout || GDApplication.isFoldLayout || GDApplication.isPadLayout) {
            applyScreenSize();
        }
    }

    @Override
    public final View getContentView() {
        return contentView;
    }

    /**
     * Compares scheme and host, ignoring case, and the port; path and query are ignored.
     * Uri.getPort() is -1 when no port is written, so an explicit default port does not match an
     * omitted one.
     */
    private boolean isPageFromDialogOrigin() {
        String current = pageUrl;
        // Before the first onPageStarted, pageUrl is null, so bridge calls that depend on this
        // check do nothing.
        if (current == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri base = Uri.parse(url);
        // A dialog url with no scheme or host never matches.
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back through the WebView history while there is an earlier page; otherwise
        // the default handling runs.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN || !webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        webView.goBack();
        return true;
    }

    public final class UpgradeWebViewClient extends WebViewClient {
        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            // Updated as each navigation starts, so pageUrl follows redirects and Back steps.
            pageUrl = str;
            handler.obtainMessage(0).sendToTarget();
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
            // Only urls containing this action path are served by WebResponseHelper; null lets the
            // WebView fetch every other request itself. This older overload has no request
            // headers, so it passes an empty map.
            if (str == null || !str.contains("/webapp/showVelreVoUpgradeMainPage.action")) {
                return null;
            }
            return WebResponseHelper.buildResponse(context, str, new HashMap());
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // This overload passes the request's own headers on to buildResponse.
            String uri = webResourceRequest.getUrl().toString();
            if (uri == null || !uri.contains("/webapp/showVelreVoUpgradeMainPage.action")) {
                return null;
            }
            return WebResponseHelper.buildResponse(context, uri, webResourceRequest.getRequestHeaders());
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            // Code 1 makes the handler hide the spinner and store the remind time.
            handler.obtainMessage(1).sendToTarget();
        }
    }

    // Methods called from the page's JavaScript as "android.*"
    public final class UpgradeJsBridge {
        /**
         * Closes the dialog and broadcasts "show_update" with the extra "one_click_upgrade".
         */
        @JavascriptInterface
        public void updateSofts() {
            dismiss();
            Intent intent = new Intent("show_update");
            intent.putExtra("one_click_upgrade", "one_click_upgrade");
            context.sendBroadcast(intent);
        }

        @JavascriptInterface
        public void showDetail(String detail, String postData) {
            // An empty detail url or a page from another origin makes the call do nothing, and the
            // dialog stays open.
            if (detail == null || detail.isEmpty() || !isPageFromDialogOrigin()) {
                return;
            }
            // postData is re-signed only when the login is usable and postData holds at least one
            // '&'; otherwise it is forwarded unchanged.
            if (LoginHelper.isLoginAvailable() && postData.contains("&")) {
                try {
                    String[] split = postData.split("&");
                    if (split != null) {
                        RequestParams params = new RequestParams(null);
                        for (String str : split) {
                            if (str.contains("=")) {
                                // The limit -1 keeps trailing empty strings, so "a=" splits to "a"
                                // and an empty value; without it split2[1] would throw.
                                String[] split2 = str.split("=", -1);
                                // Any incoming "sign" pair is dropped so the signature is built
                                // fresh from the other pairs.
                                if (!"sign".equals(split2[0])) {
                                    params.put(split2[0], split2[1]);
                                }
                            }
                        }
                        // cc is left out of the signature and then set from the stored user_id.
                        // Example: "a=1&cc=9&sign=x" is signed over a=1 alone, then gets the local
                        // cc and a new sign.
                        params.remove("cc");
                        String generateSign = SignUtil.createSign(LoginHelper.getSignWord2(), params.map);
                        params.put("cc", PreferenceStore.getInstance(context).getString("user_id"));
                        params.put("sign", generateSign);
                        // postData is replaced only here, so an exception earlier leaves the
                        // page's original postData in use.
                        postData = params.toQueryString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The detail activity gets the url under "URL" and the post data under "PostData"; the
            // dialog closes after the start call.
            Intent intent = new Intent(context, UpgradeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("URL", detail);
            bundle.putString("PostData", postData);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            dismiss();
        }

        @JavascriptInterface
        public void close() {
            dismiss();
        }

        @JavascriptInterface
        public String token() {
            // Pages from another origin, or calls made before any page has started, get null
            // instead of the login token.
            if (!isPageFromDialogOrigin()) {
                return null;
            }
            return LoginHelper.getToken();
        }

        @JavascriptInterface
        public void giveMoney() {
            // On isPadvEn the work moves to the UI thread through the context cast to
            // MainActivity, so the dialog must have been built with a MainActivity context or the
            // cast throws.
            if (GDApplication.isPadvEn) {
                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // While diagnosis is active or remote mode is on, a confirmation dialog is
                        // shown instead; Yes closes this dialog and starts DiagnoseActivity, and
                        // no renewal page opens.
                        if (MainActivity.isDiagActive || DiagnoseFlowManager.getInstance().isRemoteMode()) {
                            MessageDialog messageDialog = new MessageDialog(context, context.getString(R.string.common_title_tips), context.getString(R.string.is_quit_diag), false);
                            messageDialog.setButtonMode(2);
                            messageDialog.setPositiveButton(com.renvenix.location.R.string.yes, true, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public final void onClick(View v) {
                                    dismiss();
                                    AppUtils.startActivity((MainActivity) context, DiagnoseActivity.class, null);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            messageDialog.show();
                        } else {
                            dismiss();
                            // The new flow uses this dialog's serial number; the old flow uses the
                            // serial number stored in preferences under "serialNo", which need not
                            // be the same.
                            if (GDApplication.isNewUpgradeFlow) {
                                HomePagePresenter.instance.openRenewal(serialNo);
                            } else {
                                HomePagePresenter.instance.openShoppingCenterRenewal(PreferenceStore.getInstance(context).getString("serialNo"));
                            }
                            // Tracked only on this path, not when the diagnosis prompt is shown.
                            Analytics.AnalyticsHolder.instance.track(serialNo, "升级推送续费弹窗");
                        }
                    }
                });
            } else if (!AppUtils.isNetworkAvailable(context) || !AppUtils.isAccountReady(context)) {
                // With no network or no ready account, the renewal page opens for the serial
                // number; otherwise the order activity starts. Unlike the isPadvEn path, this runs
                // on the bridge thread and leaves the dialog open.
                AppUtils.openRenewalPage(context, serialNo);
            } else {
                Intent intent = new Intent(context, OrderBaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
    }
}
