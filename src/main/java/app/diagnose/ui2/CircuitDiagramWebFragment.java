/*
 * Shows one HTML content string for the circuit diagram module in a WebView, under a title, with a
 * feedback button. onCreateFragmentView inflates the layout, enables zoom gestures without the
 * on-screen zoom buttons and binds the views. onActivityCreated runs afterwards: it fills the
 * title bar and label and loads the content, taking them from the fragment bundle keys
 * activity_title, act_title and content.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebView;

import app.util2.CoreUtils;

/**
 * @Desc:电路图模块中的webView
 */
public class CircuitDiagramWebFragment extends BaseFragment implements View.OnClickListener {
    public WebView webView;
    public String content;
    public TextView titleView;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circuit_diagram_web, container, false);
        webView = view.findViewById(R.id.webview);
        webView.getSettings().setBuiltInZoomControls(true);//放大缩小
        webView.getSettings().setDisplayZoomControls(false);//是否显示放大缩小按钮
        Button feedBackButton = (Button) view.findViewById(R.id.bt_feedback);
        feedBackButton.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.tv_name);
        return view;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleLeftMenu(getBundle().getString("activity_title"));

        titleView.setText(getBundle().getString("act_title"));

        content = getBundle().getString("content");

        // Wraps the content so images scale to at most the view width; content <p>x</p> becomes
        // <html>   <style>img{max-width: 100%;}</style><p>x</p></html>, and a null content is
        // concatenated as the text null.
        String data = "<html>   <style>img{max-width: 100%;}</style>" + content + "</html>";
        JSHookAop.loadDataWithBaseURL(webView, null, data, "text/html", "utf-8", null);
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.bt_feedback) {
            CoreUtils.logDebug("cycode", "bt_feedback");
            // mContext is cast to Activity, so the host context has to be an Activity for the
            // feedback page to open.
            NormalWebActivity.startWebActivityWithoutHome((Activity) mContext, "https://repair-guide.example/repair_guide/mobie/dist/feedback", mContext.getString(R.string.string_feedback));
        }
        // Click tracking runs for every view, not only the feedback button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
