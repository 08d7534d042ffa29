/*
 * Keeps the state of a diagnosis session started by an external app and turns that app's intents
 * into actions. handleLoginIntent reads MRDiagType and answers some types by broadcast or by
 * finishing the Activity. Otherwise it stores the login fields and diagType, parses the login JSON
 * and starts a login. The stored diagType drives the isXxx checks and is reset to -1 whenever
 * finishWithResult runs or launchMogoApp relaunches the external app. Report methods build a
 * code/message JSON and pass it through clearDiagInfoAndFinish, which clears DiagnoseFlowManager's
 * flags and sets the JSON as the Activity result.
 */
package app.elnorel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.SoundPlayer;

import app.model.BindingFragment;
import app.model.BindingFragmentBody;
import app.model.WebConfig;

import app.dialog.MessageDialog;

import app.orderpay.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;

import analytics.AnalyticsReporter;
import callback.InputCallback;
import caricon.CarIconManager;
import callback.ResultCallback;
import app.common.StringUtils;
import app.diag.DiagnoseFlowManager;
import json.JsonParser;
import prefs.PreferenceStore;
import app.http.RequestException;

/**
 * MG外部启动出入的处理类
 */
public final class MogoDiagSession {
    private static final String MOGO_MODEL = "AIDTOOLS_Mogo";
    private static final String TOOL_MINI_MODEL = "Tool_mini";
    private static final String KOB2_MODEL = "KOB2-AL00HN";
    private static final String AGM3_MODEL = "AGM3";
    private static final String BZD_AL00 = "BZD-AL00";
    private static final String KOB2KZ_AL00 = "KOB2KZ-AL00";
    /**
     * Replaced by getInstance whenever an Activity is passed; the type 8 and 12 paths and
     * launchMogoApp cast it to Activity, so those need an Activity stored here.
     */
    public Context context;
    /**
     * 外部app发来的diagType
     */
    public int diagType = -1;

    /**
     * Created lazily by getInstance and then reused, so fields persist between intents until one
     * of the reset paths clears them.
     */
    public static MogoDiagSession instance = null;
    /**
     * Set from the serialNo extra on each intent that reaches login parsing, and forwarded as
     * serialNumber by launchMogoApp.
     */
    public String serialNumber = "";

    /**
     * 配置是否魔谷Pro应用
     */
    public static boolean isMoguProApp = false; 
    /***
     * 诊断软件对应，M站的诊断软件的activity
     */
    public String settingActivityName = "com.mrdata.mogo.activity.SettingActivity";
    /**
     * Activity class names inside the external package that launchMogoApp starts: launch by
     * default, main for type 3, table result whenever diagType is 12.
     */
    public String launchActivityName = "com.mrdata.mogo.activity.LaunchActivity";
    public String mainActivityName = "com.mrdata.mogo.MainActivity";
    public String tableResultActivityName = "com.mrdata.mogo.activity.TableResultActivity";     //传统诊断

    /**
     * 是否支持电池包信息读取
     */
    public static boolean supportBatteryPackage = false;
    /**
     * 是否手动模式
     */
    public boolean manualMode = false;
    //手动登录或自动登录
    //0:手动登录 1:自动登录
    public static int loginMode = 1;
    //MR登录的jwt 免登
    public static boolean loginJwt = false;
    //MR用户信息
    public String userName, password;
    /**
     * Taken from the parsed login data; stays empty until a login intent parses successfully, and
     * is passed on by launchMogoApp.
     */
    public String token = "";
    /**
     * Parsed from loginInfo in handleLoginIntent and handed to LoginDialog by loginWithCallback
     * and by the type 16 token refresh.
     */
    public BindingFragment loginBean;
    /**
     * Raw login JSON, from MRLoginInfo when present, else MRLoginJwt; if neither extra exists the
     * previous value is kept and parsed again.
     */
    public String loginInfo;
    /**
     * Replaced by each loginWithCallback call and by type 16; clearCallback dereferences it, so it
     * must only run after a login has been started.
     */
    public LoginDialog loginHelper;

    /**
     * Reset to false on every intent that gets past the early-return types.
     */
    public boolean reconnectNeeded = false;
    /**
     * 是否取消了诊断
     */
    public boolean cancelled = false;

