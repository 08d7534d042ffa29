/*
 * Decides whether the current vehicle takes the heavy-duty path or the repair-data path, and opens
 * the matching web page. The serial number, package id, VIN and heavy-duty flag are refreshed from
 * the current diagnose report, or from stored preferences when there is no report. startMotorFlow
 * then either opens the heavy-duty site or sends a signed activation request. fetchMotorUrl
 * requests a signed URL for a VIN and search key. openUrl shows a URL in the in-app drawer when it
 * is enabled and otherwise hands it to a browser. saveVin delivers a VIN to a pending FixCallback
 * after spreading it to global diagnose state.
 */
package motor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.bean.CarIcon;
import app.device.message.MessageUtils;
import app.device2.DrawerPanelController;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.diagnose.ui2.CarTypeChecker;
import app.diagnose.web.NormalWebFragment;
import app.net.ParamRequest;
import app.orderpay.Analytics;
import app.meltetia.DialogShower;
import app.rentebex.SoftDatabase;
import analytics.AnalyticsReporter;

import text.StringFormatter;
import prefs.PreferenceStore;
import common.SignUtil;
import toast.ToastUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class MotorManager {

    /**
     * Current vehicle identity; refreshSerialNo and the four-argument constructor overwrite these,
     * and saveVin replaces vin.
     */
    public String vin, serialNo, packageId;
    /**
     * Copied from GDApplication.motorEnabled at construction; canUseFix returns false whenever it
     * is off.
     */
    public boolean flagEnabled;

    public DialogManager loadingDialog;
    public DialogShower serialSelector;

    /**
     * Set by callers waiting for a VIN; saveVin acts only while it is non-null and clears it after
     * one delivery.
     */
    public FixCallback pendingCallback;

    /**
     * Shared instance created on the first getInstance call; instances built with the
     * four-argument constructor do not replace it.
     */
    public static MotorManager instance;
    /**
     * True when the vehicle is treated as heavy duty; it sends startMotorFlow to the heavy-duty
     * site and lets canUseFix pass without the busy and lock checks.
     */
    public boolean serialMatched = false;

    /**
     * Leaves serial number, package id and VIN null until refreshSerialNo or saveVin fill them.
     */
    public MotorManager() {
        flagEnabled = GDApplication.motorEnabled;
    }

    public static MotorManager getInstance() {
        if (null == instance) instance = new MotorManager();
        return instance;
    }

    /**
     * Prefers the area id of the package's car icon to decide heavy duty; without one, it compares
     * the serial number case-insensitively against stored serial numbers, so serialNo must be
     * non-null here.
     */
    public MotorManager(Context context, String serialNo, String packageId, String vin) {
        this.serialNo = serialNo;
        this.packageId = packageId;
        this.vin = vin;
        this.flagEnabled = GDApplication.motorEnabled;

        final CarIcon carIcon = SoftDatabase.getInstance(context).getCarIcon(packageId);
        if (carIcon.hasAreaId) {
            this.serialMatched = CarTypeChecker.isHeavyDuty(carIcon.areaId);
        } else {
            final String carSerialNo = PreferenceStore.getInstance(context).getString("carAndHeavydutySerialNo");
            PreferenceStore.getInstance(context).getString("");
            final String heavyDutySerialNo = PreferenceStore.getInstance(context).getString("heavydutySerialNo");
            // A serial number equal to the stored heavy-duty one, e.g. abc123 against ABC123,
            // marks the vehicle heavy duty whatever the package.
            if (this.serialNo.equalsIgnoreCase(heavyDutySerialNo)) {  // 重卡
                this.serialMatched = true;
            } else if (this.serialNo.equalsIgnoreCase(carSerialNo)) {
                this.serialMatched = packageId.startsWith("");
            }
        }
    }

    /**
     * Without support it asks for login: if login is not satisfied it returns false without a
     * toast, otherwise it shows the not-supported toast and still returns false.
     */
    public static boolean checkMotorSupport(Context context) {
        boolean isSupport;
        if (android.os.StringConcatHelper.isPreferenceEmpty(context, "carAndHeavydutySerialNo")
                && android.os.StringConcatHelper.isPreferenceEmpty(context, "")) {
            isSupport = false;
        } else {
            isSupport = true;
        }

        if (!isSupport) {
            if (!LoginHelper.requireLogin(context, 1)) {
                return false;
            } else {
                ToastUtils.showShort(context, R.string.motor_not_support);
            }
        }

        return isSupport;
    }

    /**
     * Clears the serial number first so no stale value survives, then copies package id,
     * heavy-duty flag, serial number and VIN from the current report; without a report only
     * serialNo is set, and package id, VIN and serialMatched keep their old values.
     */
    public final void refreshSerialNo(Context context) {
        this.serialNo = "";
        if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
            this.packageId = StringUtils.formatPackageId(DiagnoseFlowManager.getInstance().getCurrentReport().getPackageId());
            this.serialMatched = CarTypeChecker.isHeavyDuty(DiagnoseFlowManager.getInstance().getCurrentReport().getAreaID());
            this.serialNo = DiagnoseFlowManager.getInstance().getCurrentReport().getSerialNo();
            this.vin = DiagnoseFlowManager.getInstance().getCurrentReport().getVin();

            String year = DiagnoseFlowManager.getInstance().getCurrentReport().getYear();
            String model = DiagnoseFlowManager.getInstance().getCurrentReport().getModel();

            String carName = "DEMO".equalsIgnoreCase(DiagnoseFlowManager.getInstance().getCurrentReport().getCarName())
                    ? DiagnoseFlowManager.getInstance().getCurrentReport().getCar_series()
                    : DiagnoseFlowManager.getInstance().getCurrentReport().getCarName();

        } else {
            final String carSerialNo = PreferenceStore.getInstance(context).getString("carAndHeavydutySerialNo");
            final String heavyDutySerialNo = PreferenceStore.getInstance(context).getString("");

            // A non-empty value from the first preference wins; otherwise the stored
            // car-and-heavy-duty serial number is used.
            if (!TextUtils.isEmpty(heavyDutySerialNo)) {
                this.serialNo = heavyDutySerialNo;
            } else {
                this.serialNo = carSerialNo;
            }
        }
    }

    /**
     * Does nothing unless a callback is pending; the VIN is saved, published to DiagnoseConstants,
     * the flow manager and the current report before the callback runs, so the callback sees the
     * updated global state.
     */
    public final void saveVin(Context context, String vin) {
        if (pendingCallback != null) {
            this.vin = vin;
            AppUtils.saveVinCode(context, vin, "");
            DiagnoseConstants.VIN_CODE = this.vin;
            DiagnoseFlowManager.getInstance().onVinReceived(this.vin);

            if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
                DiagnoseFlowManager.getInstance().getCurrentReport().setVin(this.vin);
            }

            pendingCallback.onVinInput(this.vin);
            pendingCallback = null;
        }
    }

    /**
     * Refreshes state first, so the packageId argument only takes part in the null check. With the
     * flag on, a heavy-duty vehicle always passes; any other vehicle needs a non-null packageId
     * and MainActivity neither busy nor locked, e.g. flag on, not heavy duty and isBusy true gives
     * false.
     */
    public final boolean canUseFix(Context context, String packageId) {
        refreshSerialNo(context);
        return this.flagEnabled && this.serialMatched
                || this.flagEnabled && packageId != null && !MainActivity.isBusy && !MainActivity.isLocked && !this.serialMatched;
    }

    /**
     * 打开重卡移动站
     */
    public final void openHeavyDutyWeb(Context context) {
        // Records the click with the current serial number, then opens the configured
        // motor_heavyDuty_web address (or its built-in default) titled with the hd_fix string.
        Analytics.AnalyticsHolder.INSTANCE.trackEvent(serialNo, "");
        AnalyticsReporter.trackFuncClick("", "", 2);
        openUrl(context, NetworkUtils.getConfigUrl(context, "motor_heavyDuty_web", "http://v4.truckportal.example"),
                context.getString(R.string.hd_fix));
    }

    public final void startMotorFlow(Activity activity, int mode, String oeNo) {
        // Returns early when isFastClick reports a repeat tap within the 1500 ms window.
        if (AppUtils.isFastClick(1500L, 4945)) {
            return;
        }

        // Refreshing first makes serialMatched and serialNo reflect the current report before the
        // branch is chosen.
        refreshSerialNo(activity);
        if (serialMatched) {
            // 重卡移动站
            openHeavyDutyWeb(activity);

        } else {
            // The non-heavy-duty path needs network, login and a serial number, in that order;
            // each failing check ends the flow, and of these checks only the empty-serial case
            // shows a toast from this method.
            if (!NetworkUtils.checkNetwork(activity))
                return;

            if (!LoginHelper.requireLogin(activity, 1)) // 登录
                return;

            if (TextUtils.isEmpty(serialNo)) {
                ToastUtils.showShort(activity, R.string.motor_not_support);
                return;
            }

            // Flag 0 with no card password leaves the password out of the URL; the result goes to
            // a FlowCallback built with this manager, the activity, mode and oeNo.
            activateMotor(activity, serialNo, null, "0",
                    new FlowCallback(this, activity, mode, oeNo));
        }
    }

    /**
     * The in-app drawer is used only when drawer support is on and the context is a BaseActivity
     * whose drawer panel is enabled; the bundle carries the URL, title and icon for
     * NormalWebFragment.
     */
    public final void openUrl(Context context, String url, String title) {
        // 在应用内的Web页面打开
        if (DrawerPanelController.vinEnabled
                && context instanceof BaseActivity
                && ((BaseActivity) context).drawerPanel.isEnabled()) {
            final Bundle args = MessageUtils.newBundle(
                    "bundle_key_url", url, "drawer_left_title", title);
            args.putInt("drawer_left_icon", com.zenmeno.core.R.drawable.fix_moto_icon);
            ((BaseActivity) context).showDrawerFragment(NormalWebFragment.class.getName(), args, true);
            // Returning here keeps the browser fallback from also opening the page.
            return;
        }
        // 跳到浏览器打开
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * Returns without feedback when there is no network or login is not satisfied. Analytics uses
     * this.serialNo, while the request and its signature use the serialNo argument.
     */
    public final void fetchMotorUrl(Context context, String serialNo, String vin, String oeNoOrOemSN) {
        if (!NetworkUtils.isNetworkAvailable(context))
            return;
        if (!LoginHelper.requireLogin(context, 1)) // 登录
            return;

        Analytics.AnalyticsHolder.INSTANCE.trackEvent(this.serialNo, "X431 FIX");
        AnalyticsReporter.trackFuncClick("X431 FIX", "", 2);

        final String userID = PreferenceStore.getInstance(GDApplication.appContext)
                .getString("user_id");
        final String signword = LoginHelper.getSignWord2();

        String requestUrl = NetworkUtils.getConfigUrl(context,
                "getMotorUrlBySn", "http://api.vendor.example/rest/syscode/getMotorUrlBySn.json?");
        // Parameters are appended in a fixed order and the signature, computed from the serial
        // number and sign word only, is appended last.
        requestUrl = android.os.ViewHelper.concatThree(requestUrl, "", userID);
        requestUrl = android.os.ViewHelper.concatThree(requestUrl, "", vin);
        requestUrl = android.os.ViewHelper.concatThree(requestUrl, "&serialNo=", serialNo);
        requestUrl = android.os.ViewHelper.concatThree(requestUrl, "&Search=", oeNoOrOemSN);
        requestUrl = StringFormatter.newBuilder(requestUrl, "&sign=").append(SignUtil.sign(serialNo, signword)).toString();

        final ParamRequest paramRequest = new ParamRequest(context);
        paramRequest.request(requestUrl, new ParamRequest.Listener() {
            @Override
            public void onResponse(boolean isSuccess, String body) {
                // Code 0 opens the returned MotorUrl; -1 and other codes show an error dialog
                // built from the reply. A failed request, or JSON lacking code, MotorUrl or
                // message, falls through to the network-error toast showing the raw body.
                if (isSuccess) {
                    try {
                        final JSONObject json = new JSONObject(body);
                        final String code = json.getString("code");
                        final String error;
                        if ("0".equals(code)) {
                            final String url = json.getString("MotorUrl");
                            MotorManager.this.openUrl(context, url, context.getString(R.string.oe_fix));
                            return;

                        } else if ("-1".equals(code)) {
                            error = context.getString(R.string.feedback_error_tips_658) + "" + json.getString("code");

                        } else {
                            error = context.getString(R.string.get_data_fail) + "" + json.getString("message")
                                    + "" + json.getString("code");
                        }
                        showLoadError(MotorManager.this, context, error);
                        return;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ToastUtils.showText(context, context.getString(R.string.common_network_error) + ".  " + body);
            }
        });
    }

    /**
     * Throws NullPointerException when mgr is null; otherwise shows a single-button confirm dialog
     * with the error text.
     */
    public static void showLoadError(MotorManager mgr, final Context context, String error) {
        Objects.requireNonNull(mgr);
        new DialogManager().showSingleButtonDialog(context, error, R.string.load_data_failed,
                R.string.btn_confirm, true, null);
    }

    /**
     * Returns without calling the callback if login is not satisfied. Without network the callback
     * gets code -2 at once; otherwise the callback receives the server code, the optional result
     * field, the raw body and a localized message.
     */
    public static void activateMotor(final Context context, String serialNo, String cardPassword, String flag, final ActivationCallback callback) {
        if (!LoginHelper.requireLogin(context, 1)) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {

            final ParamRequest request = new ParamRequest(context);
            final String userID = PreferenceStore.getInstance(GDApplication.appContext)
                    .getString("user_id");
            final String signword = LoginHelper.getSignWord2();
            final String baseUrl = NetworkUtils.getConfigUrl(context, "motorCardReg",
                    "http://api.vendor.example/rest/syscode/motorCardReg.json?");
            String requestUrl = android.os.ViewHelper.concatThree(baseUrl, "", userID);
            // Only flag 1 sends the card password; startMotorFlow passes flag 0, so its URL
            // carries user id, flag and serial number.
            if ("1".equals(flag)) {
                requestUrl = android.os.ViewHelper.concatThree(requestUrl, "&cardPasw=", cardPassword);
            }
            requestUrl = android.os.ViewHelper.concatThree(requestUrl, "&flag=", flag);
            requestUrl = android.os.ViewHelper.concatThree(requestUrl, "&serialNo=", serialNo);
            request.request(StringFormatter.newBuilder(requestUrl, "&sign=").append(SignUtil.sign(serialNo, signword))
                    .toString(), new ParamRequest.Listener() {
                @Override
                public void onResponse(boolean isSuccess, String body) {
                    if (isSuccess) {
                        try {
                            final JSONObject json = new JSONObject(body);
                            final String code = json.getString("code");
                            // The result field is optional and becomes an empty string when
                            // absent, whereas a missing code ends in the -2 network-error result.
                            final String result = json.has("result") ? json.getString("result") : "";
                            final String msg;
                            // Code 0 maps to the success text; 600 to 603 map to their own texts
                            // with a colon and the code appended, e.g. 601 yields the 601 text
                            // followed by :601.
                            if ("0".equals(code)) {
                                msg = context.getString(R.string.adas_activation_success);
                            } else if ("600".equals(code)) {
                                msg = context.getString(R.string.activation_error600)
                                        + ":" + code;
                            } else if ("601".equals(code)) {
                                msg = context.getString(R.string.adas_activation_error601)
                                        + ":" + code;
                            } else if ("602".equals(code)) {
                                msg = context.getString(R.string.activation_error602)
                                        + ":" + code;
                            } else if ("603".equals(code)) {
                                msg = context.getString(R.string.adas_activation_error603)
                                        + ":" + code;
                            } else {
                                // Other codes use the server message; flag 1 frames it as an
                                // activation failure, any other flag as a data-load failure.
                                final String error = json.getString("message") + ":"
                                        + json.getString("code");
                                if ("1".equals(flag)) {//激活失败信息
                                    msg = context.getString(R.string.adas_activation_error) + error;
                                } else {
                                    msg = context.getString(R.string.load_data_failed) + ". " + error;
                                }
                            }
                            callback.onResult(code, result, body, msg);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached after a failed request or a JSON error; code and value are both -2
                    // and the message appends the raw body.
                    callback.onResult("-2", "-2", "", context.getString(R.string.common_network_error)
                            + ".  " + body);
                }
            });
        } else {
            callback.onResult("-2", "-2", "",
                    context.getString(R.string.common_network_error));
        }
    }

    /**
     * Receives every activation outcome except an unsatisfied login; resultCode is the server
     * code, or -2 for network and parse failures.
     */
    public interface ActivationCallback {
        void onResult(String resultCode, String value, String body, String message);
    }

}
