/*
 * Hosts a health-check web page whose URL, usage code and diagnosis values come from the arguments
 * read in onAttach. loadContent picks how the page is requested, based on the usage and on whether
 * diag ID, token and VIN are all present. bindJsBridge exposes this fragment to page script, so
 * setResult can finish the activity and pass the outcome to HealthCheckManager's JS bridge. Back
 * presses and the right title button share the exit dialog, and ExitCallbackWithJump decides what
 * follows a confirmed exit.
 */
package app.melrolin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.device2.KeyListenerHost;
import app.diag.HealthCheckManager;
import com.renvenix.x431pro.utils.StringUtils;
import app.util2.CoreUtils;
import app.web.BaseWebFragment;

public class HealthDiagnoseWebFragment extends BaseWebFragment implements KeyListenerHost.KeyListener {

    public String diagId;
    public KeyListenerHost callback = null;
    public String token;
    /**
     * Default title, kept when no arguments arrive; otherwise onAttach picks it from the usage.
     */
    public int titleResId = R.string.health_btn_diagnose;
    /**
     * Usage code that selects the title, the request form and the result routing; "1", "2" and "3"
     * are tested directly.
     */
    public String usage = "0";
    public String vin;
    public String serialNo;
    public String diagDate;
    public String userId;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) & (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (StringUtils.isFastClick(500L, 9025)) {
                return true;
            }
            // Page history is walked back first; the exit dialog opens only at its start.
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {

                showExitDialog(new ExitCallbackWithJump(this));
            }
            return true;
        }
        return false;
    }

    @Override
    public final void loadContent(WebView webView) {

        // Unless diag ID, token and VIN are all present, the bare URL is loaded directly.
        if (!TextUtils.isEmpty(diagId) && !android.text.TextUtils.isEmpty(token) && !TextUtils.isEmpty(vin)) {
            if ("2".equalsIgnoreCase(usage)) {
                // Usage "2" sends every value, including diag_date, as a POST body and returns
                // before the load below.
                String params = "vin_code=" + vin + "&serial_no=" + serialNo + "&diag_id=" + diagId + "&diag_date=" + diagDate
                        + "&user_id=" + userId + "&token=" + token;


                CoreUtils.logInfo("healthlog", "--电子检点postUrl--urlParameter:" + params.replace("&token=" + token, "&token=***"));
                JSHookAop.postUrl(webView, this.url, params.getBytes());
                webView.postUrl(this.url, params.getBytes());
                return;
            } else if (!"3".equalsIgnoreCase(usage)) {
                // Any other usage except "3" gets the values, without diag_date, as a query string
                // written back into this.url; for example, base U becomes
                // U?vin_code=V&serial_no=S&diag_id=D&user_id=I&token=T. Usage "3" keeps the bare
                // URL.
                this.url = this.url + "?vin_code=" + vin + "&serial_no=" + serialNo
                        + "&diag_id=" + diagId + "&user_id=" +
                        userId + "&token=" + token;
            }
            CoreUtils.logInfo("healthlog", "usage:" + this.usage + "------loadUrl------:"
                    + String.valueOf(this.url).replace("&token=" + token, "&token=***"));
        }
        // The JSHookAop call receives the same URL just before the WebView loads it.
        JSHookAop.loadUrl(webView, this.url);
        webView.loadUrl(this.url);
    }

    /**
     * Called by page script through the name registered in bindJsBridge; WebView runs such calls
     * off the main thread.
     */
    @JavascriptInterface
    public void setResult(String res){
        CoreUtils.logInfo("healthlog", "------ setResultJson1111------:" + res);
        getActivity().finish();
        // For a health usage, the string "0" counts as success; other usages get no report from
        // this overload.
        if (HealthCheckManager.instance.isHealthUsage(usage))
            HealthCheckManager.instance.jsBridge.onWebCheckFinished("0".equals(res));
    }
    @JavascriptInterface
    public void setResult(int res) {
        CoreUtils.logInfo("healthlog", "------ setResult int------:" + res);
        getActivity().finish();
        if (HealthCheckManager.instance.isHealthUsage(usage))
            HealthCheckManager.instance.jsBridge.onWebCheckFinished(res == 0);
        else
            HealthCheckManager.instance.jsBridge.onJsCommand(res, usage);
    }

    @Override
    public final void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof HealthDiagnoseActivity) {
            try {
                this.callback = (KeyListenerHost) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
            }
        }
        // The base class's bundle is preferred; the fragment arguments are used only when it is
        // null.
        Bundle arguments = getBundle();
        if (arguments == null) {
            arguments = getArguments();
        }
        if (arguments != null) {
            this.url = arguments.getString("web_denso_check_url");
            // A missing usage key leaves usage null, so both of loadContent's "2" and "3" tests
            // fail.
            this.usage = arguments.getString("usage");
            // Usage "1" gives the repair title; otherwise HealthCheckManager's quick-diagnose and
            // daily-record tests are tried in order, with the diagnose title as the fallback.
            this.titleResId = "1".equalsIgnoreCase(this.usage) ? R.string.health_btn_repair : HealthCheckManager.instance.isQuickDiagnoseUsage(this.usage) ? R.string.health_btn_quick_diagnose : HealthCheckManager.instance.isDailyRecordUsage(this.usage) ? R.string.health_btn_daily_record : R.string.health_btn_diagnose;
            // Each optional value is read only when its key is present, so an absent key leaves
            // that field null.
            if (arguments.containsKey("diag_id")) {
                this.diagId = arguments.getString("diag_id");
            }
            if (arguments.containsKey("token24")) {
                this.token = arguments.getString("token24");
            }
            if (arguments.containsKey("vin_code")) {
                this.vin = arguments.getString("vin_code");
            }
            if (arguments.containsKey("user_id")) {
                this.userId = arguments.getString("user_id");
            }
            if (arguments.containsKey("serial_no")) {
                this.serialNo = arguments.getString("serial_no");
            }
            if (arguments.containsKey("diag_date")) {
                this.diagDate = arguments.getString("diag_date");
            }
        }
        // The token is printed only when it is empty and is masked otherwise.
        CoreUtils.logInfo("healthlog", "进入WEB_URL:" + this.url + " USAGE：" + this.usage + " diag_id:" + this.diagId  + " vin_code:" + this.vin + " user_id:" + this.userId + " token:" + (TextUtils.isEmpty(this.token) ? this.token : "***") + " diag_date:" + this.diagDate);
    }


    @Override
    public final void bindJsBridge(WebView webView) {
        // Page script reaches setResult through this object under this name.
        webView.addJavascriptInterface(this, "YuanZhengHealthDiagnose");
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        KeyListenerHost keyListenerHost = this.callback;
        if (keyListenerHost != null) {
            keyListenerHost.setKeyListener(this);
        }
        setTitle(this.titleResId);
        ((BaseActivity) getActivity()).setActionListener(this.rightTitleClickInterface);
        int[] rightMenuIcons = {R.drawable.select_right_top_btn_exit_diag};

        resetTitleRightMenu(rightMenuIcons);
        // Index 0 is the single icon set above and the position rightTitleClickEvent checks.
        this.topButtonMap.put(EXIT_BUTTON, 0);
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so the page is forced to landscape.
        getActivity().setRequestedOrientation(0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        KeyListenerHost keyListenerHost = this.callback;
        if (keyListenerHost != null) {
            // Unregisters so the activity stops forwarding keys to a destroyed fragment.
            keyListenerHost.setKeyListener(null);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public final void rightTitleClickEvent(int position, View v) {
        if (position == 0) {
            showExitDialog(new ExitCallbackWithJump(this));
        }
    }
}