    /**
     * Battery reports collected by storeBatteryReport; cleared when a type 17 session starts and
     * after sendBatteryReport, and both being null means the no-data result.
     */
    public JSONObject batteryData, analysisData;
    public boolean needsExitConfirm = false;   //有未更新的软件时，返回M站时，是否需要弹框提示
    /** The reset package's start: 1 opens MULODO directly in reset mode. */
    public static int resetVersion = 0;
    /**
     * Substring match on Build.MODEL, so any model string that merely contains one of these tokens
     * also counts; the other model checks below work the same way.
     */
    public static boolean isSpecialDevice() {
        return Build.MODEL.contains(BZD_AL00) || Build.MODEL.contains(KOB2KZ_AL00);
    }
    public static boolean isAgm3Device() {
        return Build.MODEL.contains(AGM3_MODEL);
    }

    public static boolean isToolMiniDevice() {
        return Build.MODEL.contains(TOOL_MINI_MODEL);
    }
    //KOB2
    public static boolean isKob2Device() {
        return Build.MODEL.contains(KOB2_MODEL);
    }

    /** Devices whose system does not take the extra companion apps (screencast). */
    public static boolean isRestrictedDevice() {
        // True on the special models and on anything isMogoDevice accepts, which includes the Pro
        // app flag.
        return isSpecialDevice() || isMogoDevice();
    }

    public static boolean isMogoDevice() {
        // Also true on any device when isMoguProApp is set; that flag is false until the first
        // session is constructed, so the result can change after getInstance runs.
        return Build.MODEL.contains(MOGO_MODEL) || isMoguProApp;
    }


    /**
     * Reads apk_soft_name from PreferenceStore and sets the static isMoguProApp by
     * case-insensitive match, so the flag reflects the most recently constructed session.
     */
    public MogoDiagSession(Context ctx) {
        context = ctx;
        String softName = PreferenceStore.getInstance(ctx).getString("apk_soft_name");
        isMoguProApp = "MRAIDTOOLS_MOGU_PRO_APP".equalsIgnoreCase(softName);
    }

    /**
     * An Activity context replaces the stored one; a non-Activity context is used only for first
     * creation and is otherwise ignored.
     */
    public static MogoDiagSession getInstance(Context context) {
        if (instance == null) {
            instance = new MogoDiagSession(context);
        } else if (context instanceof Activity) {
            instance.context = context;
        }
        return instance;
    }

    /**
     * 广播序列号
     */
    public static void broadcastSerialNumber(Context context, String serialNumber) {
        // Explicit package plus action, with type 1 marking a serial number message for the
        // receiver.
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.putExtra("serialNumber", serialNumber);
        intent.setAction("MOGO_BROADCAST");
        intent.setPackage("com.mrdata.mogo");
        context.sendBroadcast(intent);
    }

    /**
     * With a null callback, type 19 skips its early return and falls through to login parsing, and
     * types 17 and 20 log in without reporting back.
     */
    public int handleIntent(Intent intent) {
        return handleLoginIntent(intent, null);
    }

