/*
 * Shows a shop reminder web page in a borderless dialog with cancel and renewal buttons. The
 * constructor pulls the serial number from the url, sizes the window, sets up the WebView with a
 * page client and a progress client, and starts loading. onCreate registers a broadcast receiver,
 * and the dismiss listener unregisters it. Page events reach the dialog as handler messages; a
 * finished page hides the spinner and stores the current time under a key built from the serial
 * number.
 */
package app.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.dialog.BaseDialog;
import prefs.PreferenceStore;
import app.util2.CoreUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopRemindDialog extends BaseDialog {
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
     * Built with no Looper argument, so messages are handled on the thread that created the
     * dialog. Only code 1 (page finished) is acted on; codes 0 and 2 arrive but fall through.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            int i = msg.what;
            if (i == 1) {
                progressBar.setVisibility(View.GONE);
                // Key example: serial 12345 gives "upgrade_remind_time12345". The time is
                // rewritten on every finished load, including after Back steps.
                PreferenceStore.getInstance(context).putLong("upgrade_remind_time" + serialNo, System.currentTimeMillis());
            }
        }
    };
    public PageLoadClient webClient;

    public ShopRemindDialog(Context context, String url) {
        super(context);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.url = url;

        // The serial number is the digit run of the "sn=" parameter in the url
        Matcher m = Pattern.compile("sn=\\d+").matcher(url);
        // If find() fails, group() below throws IllegalStateException, which is caught, so
        // serialNo ends up empty rather than null.
        m.find();
        String se = "";
        try {
            se = m.group();
            // Example: a matched "sn=12345" is reduced here to "12345".
            Matcher n = Pattern.compile("\\d+").matcher(se);
            n.find();
            se = n.group();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        serialNo = se;
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        contentView = LayoutInflater.from(this.context).inflate(R.layout.show_shop_remind_view, null);
        setTitleEnabled(false);
        // Alpha 0 makes the window background fully transparent, so only the inflated layout
        // shows.
        getWindow().getDecorView().getBackground().setAlpha(0);
        // Phone, tablet and fold layouts skip this block; onStart sizes them with applyScreenSize.
        if (!GDApplication.isPhoneLayout && !GDApplication.isTabletLayout && !GDApplication.isFoldLayout) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyScreenSize();
            } else {
                // In landscape the width is 55% of the display, e.g. 1920 px gives 1056. The
                // height is 80% of the display, e.g. 1000 gives 800.
                params.width = (int) ((double) getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.55d);
                params.height = (int) ((double) getWindow().getWindowManager().getDefaultDisplay().getHeight() * 0.8d);
                getWindow().setAttributes(params);
            }
        }
        webView = contentView.findViewById(R.id.WebViewUpgradeNotice);
        // Color 0 is fully transparent, so the page is drawn over the dialog's transparent window.
        webView.setBackgroundColor(0);
        progressBar = contentView.findViewById(com.chad.library.R.id.loading_progress);
        this.webClient = new PageLoadClient();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.supportMultipleWindows();
        webView.setWebViewClient(this.webClient);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        String str = this.url;
        if (str != null && webView != null) {
            // The analytics hook gets the same url just before the WebView's own load.
            JSHookAop.loadUrl(webView, str);
            webView.loadUrl(str);
        }

        ((Button) contentView.findViewById(com.renvenix.location.R.id.btn_cancel)).setOnClickListener(new DismissClickListener2(this));
        ((Button) contentView.findViewById(R.id.btn_renewal)).setOnClickListener(new RenewalClickListener(this));

        CoreUtils.logInfo("alice", "UpgradeNoticeDialog,serialNo=" + serialNo);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Listens for the upgrade-success and PIN-card-pay-success broadcasts; the receiver gets
        // this dialog so either broadcast can act on it.
        if (upgradeReceiver == null) {
            upgradeReceiver = new RemindDismissReceiver(this);
            IntentFilter filter = new IntentFilter("BROADCAST_ACTION_UPGRADE_SUCCESSFULLY");
            filter.addAction("BROADCAST_ACTION_PIN_CARD_PAY_SUCCESSFULLY");
            context.registerReceiver(upgradeReceiver, filter);
        }
        // Any dismissal, including the cancel button, unregisters the receiver and clears the
        // field, so a later onCreate registers it afresh.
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
        // Runs on every start, so these four layouts are resized each time the dialog is shown; a
        // pad layout in landscape gets its constructor size replaced here.
        if (GDApplication.isPhoneLayout || GDApplication.isTabletLayout || GDApplication.isFoldLayout || GDApplication.isPadLayout) {
            applyScreenSize();
        }
    }

    @Override
    public final View getContentView() {
        return contentView;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back through the WebView history while there is an earlier page; only with no
        // history, or for other keys and actions, does the default handling run.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN || !webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        webView.goBack();
        return true;
    }

    /**
     * Reports page start as code 0 and page finish as code 1 to the dialog's handler.
     */
    public final class PageLoadClient extends WebViewClient {
        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            handler.obtainMessage(0).sendToTarget();
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            handler.obtainMessage(1).sendToTarget();
        }
    }
}
