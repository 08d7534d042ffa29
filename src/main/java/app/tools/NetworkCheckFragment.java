/*
 * Diagnostic screen that shows the signal quality of the current network and probes remote
 * services over HTTP. checkNetwork reads the active connection; for a non-mobile connection it
 * maps RSSI to one of five levels, updates the quality text and, when the level changed, requests
 * REQ_CHECK_CDMS. doInBackground returns a BaseInfo for each of the two request codes. When the
 * first result arrives, onSuccess requests REQ_CHECK_MYCAR and then fills the second row with that
 * result. A receiver for RSSI broadcasts re-runs checkNetwork, and the stopped flag together with
 * lastSignalLevel lets onPause cancel pending checks and onResume restart them.
 */
package app.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppContext;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.config.AppState;

import app.dialog.MessageDialog;

import app.http.RequestException;

import chery.report.BaseInfo;

import text.StringFormatter;

import app.util2.CoreUtils;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okhttp3.internal.connection.RealCall;

public class NetworkCheckFragment extends BaseFragment {
    public static final String TAG = NetworkCheckFragment.class.getSimpleName();
    /**
     * These request codes key doInBackground, onSuccess and cancelRequest. Any other code falls
     * through to the base class.
     */
    private static final int REQ_CHECK_CDMS = 4097;
    private static final int REQ_CHECK_MYCAR = 4098;
    /**
     * -1 lies outside the 0 to 4 range that calculateSignalLevel(rssi, 5) returns, so the first
     * reading after creation or after onResume always counts as a change and starts the checks.
     */
    public int lastSignalLevel = -1;
    public TextView networkQualityText;
    public TextView cdmsRequestText;
    public TextView launchRequestText;
    public ProgressBarCircularIndeterminate cdmsProgress;
    public ProgressBarCircularIndeterminate launchProgress;
    public TextView cdmsTitleText;
    public TextView launchTitleText;
    /**
     * Set by onPause and onDestroy. While it is true, onSuccess drops results, and onResume uses
     * it to restart only after a pause.
     */
    public boolean stopped;