    /**
     * 解析M站传入的登录信息，并按诊断类型处理
     */
    public int handleLoginIntent(Intent intent, final ResultCallback callback) {
        // Returns -1 for a missing intent, missing extras, a missing MRDiagType key or a
        // RequestException; every other outcome returns the type itself.
        if (intent == null || intent.getExtras() == null)
            return -1;
        // Cleared first so each new request starts without the exit confirm dialog in
        // finishWithResult.
        needsExitConfirm = false;
        Bundle bundle = intent.getExtras();
        Log.i("haizhi", "mdiagType1:" + bundle.toString());
        if (!bundle.containsKey("MRDiagType")) {
            return -1;
        }
        final int mdiagType = bundle.getInt("MRDiagType");
        Log.i("haizhi", "mdiagType:" + mdiagType);
        // Types 15, 8 and 9 return before the login fields or diagType are touched; 19 with a
        // callback stores diagType and reports code 0 at once without logging in.
        if (mdiagType == 15) {
            // Replies with a type 4 broadcast that reports jwt login and battery pack support as
            // true, regardless of the current flags.
            Intent intent1 = new Intent("MOGO_BROADCAST");
            intent1.putExtra("type", 4);
            intent1.putExtra("isLoginJwt", true);
            intent1.putExtra("isSupportBatteryPackage", true);
            intent1.setPackage("com.mrdata.mogo");
            context.sendBroadcast(intent1);
            return mdiagType;
        } else if (mdiagType == 19 && callback != null) {
            diagType = mdiagType;
            callback.onResult(0, "");
            return mdiagType;
        } else if (mdiagType == 13) {
            // Type 13 only resets cancelled here, then continues through login parsing and leaves
            // through the final else without logging in.
            cancelled = false;
        } else if (mdiagType == 8) {    //退诊退程序
            ((Activity) context).finish();
            // Relies on context being an Activity; no session field is reset on this path.
            return mdiagType;
        } else if (mdiagType == 9) {
            // Type 9 replies with the device ICCID in a type 3 broadcast.
            Intent intent1 = new Intent();
            intent1.putExtra("type", 3);
            intent1.putExtra("iccid", DeviceUtils.getIccid(context));
            intent1.setAction("MOGO_BROADCAST");
            intent1.setPackage("com.mrdata.mogo");
            context.sendBroadcast(intent1);
            return mdiagType;
        }

        //解析M站登录信息
        userName = bundle.getString("MRLoginUserName");
        // Stored before parsing, so they stay set even when the login JSON later fails to parse.
        password = bundle.getString("MRLoginPassword");
        serialNumber = bundle.getString("serialNo");
        //这些类型不改变MRDiagType
        boolean isNoNeedChageDiagType = mdiagType == 7
                || mdiagType == 6
                || mdiagType == 10
                || mdiagType == 16
                || mdiagType == 15
                || mdiagType == 18;
        // For the listed types diagType keeps its earlier value, so the isXxx checks keep
        // reporting the earlier session's type; e.g. diagType 17 followed by a type 7 intent stays
        // 17. Every other type overwrites it.
        if (isNoNeedChageDiagType) {
            CoreUtils.logInfo("haizhi", "initMRLoginInfo 不改变MRDiagType的值:" + mdiagType);
        } else {
            diagType = mdiagType;
        }

        reconnectNeeded = false;

        // Both default to false when the extra is absent, so an intent that omits them clears an
        // earlier true value.
        manualMode = bundle.getBoolean("isManualMode", false);
        supportBatteryPackage = bundle.getBoolean("isSupportBatteryPackage", false);
        // Recomputed on every intent, so an earlier manual login does not carry over.
        if (manualMode) {
            loginMode = 0;
        } else {
            loginMode = 1;
        }

        // MRLoginInfo wins when both keys are present, and loginJwt records which extra supplied
        // loginInfo.
        if (bundle.containsKey("MRLoginInfo")) {      //登录信息
            loginInfo = bundle.getString("MRLoginInfo");
            loginJwt = false;
        } else if (bundle.containsKey("MRLoginJwt")) {    //MR的jwt 免登
            loginInfo = bundle.getString("MRLoginJwt");
            loginJwt = true;
        }

        try {
            // A parse failure surfaces as RequestException and goes to the catch below.
            loginBean = JsonParser.getInstance().parse(loginInfo, BindingFragment.class);
            BindingFragmentBody data = loginBean.getData();
            token = data.getToken();
            WebConfig xmpp = data.getXmpp();
            //未配置xmpp时使用默认地址
            if (TextUtils.isEmpty(xmpp.getDomain())) {
                // When the domain is empty, default connection values are written into the parsed
                // object in place, before any login uses loginBean.
                xmpp.setDomain("192.168.30.60:10201");
                xmpp.setIp("im.xmpp.example");
                xmpp.setPort("10101");
            }
            CoreUtils.logInfo("haizhi", "***收到MR登录信息 MRDiagType:" + diagType + " mdiagType:" + mdiagType + " isManualMode:" + manualMode + " \nuserName:" + userName);
            CoreUtils.logInfo("haizhi", "***收到MR序列号:serialNumber:" + serialNumber);
            CoreUtils.logInfo("haizhi", "***收到MR isSupportBatteryPackage:" + supportBatteryPackage);
            CoreUtils.logInfo("haizhi", "***收到MR isLoginJwt:" + loginJwt);
            // Types 5, 6, 10 and 18 log in with no follow-up callback; 16 only refreshes the token
            // on a fresh LoginDialog.
            if (mdiagType == 5 || mdiagType == 6 || mdiagType == 10 || mdiagType == 18) {
                loginWithCallback(null);
            } else if (mdiagType == 16) {
                loginHelper = new LoginDialog(context);
                CoreUtils.logInfo("haizhi", "---刷新 新用户中心的TOKEN----");
                loginHelper.refreshToken(loginBean, true);
            } else if (mdiagType == 7) {
                // The callbacks below run after the login finishes; each first calls clearCallback
                // so both shared commonCallback slots are empty for later logins.
                loginWithCallback(new InputCallback() {
                    @Override
                    public void onResult(int text) {
                        clearCallback();
                        String serialNumber = DeviceUtils.getSerialNumber(context);
                        CoreUtils.logInfo("haizhi", "----------车型软件刷新结束--获取序列号---onResult:" + text + " serialNumber:" + serialNumber);
                        // Type 7 reads the serial from the device rather than the serialNo extra
                        // and broadcasts it.
                        broadcastSerialNumber(context, serialNumber);
                    }
                });
            } else if (mdiagType == 12) {//传统诊断
                // Type 12 records analytics before logging in, then opens the diagnosis module on
                // the stored Activity context once the login completes.
                Analytics.Holder.INSTANCE.trackEvent(DeviceUtils.getSerialNumber(context), "传统诊断");
                AnalyticsReporter.trackFuncClick("traditional_diagnosis", "", 1);
                loginWithCallback(new InputCallback() {
                    @Override
                    public void onResult(int text) {
                        clearCallback();
                        String serialNumber = DeviceUtils.getSerialNumber(context);
                       DiagnoseFlowManager.getInstance().openDiagModuleSimple((Activity) context, DiagnoseFlowManager.carIconFlag, 0);
                        CoreUtils.logInfo("haizhi", "----------车型软件刷新结束--传统诊断---onResult:" + text + " serialNumber:" + serialNumber);
                    }
                });
            } else if (mdiagType == 17) { //电池包诊断
                // A new battery session starts with no stored reports, so exitDiagnosis treats it
                // as no data until storeBatteryReport runs.
                batteryData = null;
                analysisData = null;
                Analytics.Holder.INSTANCE.trackEvent(DeviceUtils.getSerialNumber(context), "电池包检测");
                AnalyticsReporter.trackFuncClick("batteryPack_diag", "", 2);
                loginWithCallback(new InputCallback() {
                    @Override
                    public void onResult(int text) {
                        clearCallback();
                        String serialNumber = DeviceUtils.getSerialNumber(context);
                        CoreUtils.logInfo("haizhi", "----------车型软件刷新结束---BMS_DIAG--onResult:" + text + " serialNumber:" + serialNumber);
                        // Types 17 and 20 report the device serial to the caller with code 0;
                        // without a callback the login still runs.
                        if (callback != null) {
                            callback.onResult(0, serialNumber);
                        }
                    }
                });
            } else if (mdiagType == 20) {
                loginWithCallback(new InputCallback() {
                    @Override
                    public void onResult(int text) {
                        clearCallback();
                        String serialNumber = DeviceUtils.getSerialNumber(context);
                        CoreUtils.logInfo("haizhi", "----------车型软件刷新结束---BMS_DIAG--onResult:" + text + " serialNumber:" + serialNumber);
                        if (callback != null) {
                            callback.onResult(0, serialNumber);
                        }
                    }
                });
            } else {
                // Any other type that reaches here, such as 13 or 19 without a callback, has its
                // login data parsed but no login started.
                return mdiagType;
            }
        } catch (RequestException e) {
            // Fields assigned before the failure, such as userName and diagType, stay set.
            CoreUtils.logErrorTag("haizhi", "initMRLoginInfo err:" + e);
            e.printStackTrace();
            return -1;
        }
        return mdiagType;
    }

