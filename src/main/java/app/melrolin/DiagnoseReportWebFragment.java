/*
 * Shows a diagnosis report page in the base web fragment's WebView. onAttach reads the report URL
 * and the vehicle, diagnosis and user values from the fragment arguments and the base bundle, and
 * joins them into a form-encoded string. loadContent then either loads the URL directly for a demo
 * report or POSTs that string as the body. While the fragment lives it is the host activity's key
 * listener: back presses walk the WebView history and, at its start, open the exit dialog, as the
 * right title button also does.
 */
package app.melrolin;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.device2.KeyListenerHost;
import app.device2.ThemeUtils;
import com.renvenix.x431pro.utils.StringUtils;
import app.util2.CoreUtils;
import app.web.BaseWebFragment;

public class DiagnoseReportWebFragment extends BaseWebFragment implements KeyListenerHost.KeyListener {

    /**
     * Set only when attached to HealthDiagnoseActivity; while it is null, key events are never
     * routed here.
     */
    public KeyListenerHost callback = null;
    public String diagId;
    public String diagDate;
    public String token;
    public String userId;
    public String urlParameter = "";
    public String vin = "";
    public String serialNo = "";
    /**
     * Chooses a plain load of the URL over a POST with urlParameter; stays false unless the
     * argument key is present.
     */
    public boolean isDemoReport = false;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press that StringUtils.isFastClick flags as a quick repeat is still consumed, but
            // does nothing.
            if (StringUtils.isFastClick(500L, 9025)) {
                return true;
            }

            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                showExitDialog(new ExitCallback(this));
            }
            // Returning true after either branch keeps the activity from handling the back key
            // itself.
            return true;
        }
        return false;
    }

    @Override
    public final void loadContent(WebView webView) {
        CoreUtils.logInfo("healthlog", "--loadUrl url:" + url + " isDemoReport:" + isDemoReport );
        if (isDemoReport) {
            JSHookAop.loadUrl(webView, this.url);
            webView.loadUrl(this.url);
        } else {
            // The JSHookAop call receives the same URL and body just before the WebView performs
            // the POST.
            JSHookAop.postUrl(webView, this.url, urlParameter.getBytes());
            webView.postUrl(this.url, urlParameter.getBytes());
        }
    }

    @Override
    public final void bindJsBridge(WebView webView) {}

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
        ThemeUtils.getThemeType(context);
        this.url = getArguments().getString("web_denso_report_url");
        vin = getArguments().getString("web_denso_report_vin");
        serialNo = getArguments().getString("web_denso_report_sn");

        this.diagId = getArguments().getString("web_denso_report_diag_id");
        this.token = bundle.getString("token24");
        this.userId = bundle.getString("user_id");
        this.diagDate = bundle.getString("diag_date");

        // Missing values are concatenated as the text null; for example, no serial number gives
        // serial_no=null in the body.
        this.urlParameter = "vin_code=" + vin + "&diag_id=" + diagId
                + "&diag_date=" + diagDate +"&serial_no=" + serialNo
                + "&user_id=" + userId + "&token=" + token;
        if (getArguments().containsKey("isDemoReport"))
            this.isDemoReport = getArguments().getBoolean("isDemoReport");

        // The token value is masked before the parameters are logged.
        CoreUtils.logInfo("healthlog", "进入WEB_URL:" + this.url + " urlParameter:"
                + this.urlParameter.replace("&token=" + this.token, "&token=***"));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        KeyListenerHost keyListenerHost = this.callback;
        if (keyListenerHost != null) {
            keyListenerHost.setKeyListener(this);
        }
        setTitle(R.string.health_btn_diagnose);
        ((BaseActivity) getActivity()).setActionListener(this.rightTitleClickInterface);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        // Maps the exit action to index 0, which is the single icon set above and the position
        // rightTitleClickEvent checks.
        this.topButtonMap.put(EXIT_BUTTON, 0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        KeyListenerHost keyListenerHost = this.callback;
        if (keyListenerHost != null) {
            keyListenerHost.setKeyListener(null);
        }
    }

    @Override
    public final void rightTitleClickEvent(int position, View v) {
        if (position == 0) {
            showExitDialog(new ExitCallback(this));
        }
    }

}