    /**
     * Registered in onActivityCreated and unregistered in onDestroy. Each RSSI broadcast re-runs
     * checkNetwork, which restarts the checks only if the computed level differs from
     * lastSignalLevel.
     */
    public BroadcastReceiver wifiSignalReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            String action = intent.getAction();
            if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                checkNetwork();
            }
        }
    };

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        IntentFilter wifiFilter = new IntentFilter(WifiManager.RSSI_CHANGED_ACTION);
        mContext.registerReceiver(this.wifiSignalReceiver, wifiFilter);
        setTitle(R.string.tools_network_check);
        // AppState is initialized here, before the first check; doInBackground later reads
        // AppState.checkUrl for REQ_CHECK_CDMS.
        AppState.init("QIRUI", mContext);
        // Views are found through the activity rather than the fragment's own view, so these ids
        // must exist in the activity's current view hierarchy.
        this.networkQualityText = getActivity().findViewById(
                R.id.tv_network_quality);
        this.cdmsRequestText = getActivity().findViewById(
                R.id.tv_request_cdms);
        this.launchRequestText = getActivity().findViewById(
                R.id.tv_request_launch);
        this.cdmsProgress = getActivity()
                .findViewById(R.id.loading_progress_cdms);
        this.launchProgress = getActivity().findViewById(
                R.id.loading_progress_launch);
        this.cdmsTitleText = getActivity().findViewById(
                R.id.tv_request_cdms_title);
        this.launchTitleText = getActivity().findViewById(
                R.id.tv_request_launch_title);
        // With lastSignalLevel at -1, a non-mobile connection starts REQ_CHECK_CDMS immediately.
        checkNetwork();
    }

    @SuppressWarnings("deprecation")
    public final void checkNetwork() {
        // There are three outcomes. A connected but unavailable network shows its own dialog. A
        // mobile connection, or no connection at all, ends in showNoNetworkDialog. Any other
        // connection gets a signal reading.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();

            // This branch hides every spinner and result row and returns, so no request starts.
            if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                MessageDialog dialog = new MessageDialog(mContext);
                dialog.setConfirmButton(R.string.common_confirm, true, new TrackingClickListener());
                dialog.showMessage(R.string.common_title_tips,
                        R.string.not_available_network_tips);
                this.networkQualityText.setText(R.string.tools_network_no_wifi);
                cdmsProgress.setVisibility(View.GONE);
                cdmsRequestText.setVisibility(View.GONE);
                launchProgress.setVisibility(View.GONE);
                launchRequestText.setVisibility(View.GONE);
                cdmsTitleText.setVisibility(View.GONE);
                launchTitleText.setVisibility(View.GONE);
                return;
            }

            // Any connection type other than TYPE_MOBILE, not only Wi-Fi, is read through
            // WifiManager.
            if (activeNetInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                WifiManager wifiManager = (WifiManager) getActivity()
                        .getApplicationContext().getSystemService(
                                Context.WIFI_SERVICE);
                WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                int rssi = wifiinfo.getRssi();
                // Gives 0 to 4. In the static form, RSSI at or below -100 gives 0 and at or above
                // -55 gives 4. For example, -70 gives (30 * 4) / 45 = 2 and -90 gives (10 * 4) /
                // 45 = 0.
                int signalLevel = (WifiManager.calculateSignalLevel(rssi, 5));
                // Checks restart only when the level changes, so repeated broadcasts within one
                // level leave running checks alone. On a change, only the first row's title and
                // spinner are shown.
                if (lastSignalLevel != signalLevel) {
                    cdmsProgress.setVisibility(View.VISIBLE);
                    cdmsRequestText.setVisibility(View.GONE);
                    launchProgress.setVisibility(View.GONE);
                    launchRequestText.setVisibility(View.GONE);
                    cdmsTitleText.setVisibility(View.VISIBLE);
                    launchTitleText.setVisibility(View.GONE);
                    request(REQ_CHECK_CDMS);
                }
                // Stored after the comparison, so the next broadcast is compared with this
                // reading.
                lastSignalLevel = signalLevel;
                // Levels 1 and 2 share one label, so four messages cover the five levels.
                switch (signalLevel) {
                    case 0:
                        networkQualityText
                                .setText(R.string.tools_network_check_quality_one);
                        break;
                    case 1:
                    case 2:
                        networkQualityText
                                .setText(R.string.tools_network_check_quality_two);
                        break;
                    case 3:
                        networkQualityText
                                .setText(R.string.tools_network_check_quality_three);
                        break;
                    case 4:
                        networkQualityText
                                .setText(R.string.tools_network_check_quality_four);
                        break;
                    default:
                        break;
                }
                // Returning here keeps a successful reading from also reaching the no-network
                // dialog below.
                return;
            }
        }
        showNoNetworkDialog();
    }

    /**
     * Hides the same views as the unavailable-network branch but shows a different dialog message
     * and quality text.
     */
    public final void showNoNetworkDialog() {
        MessageDialog dialog = new MessageDialog(mContext);
        dialog.setConfirmButton(R.string.common_confirm, true, new ConfirmClickListener());
        dialog.showMessage(R.string.common_title_tips,
                R.string.no_network_tips);
        this.networkQualityText.setText(R.string.txt_no_net_tip);
        cdmsProgress.setVisibility(View.GONE);
        cdmsRequestText.setVisibility(View.GONE);
        launchProgress.setVisibility(View.GONE);
        launchRequestText.setVisibility(View.GONE);
        cdmsTitleText.setVisibility(View.GONE);
        launchTitleText.setVisibility(View.GONE);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        Request.Builder builder;
        Request httppost;
        Call call;
        String url;
        String bodyString = "";
        BaseInfo resultInfo;
        switch (requestCode) {
            case REQ_CHECK_CDMS:
                resultInfo = new BaseInfo();
                OkHttpClient httpClient = AppContext.getInstance().client;
                url = AppState.checkUrl;
                CoreUtils.logDebug(TAG, android.os.StringConcatHelper.concat("REQ_CHECK_CDMS:url=", url));
                builder = new Request.Builder();
                builder.url(url);
                builder.get();
                httppost = builder.build();
                call = httpClient.newCall(httppost);
                try {
                    // execute() blocks until the response arrives, so this must run off the main
                    // thread. A null body throws inside the try and yields code 2.
                    bodyString = ((RealCall) call).execute().body().string();//返回数据
                    CoreUtils.logDebug(TAG, "REQ_CHECK_CDMS:bodyString=" + bodyString);
                    // only checks that the body parses as JSON
                    new JSONObject(bodyString);
                    // A non-JSON body makes the JSONObject constructor throw, and the catch turns
                    // that into code 2 with the parse error as the message. A JSON body still
                    // counts as success whatever the HTTP status, since the status is not checked.
                    String code = "1";
                    resultInfo.setCode(code);
                    resultInfo.setMessage(bodyString);
                } catch (Exception e) {
                    String code = "2";
                    resultInfo.setCode(code);
                    resultInfo.setMessage(e.getMessage());
                    CoreUtils.logDebug(TAG, android.os.InstallerSourceResolver.appendExceptionMessage(e, StringFormatter.builderOf("REQ_CHECK_CDMS:bodyString=", bodyString)));
                }
                break;
            case REQ_CHECK_MYCAR:
                // AppUtils.isChinaVersion selects which set of three endpoints is probed.
                String MYCAR_REG_HC = "https://health-a.example/rest/hc";
                boolean isChina = AppUtils.isChinaVersion(getActivity());
                String USSTR;
                String url2 = (isChina ? MYCAR_REG_HC : "https://health-b.example/rest/hc");
                USSTR = (isChina ? "https://calc-a.example/calcsvcs/getOnlineCalc/json" : "http://calc-b.example/calcsvcs/getOnlineCalc/json");
                // CDMS keeps the calculator URL before USSTR is reassigned to the product service
                // URL, so the second and third requests go to different addresses.
                String CDMS = USSTR;
                USSTR = (isChina ? "https://product-a.example/services/productService?wsdl" : "https://product-b.example/services/productService?wsdl");
                CoreUtils.logDebug(TAG, android.os.StringConcatHelper.concat("REQ_CHECK_MyCar:url=", url2));
                builder = new Request.Builder();
                builder.url(url2);
                builder.get();
                httppost = builder.build();
                call = AppContext.getInstance().getClient().newCall(httppost);
                resultInfo = new BaseInfo();
                // The three GET requests run in sequence inside one try. The first failure skips
                // the rest and yields code 2; on success, only the last response body is kept as
                // the message.
                try {
                    bodyString = ((RealCall) call).execute().body().string();//返回数据
                    CoreUtils.logDebug(TAG,
                            "REQ_CHECK_MyCar:bodyString=" + bodyString);
                    builder = new Request.Builder();
                    builder.url(CDMS);
                    builder.get();
                    httppost = builder.build();
                    call = AppContext.getInstance().getClient().newCall(httppost);
                    bodyString = ((RealCall) call).execute().body().string();//返回数据
                    CoreUtils.logDebug(TAG,
                            "REQ_CHECK_MyCar:bodyString=" + bodyString);
                    builder = new Request.Builder();
                    builder.url(USSTR);
                    builder.get();
                    httppost = builder.build();
                    call = AppContext.getInstance().getClient().newCall(httppost);
                    bodyString = ((RealCall) call).execute().body().string();//返回数据
                    CoreUtils.logDebug(TAG,
                            "REQ_CHECK_MyCar:bodyString=" + bodyString);
                    String code = "1";
                    resultInfo.setCode(code);
                    resultInfo.setMessage(bodyString);
                } catch (Exception e) {
                    CoreUtils.logDebug(TAG, android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("REQ_CHECK__MyCar:bodyString=")));
                    String code = "2";
                    resultInfo.setCode(code);
                    resultInfo.setMessage(e.getMessage());
                }
                break;
            default:
                // Codes other than the two above are handled by the base class.
                return super.doInBackground(requestCode);
        }
        return resultInfo;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters of the XML root are not applied.
        View v = inflater.inflate(R.layout.fragment_network_detection, null, false);
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this call must stay paired with the single registration in
        // onActivityCreated.
        mContext.unregisterReceiver(this.wifiSignalReceiver);
        cancelRequest(REQ_CHECK_CDMS);
        cancelRequest(REQ_CHECK_MYCAR);
        stopped = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels both checks and sets stopped, so onSuccess ignores any late result and onResume
        // knows to restart.
        cancelRequest(REQ_CHECK_CDMS);
        cancelRequest(REQ_CHECK_MYCAR);
        stopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stopped) {
            stopped = false;
            // Resetting to -1 makes checkNetwork treat the next reading as a change and start the
            // checks again.
            lastSignalLevel = -1;
            checkNetwork();
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (stopped) {
            return;
        }

        switch (requestCode) {
            case REQ_CHECK_CDMS:
                launchTitleText.setVisibility(View.VISIBLE);
                cdmsRequestText.setVisibility(View.VISIBLE);
                cdmsProgress.setVisibility(View.GONE);
                // After the first check finishes, the second row's title and spinner are shown and
                // REQ_CHECK_MYCAR starts, whether or not the first check succeeded.
                launchProgress.setVisibility(View.VISIBLE);
                BaseInfo cdmsResultInfo = (BaseInfo) result;
                // Code "1" shows success in green. Anything else shows the failure text in red;
                // for example, code "2" with message "timeout" is formatted into
                // tools_network_check_result_failed with "timeout".
                if (cdmsResultInfo.getCode().equals("1")) {
                    cdmsRequestText
                            .setText(R.string.tools_network_check_result_success);
                    cdmsRequestText.setTextColor(getResources().getColor(
                            com.renvenix.location.R.color.green_text_color));
                } else {
                    cdmsRequestText.setText(getString(
                            R.string.tools_network_check_result_failed,
                            cdmsResultInfo.getMessage()));
                    cdmsRequestText.setTextColor(getResources().getColor(
                            com.renvenix.location.R.color.red));
                }
                request(REQ_CHECK_MYCAR);
                break;
            case REQ_CHECK_MYCAR:
                BaseInfo mycarResultInfo = (BaseInfo) result;
                if (mycarResultInfo.getCode().equals("1")) {
                    launchRequestText
                            .setText(R.string.tools_network_check_result_success);
                    launchRequestText.setTextColor(getResources().getColor(
                            com.renvenix.location.R.color.green_text_color));
                } else {
                    launchRequestText.setText(getString(
                            R.string.tools_network_check_result_failed,
                            mycarResultInfo.getMessage()));
                    launchRequestText.setTextColor(getResources().getColor(
                            com.renvenix.location.R.color.red));
                }
                launchProgress.setVisibility(View.GONE);
                launchRequestText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The base class is called for every code, including the two handled above.
        super.onSuccess(requestCode, result);
    }
}