    /**
     * Uses the fields set by handleLoginIntent, so loginBean must already be parsed. The same
     * callback goes on CarIconManager and on the new LoginDialog, whose onSuccess is then driven
     * with the parsed bean.
     */
    public void loginWithCallback(InputCallback inputCallback) {
        loginHelper = new LoginDialog(context);
        CoreUtils.logInfo("haizhi", "---开始登陆X431账号----");
        CarIconManager.getInstance(context).commonCallback = inputCallback;
        loginHelper.userName = userName;
        loginHelper.password = password;
        loginHelper.commonCallback = inputCallback;
        loginHelper.onSuccess(500, loginBean);
    }

    /**
     * Starts one activity of the external package with the login fields, token, serial and current
     * ICCID. diagType 12 always opens the table result activity; otherwise type 3 opens main and
     * any other type the launch activity. e.g. diagType 5, type 2 opens the launch activity and
     * also sends a type 2 broadcast.
     */
    public void launchMogoApp(int type) {
        Bundle bundle = new Bundle();
        bundle.putString("MRLoginUserName", userName);
        bundle.putString("MRLoginPassword", password);
        bundle.putString("token", token);
        bundle.putString("serialNumber", serialNumber);
        bundle.putString("iccid", DeviceUtils.getIccid(context));
        Activity activity = (Activity) context;

        boolean isTraditionDiag = diagType == 12;
        if (isTraditionDiag) {
            StringUtils.startApp(activity, "com.mrdata.mogo", tableResultActivityName, bundle);
        } else if (type == 3) {//显示主界面
            StringUtils.startApp(activity, "com.mrdata.mogo", mainActivityName, bundle);
        } else {
            StringUtils.startApp(activity, "com.mrdata.mogo", launchActivityName, bundle);
        }
        // The broadcast is sent in addition to the start, also when diagType 12 chose the table
        // result activity.
        if (type == 2) {
            Intent intent1 = new Intent("MOGO_BROADCAST");
            intent1.putExtra("type", type);
            intent1.setPackage("com.mrdata.mogo");
            context.sendBroadcast(intent1);
        }
        // After a relaunch every isXxx check returns false until a new intent stores a type.
        diagType = -1;
    }

    /**
     * 清除登录回调
     */
    public void clearCallback() {
        // Empties both slots that loginWithCallback filled; called from inside each login callback
        // so it fires once.
        CarIconManager.getInstance(context).commonCallback = null;
        loginHelper.commonCallback = null;
    }

    /**
     * 清除MR诊断信息，回调结果并结束当前页面
     *
     * @param activity       当前诊断界面
     */
    public void clearDiagInfoAndFinish(Activity activity, JSONObject resultDataJson) {
        // Resets diagType and the MR flags on the flow manager before returning, so a later intent
        // starts with no MR diagnosis active.
        diagType = -1;
        DiagnoseFlowManager flowManager = DiagnoseFlowManager.getInstance();
        CoreUtils.logInfo("haizhi", "---clearMRDiagInfo---");
        flowManager.diagnoseInfo.isMrDiag = false;
        flowManager.mrDiagStarted = false;
        flowManager.mrReportPending = false;
        flowManager.resetMrReport();
        flowManager.resetMrState();
        flowManager.mrSessionActive = false;
        Intent intent = new Intent();
        // The report goes back as a JSON string under the result extra; resultDataJson must be
        // non-null.
        intent.putExtra("result", resultDataJson.toString());
        finishWithResult(activity, intent);
    }

    /**
     * diagType is reset immediately, even when the confirm dialog is shown and the Activity stays
     * open until the user confirms.
     */
    public void finishWithResult(final Activity activity, final Intent intent) {
        CoreUtils.logInfo("haizhi", "---MR -finishAcitivty---:" + needsExitConfirm);
        diagType = -1;
        if (!needsExitConfirm) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            //提示后，点击确定退出当前页面
            SoundPlayer.getInstance().playSound("exit_diag", R.raw.warning, -1);
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.setIconResource(R.drawable.warning);
            // The dialog cannot be cancelled, so the confirm button is the only way out; it stops
            // the sound, clears the flag and then sets the result.
            messageDialog.setCancelable(false);
            messageDialog.setMessageResource(R.string.reconnect_err_tips_message);
            messageDialog.setPositiveButton(R.string.common_confirm, true, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SoundPlayer.getInstance().stopSound("exit_diag");
                    needsExitConfirm = false;
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
            messageDialog.show();
        }
    }

    public void storeBatteryReport(Context context, int mode, JSONObject data) {
        // Mode 0 stores the analysis report and any other mode the battery report, replacing an
        // earlier one of the same kind.
        if (mode == 0) {
            analysisData = data;
        } else {
            batteryData = data;
        }
        new DialogManager().showOkDialog(context, context.getString(R.string.mr_message_tip03), null);
        CoreUtils.logInfo("haizhi", "收集MR电池包报告：" + data);
    }

    public void exitDiagnosis(final Activity activity, boolean isShowExitTip) {
		// No data means both reports are still null; either one is enough for a success result.
		boolean isGetNoData = analysisData == null && batteryData == null;
		if (isShowExitTip) {
			// With the tip, the report is sent only on confirm and the message warns when nothing
			// was collected; cancel keeps the session running.
			new DialogManager().showYesNoDialog(activity, isGetNoData ? R.string.mr_message_tip01 : R.string.dialog_diagnose_exit, new DialogManager.DialogCallback() {
				@Override
				public void onConfirm() {
					sendBatteryReport(activity, isGetNoData);
				}
				@Override
				public void onCancel() {

				}
			});
		} else {
			sendBatteryReport(activity, isGetNoData);
		}
    }

    public void sendBatteryReport(Activity activity, boolean isGetNoData) {
        // e.g. only batteryData set gives code 0, the success message, data present and
        // analysis_data absent, since org.json's put with a null value removes the key.
        String message = context.getString(isGetNoData ? R.string.mr_message_tip02 : R.string.success);
        JSONObject resultDataJson = new JSONObject();
        try {
            resultDataJson.put("code", isGetNoData ? 1 : 0);
            resultDataJson.put("message", message);
            resultDataJson.put("data", batteryData);
            resultDataJson.put("analysis_data", analysisData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reports and diagType are cleared before finishing, so a second exit reports no data.
        batteryData = null;
        analysisData = null;
        diagType = -1;
        CoreUtils.logInfo("haizhi", "返回给MR的电池包报告:" + resultDataJson);
        clearDiagInfoAndFinish(activity, resultDataJson);
    }

    /**
     * 回调VIN结果
     */
    public void sendVinReport(Activity activity, String vin) {
        int code = 0;
        String message = context.getString(R.string.success);

        // A null or empty vin gives code 1 and the failed message; the vin key is then absent or
        // empty.
        if (TextUtils.isEmpty(vin)){
            message = context.getString(R.string.failed);
            code = 1;
        }
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("code", code);
            dataJson.put("message", message);
            dataJson.put("vin", vin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        clearDiagInfoAndFinish(activity, dataJson);
    }

    /**
     * 回调车型诊断结果
     */
    public void sendReport(Activity a, boolean isSafeLamp, JSONObject data, boolean hasDtc) {
        // Only a DiagnoseActivity has its loading state changed; other activities go straight to
        // the report.
        if (a instanceof DiagnoseActivity) {
            ((DiagnoseActivity) a).setLoading(true);
            ((DiagnoseActivity) a).dismissLoading();
        }
        String message = context.getString(R.string.success);

        JSONObject resultDataJson = new JSONObject();
        int resultCode = 0;
        // Code 1 when there is no data or isSafeLamp is set, and hasDtc then picks failed over the
        // not-supported message; e.g. data present with isSafeLamp false gives code 0 and success.
        if (data == null || isSafeLamp) {
            resultCode = 1;
            message = context.getString(hasDtc ? R.string.failed : R.string.func_not_support_vehicle);
        }

        try {
            resultDataJson.put("code", resultCode);
            resultDataJson.put("message", message);
            resultDataJson.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CoreUtils.logInfo("haizhi", "返回给MR的 M站报告:" + data);
        clearDiagInfoAndFinish(a, resultDataJson);
    }


    /**
     * Builds a code/message JSON without finishing anything, with code equal to result. -1 uses
     * the confirm_soft_658 text, 1 appends " DEMO: not exist" to the stored serialNo, and any
     * other value keeps success, e.g. result 2 gives code 2 with success.
     */
    public JSONObject buildResultJson(Context mcontext, int result) {
        String message = mcontext.getString(R.string.success);

        if (result == -1) {
            message = mcontext.getString(R.string.confirm_soft_658);
        } else if (result == 1) {
            PreferenceStore instance = PreferenceStore.getInstance(mcontext);
            message = instance.getString("serialNo") + " DEMO: not exist";
        }

        JSONObject resultDataJson = new JSONObject();
        try {
            resultDataJson.put("code", result);
            resultDataJson.put("message", message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultDataJson;
    }


    public boolean isDiagType14() {
        return diagType == 14;
    }

    public boolean isSpecialDiag() {
        return diagType == 13;
    }

    public boolean isDiagType11() {
        return diagType == 11;
    }

    public boolean isDiagType2() {
        return diagType == 2;
    }

    public boolean isDiagType3() {
        return diagType == 3;
    }

    public boolean isDiagType20() {
        return diagType == 20;
    }

    /**
     * Both 0 and 1 count as basic.
     */
    public boolean isBasicDiag() {
        return diagType == 0 || diagType == 1;
    }

    public boolean isBatteryDiag() {
        return diagType == 17;
    }

    /**
     * True for diagType 0, 1, 2, 3, 13, 14, 17, 19 or 20; false for -1 after any reset and for
     * other stored types such as 12.
     */
    public boolean isActiveDiag() {
        boolean res = diagType == 0
                || diagType == 1
                || isDiagType2()
                || isDiagType3()
                || isSpecialDiag()
                || isDiagType14()
                || isBatteryDiag()
                || diagType == 19
                || isDiagType20();
        return res;
    }

    /** MR's AIT diagnosis (diagType 19) the AI diagnosis page follows. */
    public boolean isAitMode() {
        return diagType == 19;
    }

}
