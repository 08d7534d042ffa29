/*
 * Drives the gateway login that a diagnosis session asks for, and reports each outcome back to the
 * diagnosis as small byte frames sent with command "82". A typical path runs checkLoginState, then
 * checkNorthAmericaRegion, a signed form POST whose permission flag picks the region, then
 * onRegionResult, then startLogin. startLogin either reuses or refreshes stored tokens or opens
 * the region and account dialog; checkLoginAuthorization is a separate entry that first tries a
 * login-free check when the Eaweb unlock is present. Tokens, their issue time and their lifetime
 * live in PreferenceStore and are mirrored in fields, so saveTokens, resetLoginState and
 * clearSession must stay in step with isLoginNeeded and isLoginExpired. While a diagnosis runs,
 * progress is also posted as a remote message ("0" while choosing, "-1" after a failed login, "1"
 * when done), and every frame starts with 0x00 and a two-byte big-endian length.
 */
package fca.auth;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.device2.LoginHelper;
import callback.ResultCallback;
import command.CommandSender;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import common.SignUtil;
import toast.ToastUtils;
import app.util2.CoreUtils;
import app.dialog.FcaLoginDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import remote.AppSettings;
import app.diag.DiagnoseFlowManager;
import security.ClientLock;
import app.net.HttpRequester;
import app.net.ParamRequest;
import prefs.PreferenceStore;
import app.speech.SpeechManager;
import app.speech.SpeechManager2;
import app.common.CarInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FcaLoginLogic {
    /**
     * Used for preferences, dialogs and strings; some paths cast it to DiagnoseActivity or
     * BaseActivity, so those paths need an activity of that type.
     */
    public Context context;
    public String userNameUsa, passwordUsa;
    public String userNameEurope;
    public String passwordEurope;
    public int region = 0;//国家分区 0:其它,1：america,2：Europe
    /**
     * Mirrors the stored FCA_LOGIN_IDTOKEN; an empty value makes isLoginNeeded return true, and
     * resetLoginState empties it.
     */
    public String idToken;
    /**
     * Kept across refreshes, because saveTokens replaces it only when a response carries a
     * non-empty refresh token.
     */
    public String refreshToken;
    public boolean useEaweb;//是否使用欧洲Eaweb 接口登录
    /**
     * When true, checkLoginAuthorization reports success (1, 2) at once with no request; this
     * class only reads it.
     */
    public static boolean authorized;
    /**
     * Token lifetime in seconds; stays -1 until isLoginExpired loads FCA_LOGIN_EXPIRES_KEY or
     * saveTokens stores a new value.
     */
    public long expiresIn = -1;
    /**
     * Tool serial taken from the auth client; it is the serial given to FcaAuthManager and the
     * mall, and it is formatted into server error message 7.
     */
    public String vehicleKey;
    public FcaAuthClient loginRepository;
    /**
     * Carries every reply frame; the constructor does not assign it, so the owner must set it
     * before any send method runs.
     */
    public CommandSender diagChannel;
    public FcaLoginDialog loginDialog;
    public MessageDialog messageDialog;
    public DialogManager tipDialog;

    /**
     * Created lazily for Eaweb logins, or replaced by the object the login dialog hands back;
     * clearSession removes its pending handler messages 4643 and 4644.
     */
    public FcaAuthManager authSession;
    public FcaTestLogger httpLoginClient;
    /**
     * Replaced in the constructor by the remote config value fcaEuropMailTo and passed to the
     * login dialog as its support address.
     */
    public String mailTo = "sales@distributor.example";

    public String locale = "it-IT";
    public long testIssuedAt = 1655782331L;
    public long testExpiresAt = 1655785920L;
    public long testAuthTime = 1655782331L;
    /**
     * Rewritten by every constructor call; when true, a failed login-free check leads to purchase
     * or notice dialogs instead of the account login.
     */
    public static boolean euroChinaModel;
    /** The validity of the last gateway certificate or challenge answer (iat, exp, nbf; seconds). */
    public long timestampStart, timestampEnd, timestampLast;
    /**
     * Handles only the key remote_fca_message, whose value is cast to String: "0" shows a
     * cancelable info dialog, "-1" a dialog closed only by its confirm button, and any other value
     * dismisses the current dialog and returns before the shared show code.
     */
    public AppSettings.RemoteMessageListener remoteListener = new AppSettings.RemoteMessageListener() {
        @Override
        public void onMessage(String key, Object value) {
            if ("remote_fca_message".equalsIgnoreCase(key)) {
                String message = (String) value;
                if (message.equals("0")) {
                    /*
                     * 当前正在选择登录相关信息
                     */
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                        messageDialog = null;
                    }
                    messageDialog = new MessageDialog(context, R.string.dialog_title_default, R.string.fca_remote_tip, true);
                    messageDialog.setTitleIcon(R.drawable.dialog_icon_indicator_info);
                    messageDialog.setCancelable(true);
                } else if (message.equals("-1")) {
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                        messageDialog = null;
                    }
                    messageDialog = new MessageDialog(context, R.string.dialog_title_default, R.string.fca_remote_tip2, true);
                    messageDialog.setPositiveButton(R.string.btn_confirm, false, new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                            messageDialog = null;
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    messageDialog.setCancelable(false);
                } else {
                    /*
                     * 取消远程通知消息
                     */
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                        messageDialog = null;
                    }
                    return;
                }
                // Reached only for "0" and "-1"; both dialogs ignore touches outside them.
                messageDialog.setCanceledOnTouchOutside(false);
                messageDialog.show();
            }
        }
    };


    /**
     * Set by onRegionResult and passed to the FcaLoginDialog constructor in showRegionDialog.
     */
    public boolean isNorthAmerica = true;

    /**
     * Loads the saved account names, passwords and tokens; the token lifetime is loaded later, on
     * the first isLoginExpired call. The log lines mask the passwords.
     */
    public FcaLoginLogic(Context context) {
        this.context = context;
        loginRepository = new FcaAuthClient(context);
        httpLoginClient = new FcaTestLogger(context);
        userNameUsa = PreferenceStore.getInstance(context).getString("FCA_LOGIN_USERNAME_USA", "");
        passwordUsa = PreferenceStore.getInstance(context).getString("FCA_LOGIN_PASSWORD_USA", "");
        refreshToken = PreferenceStore.getInstance(context).getString("FCA_LOGIN_REFRESH_TOKEN", "");
        idToken = PreferenceStore.getInstance(context).getString("FCA_LOGIN_IDTOKEN", "");
        CoreUtils.logInfo("fca_debug", " FCALogicUtils  userNameUSA: " + userNameUsa + " passwordUSA:******");

        userNameEurope = PreferenceStore.getInstance(context).getString("FCA_LOGIN_USERNAME_Europe", "");
        passwordEurope = PreferenceStore.getInstance(context).getString("FCA_LOGIN_PASSWORD_Europe", "");

        // The Eaweb flag is fixed for the life of this object, so it chooses once between the
        // FcaAuthManager path and the older login paths.
        useEaweb = ClientLock.isUnlocked(context, "FCA_EAWEB");
        vehicleKey = loginRepository.toolSerial;
        mailTo = NetworkUtils.getRemoteConfig(context, "fcaEuropMailTo", mailTo);
        euroChinaModel = AppUtils.isEuroChinaModel(context);
        CoreUtils.logInfo("fca_debug", " FCALogicUtils  userNameEurope: " + userNameEurope + " passwordEurope:******" + " isEuroChinaModel:" + euroChinaModel);
    }

    /**
     * Outcome of showConfirmDialog: onConfirm for the positive button, onCancel for the Skip
     * button.
     */
    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Positive-button handler for showConfirmDialog: it runs onConfirm, posts remote "1" and drops
     * the shared messageDialog, so the next dialog is built anew.
     */
    private class DialogSecondButtonListener implements View.OnClickListener {
        private ConfirmCallback callback;

        public DialogSecondButtonListener(FcaLoginLogic logic, ConfirmCallback callback) {
            this.callback = callback;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onConfirm();
            }
            sendRemoteMessage("1");
            messageDialog.dismiss();
            messageDialog = null;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Skip-button handler; it does the same as the positive one but runs onCancel.
     */
    private class DialogFirstButtonListener implements View.OnClickListener {
        private ConfirmCallback callback;

        public DialogFirstButtonListener(FcaLoginLogic logic, ConfirmCallback callback) {
            this.callback = callback;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onCancel();
            }
            sendRemoteMessage("1");
            messageDialog.dismiss();
            messageDialog = null;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Posts only while DiagnoseFlowManager reports a diagnosis in progress; otherwise the message
     * is dropped.
     */
    public final void sendRemoteMessage(String message) {
        DiagnoseFlowManager diagnoseFlowManager = DiagnoseFlowManager.getInstance();
        if (diagnoseFlowManager.isDiagnosing()) {
            AppSettings.getInstance().post("remote_fca_message", message);
        }
    }

    /**
     * 验证地区
     *
     * @param context
     */
    public final void checkLoginState(Context context) {
        // Unless login_state is stored as "1", the context must be a DiagnoseActivity; its tip
        // either runs the region check or skips it, which counts as a not-North-America result.
        // The region check always uses the field context, not the argument.
        if (!PreferenceStore.getInstance(context).getString("login_state").equalsIgnoreCase("1")) {
            ((DiagnoseActivity) context).showLoginTip(new DiagnoseActivity.LoginTipCallback() {
                @Override
                public void onLogin() {
                    checkNorthAmericaRegion(FcaLoginLogic.this.context);
                }

                @Override
                public void onSkip() {
                    onRegionResult(false);
                }
            });
        } else {
            checkNorthAmericaRegion(FcaLoginLogic.this.context);
        }
    }

    /**
     * 重置FCA登录状态信息
     */
    public void clearSession() {
        // Only dialogs that are showing are dismissed and cleared; a hidden one stays referenced.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }

        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
            messageDialog = null;
        }

        if (authSession != null) {
            authSession.handler.removeMessages(4643);
            authSession.handler.removeMessages(4644);
        }

        // Clears the stored expiry and tokens but not the idToken and refreshToken fields, so
        // isLoginNeeded still sees the in-memory token; with a stored lifetime of 0,
        // isLoginExpired reports expiry for any gap above zero.
        PreferenceStore.getInstance(context).putString("FCA_LOGIN_EXPIRES_KEY", "0");
        PreferenceStore.getInstance(context).putString("FCA_LOGIN_IDTOKEN", "");
        PreferenceStore.getInstance(context).putString("FCA_LOGIN_REFRESH_TOKEN", "");
    }

    /**
     * Asks the server whether this tool may use the North American service. Without a current
     * report it returns with no callback, so no later login step runs.
     */
    public final void checkNorthAmericaRegion(Context context) {
        CarInfo reportData = DiagnoseFlowManager.getInstance().getCurrentReport();
        if (reportData == null) {
            return;
        }
        // The endpoint comes from remote config, with a built-in default.
        String url = NetworkUtils.getRemoteConfig(context, "auto_auth_permissions", "https://api.vendor.example/v1/transfer/auto-auth");
        CoreUtils.logInfo("fca_debug", "checkIsNorthAmericaRegion url:" + url);
        String access_token = LoginHelper.getAccessToken2();
        String access_token_jwi = LoginHelper.getAccessTokenJwi2();
        // The current time in milliseconds is sent as the NONCE header.
        long nonce_str = System.currentTimeMillis();
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        String parames;
        // Coordinates are sent only when both are present; otherwise only the serial number is
        // signed and posted.
        if (!TextUtils.isEmpty(reportData.getLat()) && !TextUtils.isEmpty(reportData.getLon())) {
            String lat = reportData.getLat();
            String lon = reportData.getLon();
            String enableDebug = NetworkUtils.getRemoteConfig(context, "auto_auth_enable_debug", "");
            // Any non-empty auto_auth_enable_debug value lets a text file, named with today's
            // yyyyMMdd date, override the coordinates.
            if (!TextUtils.isEmpty(enableDebug)) {
                // 读取当天调试文件中的坐标，格式为 lat_lon
                String fileName = StorageUtils.getRootPath() + File.separator + "renvenix" + File.separator + "AUTO_REGION" + new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()))
                        + ".txt";
                String result = "";
                if (new File(fileName).exists()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Reads every line and joins them with no separator, so a line break inside
                    // the value disappears before the split.
                    try (FileInputStream fileInputStream = new FileInputStream(fileName);
                         BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream))) {
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        bufferedReader.close();
                        fileInputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    result = stringBuilder.toString();
                }
                if (!TextUtils.isEmpty(result)) {
                    // split takes a regex, but "_" has no special meaning in it; only exactly two
                    // parts replace the coordinates, so "45.1_9.2" gives lat 45.1 and lon 9.2,
                    // while "45.1_9.2_x" is ignored.
                    String[] parts = result.split("_");//注意是正则
                    if (parts.length == 2) {
                        lat = parts[0];
                        lon = parts[1];
                        CoreUtils.logInfo("fca_debug", "_lat:" + lat + " lon:" + lon);
                    }
                }
            }
            // The signed string holds lat, lon and serial_number in the same order and with the
            // same values as the form fields, for example lat=45.1&lon=9.2&serial_number=S.
            parames = ("lat=" + lat + "&lon=" + lon) + "&serial_number=" + reportData.getSerialNo();
            formBuilder.add("lat", lat);
            formBuilder.add("lon", lon);
        } else {
            parames = ("serial_number=" + reportData.getSerialNo());
        }
        formBuilder.add("serial_number", reportData.getSerialNo());

        // The signature is computed over the parameter string with the JWI access token; the
        // bearer token, the nonce and the signature travel as headers.
        String sign_str = SignUtil.sign(parames, access_token_jwi);
        CoreUtils.logInfo("fca_debug", "parames:" + parames);
        CoreUtils.logInfo("fca_debug", "sign:" + sign_str);
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("ACCESS-TOKEN", "Bearer " + access_token);
        headMap.put("NONCE", nonce_str + "");
        headMap.put("SIGN", sign_str);
        HttpRequester requester = new ParamRequest(context);
        // The loading dialog is dismissed first in the callback, whatever the result.
        LoadingDialog.showLoading(FcaLoginLogic.this.context);
        requester.postFormData(url, headMap, formBuilder.build(), new ResultCallback() {
            @Override
            public void onResult(int result, Object obj) {
                //cancel dialog ;
                LoadingDialog.dismissLoading(FcaLoginLogic.this.context);
                // Only success true, result.errorCode 1 and data.is_permission true give a true
                // result; a transport failure, a missing object or a JSON error falls through to
                // onRegionResult(false). getInt throws when errorCode is absent, and the catch
                // turns that into false as well.
                if (result == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        CoreUtils.logInfo("fca_debug", "checkIsNorthAmericaRegion return jsonObject:" + jsonObject);
                        boolean bWrite = jsonObject.optBoolean("success", false);
                        if (bWrite) {
                            JSONObject result_json = jsonObject.optJSONObject("result");
                            if (result_json != null && result_json.getInt("errorCode") == 1) {
                                JSONObject data = result_json.optJSONObject("data");
                                if (data != null) {
                                    boolean is_permission = data.optBoolean("is_permission", false);
                                    CoreUtils.logInfo("fca_debug", "checkIsNorthAmericaRegion is_permission:" + is_permission);
                                    if (is_permission) {
                                        onRegionResult(true);
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onRegionResult(false);
            }
        }::onResult);
    }

    /**
     * A stored FCA_region of 1 combined with a non-North-American result ends the flow with (3,
     * 0); every other combination goes on to startLogin. For example, false with FCA_region 0
     * still logs in.
     */
    public void onRegionResult(boolean isNorthAmer) {
        CoreUtils.logInfo("fca_debug", "dealRegionResult isNorthAmer:" + isNorthAmer);
        isNorthAmerica = isNorthAmer;
        int lock_region = PreferenceStore.getInstance(context).getInt("FCA_region", 0);
        if (!isNorthAmer && lock_region == 1) {
            sendDiagCommand(3, 0);
        } else {
            startLogin();
        }
    }


    /**
     * 给诊断发送登录信息
     *
     * @param cmd
     * @param region
     */
    public final void sendDiagCommand(int cmd, int region) {
        // Frame 00 00 02 cmd region, where the length 2 covers the two trailing bytes. In this
        // class, cmd 1 follows a successful or reused login and cmd 3 a skipped or refused one.
        CoreUtils.logInfo("fca_debug", "FCA 给诊断返回登录信息cmd:" + cmd + " region:" + region);
        byte[] temp = new byte[]{0x00, 0x00, 0x02, (byte) cmd, (byte) region};
        diagChannel.sendCommand("82", temp);
    }

    /**
     * Static authorized short-circuits to (1, 2). With Eaweb unlocked, it tries
     * FcaAuthManager.ensureLoggedIn for the current VIN, serial and package id; without the unlock
     * it goes to startLogin.
     */
    public final void checkLoginAuthorization() {
        if (authorized) {
            sendDiagCommand(1, 2);
        } else {
            if (useEaweb) {
                LoadingDialog.showLoading(context);
                // Created once and reused, so its state and handler persist across calls.
                if (authSession == null) {
                    authSession = new FcaAuthManager(context, vehicleKey);
                }
                CarInfo reportData = DiagnoseFlowManager.getInstance().getCurrentReport();
                if (reportData != null) {
                    authSession.ensureLoggedIn(
                            (DiagnoseActivity) context,
                            reportData.getVin(),
                            reportData.getSerialNo(),
                            reportData.getPackageId(), new ResultCallback() {
                                @Override
                                public void onResult(int result, Object obj) {
                                    if (result == 0) {
                                        //支持免登录
                                        CoreUtils.logInfo("fca_debug", "-------支持免登录 功能正常------");
                                        sendDiagCommand(1, 2);
                                    } else {
                                        // On euroChinaModel devices a failure does not go to
                                        // startLogin: the listed codes offer the mall, and any
                                        // other code shows a notice whose confirm sends (3, 0).
                                        if (euroChinaModel) {
                                            if ((result == -3) || (result == 220020) || (result == 220055) || (result == 220025) || (result == 1000703)) {
                                                /**
                                                 * 显示窗口让客户购买网关
                                                 */
                                                tipDialog = new DialogManager();
                                                // The first confirm opens the mall for
                                                // software_gateway; a second later the button label
                                                // becomes complete_payment, and a press with that
                                                // label reruns checkLoginAuthorization instead.
                                                tipDialog.showTwoButtonDialog(FcaLoginLogic.this.context, FcaLoginLogic.this.context.getString(R.string.mall), FcaLoginLogic.this.context.getString(R.string.skip),
                                                        "\u8f66\u8f86\u914d\u5907\u4e86SGW(\u5b89\u5168\u7f51\u5173)\u6a21\u5757\uff0c\u9700\u8981\u8d2d\u4e70\u7f51\u5173\u6388\u6743\u670d\u52a1\u89e3\u9501(\u652f\u6301\u7248\u672c\u4fe1\u606f\u3001\u8bfb\u6545\u969c\u7801\u3001\u8bfb\u6570\u636e\u6d41\u3001\u52a8\u4f5c\u6d4b\u8bd5\u548c\u7279\u6b8a\u529f\u80fd)\uff0c\u8bf7\u5728\u3010\u5546\u57ce\u3011\u4e2d\u8d2d\u4e70\u3002\n\n"
                                                                + obj + " Code:" + result, false,
                                                        false, new DialogManager.DialogCallback() {

                                                            @Override
                                                            public void onConfirm() {
                                                                MessageDialog messageDialog = tipDialog.dialog;
                                                                String confirmBtnText = "";
                                                                if (messageDialog != null) {
                                                                    if (messageDialog.positiveButton != null) {
                                                                        confirmBtnText = messageDialog.positiveButton.getText().toString();
                                                                    }
                                                                }
                                                                // The button label serves as the state here:
                                                                // complete_payment means the purchase has already
                                                                // been offered.
                                                                if (confirmBtnText.equals(context.getString(R.string.complete_payment))) {
                                                                    checkLoginAuthorization();
                                                                    tipDialog.dismiss();
                                                                } else {
                                                                    HomePagePresenter upgradeActions = new HomePagePresenter((BaseActivity) context);
                                                                    upgradeActions.openMallWithType(vehicleKey, "software_gateway");
                                                                    // new Handler() binds to the clicking thread's
                                                                    // looper; the runnable reads the tipDialog field
                                                                    // when it runs, so it relabels whichever dialog is
                                                                    // held at that moment.
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            DialogManager tipDialog = FcaLoginLogic.this.tipDialog;
                                                                            String string = FcaLoginLogic.this.context.getString(R.string.complete_payment);
                                                                            MessageDialog messageDialog = tipDialog.dialog;
                                                                            if (messageDialog != null && messageDialog.positiveButton != null) {
                                                                                messageDialog.positiveButton.setText(string);
                                                                            }
                                                                        }
                                                                    }, 1000);
                                                                }
                                                            }

                                                            @Override
                                                            public void onCancel() {
                                                                // Skip ends the flow as refused and posts remote
                                                                // "1".
                                                                tipDialog.dismiss();
                                                                sendDiagCommand(3, 0);
                                                                sendRemoteMessage("1");
                                                            }
                                                        });
                                            } else {
                                                tipDialog = new DialogManager();
                                                tipDialog.showSingleButtonDialog(context, obj + " Code:" + result, R.string.fca_remote_tip2, R.string.btn_confirm, true,
                                                        new DialogManager.DialogCallback() {

                                                            @Override
                                                            public void onConfirm() {
                                                                sendDiagCommand(3, 0);
                                                                sendRemoteMessage("1");
                                                            }

                                                            @Override
                                                            public void onCancel() {
                                                            }
                                                        });
                                            }
                                            // With voice broadcast enabled and the speech engine
                                            // ready, the speech handler is pointed at the dialog
                                            // just shown.
                                            if (AppUtils.isVoiceBroadcastEnabled(context)) {
                                                /**
                                                 * 语音播报诊断返回文字
                                                 */
                                                MessageDialog tipDialog2 = FcaLoginLogic.this.tipDialog.dialog;
                                                SpeechManager speechManager = SpeechManager.getInstance();
                                                if (speechManager.isReady()) {
                                                    ((SpeechManager2) speechManager.handler).messageDialog = tipDialog2;
                                                }
                                            }
                                        } else {
                                            // Outside euroChinaModel, -3 goes straight to the
                                            // account login; other codes show the error first, and
                                            // the login starts only on confirm.
                                            if (result == -3) {
                                                startLogin();
                                            } else {
                                                new DialogManager().showSingleButtonDialog(context, obj + " Code:" + result, R.string.fca_remote_tip2, R.string.btn_confirm, true,
                                                        new DialogManager.DialogCallback() {
                                                            @Override
                                                            public void onConfirm() {
                                                                startLogin();
                                                            }

                                                            @Override
                                                            public void onCancel() { }
                                                        });
                                            }
                                        }
                                    }
                                    // Runs after every branch, so the loading dialog shown above
                                    // is dismissed whenever the callback arrives.
                                    LoadingDialog.dismissLoading(FcaLoginLogic.this.context);
                                }
                            });
                } else {
                    // No current report means nothing can be checked, so the flow ends as refused.
                    LoadingDialog.dismissLoading(context);
                    sendDiagCommand(3, 0);
                }
            } else {
                /**
                 * 使用原始登录流程
                 */
                startLogin();
            }
        }
    }

    /**
     * True when no id token is held, or when the stored issue time is more than 86400 s away in
     * either direction; the missing-key default 0 makes the gap huge. Example: issued at 1000 and
     * now 90000 gives 89000 > 86400, so a new login is needed.
     */
    public final boolean isLoginNeeded() {
        if (TextUtils.isEmpty(idToken)) {
            return true;
        }
        long time_now = System.currentTimeMillis() / 1000;
        long create_time_jwt = Long.valueOf(PreferenceStore.getInstance(context).getString("FCA_LOGIN_TIMESTAMP_KEY", "0"));
        long time = Math.abs(time_now - create_time_jwt);
        CoreUtils.logInfo("fca_debug", "---isNeedLogin-time duration-----:" + time + " region:" + region);
        if (time > 24 * 60 * 60) { // 超过24小时需要重新登录
            return true;
        }
        return false;
    }

    /**
     * Compares the same gap with the stored lifetime and caches that lifetime in expiresIn.
     * Example: lifetime 3600, issued at 1000, now 4700 gives 3700 > 3600, so the token has
     * expired; a gap equal to the lifetime still counts as valid.
     */
    public final boolean isLoginExpired() {
        long time_now = System.currentTimeMillis() / 1000;
        long create_time_jwt = Long.valueOf(PreferenceStore.getInstance(context).getString("FCA_LOGIN_TIMESTAMP_KEY", "0"));
        expiresIn = Long.valueOf(PreferenceStore.getInstance(context).getString("FCA_LOGIN_EXPIRES_KEY", "0"));
        long time = Math.abs(time_now - create_time_jwt);
        CoreUtils.logInfo("fca_debug", "--isExpires -time duration------:" + time + " nExpiresIn:" + expiresIn);
        if (time > expiresIn) {
            return true;
        }
        return false;
    }

    /**
     * Only region 1 with an id token less than a day old skips the dialogs; region 0, the starting
     * value, and region 2 always go to the SGW notice or the region dialog.
     */
    public final void startLogin() {
        if (isLoginNeeded() || region == 2 || region == 0) {
            boolean is_tip_sgw = AppUtils.isSgwTipEnabled(context);
            // With the SGW tip enabled and country code DE, only a notice is shown; its OK ends
            // the flow with command 3 and the stored FCA_region.
            if (is_tip_sgw && "DE".equals(AppUtils.getCountryCode())) {
                MessageDialog tip_dialog = new MessageDialog(context, R.string.dialog_title_default, R.string.tip_sgw_unlock);
                tip_dialog.setPositiveButton(R.string.OK, true, new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        tip_dialog.dismiss();
                        region = PreferenceStore.getInstance(context).getInt("FCA_region", 0);
                        sendDiagCommand(3, region);
                        sendRemoteMessage("1");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tip_dialog.show();
            } else {
                showRegionDialog();
            }
        } else {
            // An expired token is refreshed with the stored refresh token, and success reports (1,
            // region); on failure the error dialog offers a retry through startLogin.
            if (isLoginExpired()) { //reopen refresh token to login
                LoadingDialog.showLoading(context);
                loginRepository.refresh(refreshToken, new FcaAuthClient.AuthCallback() {
                    @Override
                    public void onSuccess(AuthSession authSession) {
                        //cancel dialog
                        LoadingDialog.dismissLoading(context);
                        saveTokens(authSession);
                        sendDiagCommand(1, region);
                    }

                    @Override
                    public void onError(int errorcode, String obj) {
                        //cancel dialog
                        LoadingDialog.dismissLoading(context);
                        String errorMessage = obj;
                        // Error code -1 gets the network-failure text placed in front of the
                        // server text.
                        if (errorcode == -1) {
                            errorMessage = context.getString(R.string.login_fail_network) + " \n\n" + obj;
                        }
                        showErrorDialog(FcaLoginLogic.this, errorcode, errorMessage);
                    }
                });
            } else { // token在登录有效期 user 保存jwt
                // The token is still valid: the client receives the cached tokens and success is
                // reported with no request.
                loginRepository.idToken = idToken;
                loginRepository.expiresIn = expiresIn;
                loginRepository.refreshToken = refreshToken;
                sendDiagCommand(1, region);
            }
        }
    }

    public final void saveTokens(AuthSession authSession) {
        // Records the current time in seconds as the issue time read by isLoginNeeded and
        // isLoginExpired, then keeps the lifetime and the id token in both fields and preferences.
        PreferenceStore.getInstance(context).putString("FCA_LOGIN_TIMESTAMP_KEY", "" + System.currentTimeMillis() / 1000);
        expiresIn = authSession.getExpiresIn();
        idToken = authSession.getIdToken();
        PreferenceStore.getInstance(context).putString("FCA_LOGIN_EXPIRES_KEY", "" + expiresIn);
        PreferenceStore.getInstance(context).putString("FCA_LOGIN_IDTOKEN", idToken);

        // An empty refresh token in the response keeps the previous one, so a later refresh still
        // has a token to send.
        if (!TextUtils.isEmpty(authSession.getRefreshToken())) {
            refreshToken = authSession.getRefreshToken();
            PreferenceStore.getInstance(context).putString("FCA_LOGIN_REFRESH_TOKEN", refreshToken);
        }
    }

    /**
     * Codes 1 to 12, 14 to 18 and 1000 replace the text with a localized message; any other code,
     * including 13, keeps errorMessage. Example: code 7 gives fca_server_error_7, formatted with
     * vehicleKey, plus "  ErrorCode:7".
     */
    public final String buildErrorMessage(int errorCode, String errorMessage) {
        String message = errorMessage;

        switch (errorCode) {
            case 1:
                message = context.getString(R.string.fca_server_error_1);
                break;

            case 2:
                message = context.getString(R.string.fca_server_error_2);
                break;

            case 3:
                message = context.getString(R.string.fca_server_error_3);
                break;

            case 4:
                message = context.getString(R.string.fca_server_error_4);
                break;

            case 5:
                message = context.getString(R.string.fca_server_error_5);
                break;

            case 6:
                message = context.getString(R.string.fca_server_error_6);
                break;

            case 7:
                message = context.getString(R.string.fca_server_error_7, vehicleKey);
                break;

            case 8:
                message = context.getString(R.string.fca_server_error_8);
                break;

            case 9:
                message = context.getString(R.string.fca_server_error_9);
                break;

            case 10:
                message = context.getString(R.string.fca_server_error_10);
                break;

            case 11:
                message = context.getString(R.string.fca_server_error_11);
                break;

            case 12:
                message = context.getString(R.string.fca_server_error_12);
                break;

            case 14:
                message = context.getString(R.string.fca_server_error_14);
                break;

            case 15:
                message = context.getString(R.string.fca_server_error_15);
                break;

            case 16:
                message = context.getString(R.string.fca_server_error_16);
                break;

            case 17:
                message = context.getString(R.string.fca_server_error_17);
                break;

            case 18:
                message = context.getString(R.string.fca_server_error_18);
                break;

            case 1000:
                message = context.getString(R.string.fca_server_error_1000);
                break;

            default:
                break;
        }

        // A code of -1 gets no suffix, so the caller's text passes through unchanged.
        message = (errorCode != -1) ? (message + "  ErrorCode:" + errorCode) : message;

        return message;
    }

    /**
     * Retry reruns startLogin from the top. Skip wipes the stored session and sends login command
     * 2, which posts "-1", and then posts "1", so "1" is the last remote message.
     */
    public static void showErrorDialog(FcaLoginLogic logic, int errorCode, String errorMessage) {
        logic.showConfirmDialog(logic.context, R.string.dialog_title_default, R.string.down_retry_txt, logic.buildErrorMessage(errorCode, errorMessage), true,
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        logic.startLogin();
                    }

                    @Override
                    public void onCancel() {
                        resetLoginState(logic);
                        logic.sendRemoteMessage("1");
                    }
                });
    }

    /** A remote step of the gateway authorization failed: the diagnosis is told that the login failed. */
    public static void onRemoteAuthFailed(FcaLoginLogic logic) {
        logic.sendLoginCommand(2);
    }

    /**
     * Empties the in-memory id token too, so the next isLoginNeeded returns true; the refreshToken
     * field is left as it is.
     */
    public static void resetLoginState(FcaLoginLogic logic) {
        PreferenceStore.getInstance(logic.context).putString("FCA_LOGIN_EXPIRES_KEY", "0");
        PreferenceStore.getInstance(logic.context).putString("FCA_LOGIN_IDTOKEN", "");
        PreferenceStore.getInstance(logic.context).putString("FCA_LOGIN_REFRESH_TOKEN", "");
        logic.idToken = "";
        logic.sendLoginCommand(2);
    }

    /**
     * Replaces any existing messageDialog. The dialog cannot be cancelled or closed by a touch, so
     * its buttons are the only exits, and with focus false only the positive button exists.
     */
    public final void showConfirmDialog(Context context, int titleResId, int buttonResId, String message, boolean focus, ConfirmCallback callback) {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }

        messageDialog = new MessageDialog(context, context.getString(titleResId), message, true);
        messageDialog.setPositiveButton(buttonResId, false, new DialogSecondButtonListener(this, callback));

        if (focus) {
            messageDialog.setNegativeButton(R.string.skip, false, new DialogFirstButtonListener(this, callback));
        }

        messageDialog.setCancelable(false);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.show();
    }

    /**
     * Frame 00, outer length, tag 0x01, signature length, signature; the outer length counts
     * everything after the first three bytes. Example: a 256-byte signature gives length 259
     * (0x0103), then bytes 00 01 03 01 01 00 and the data, 262 bytes in all. Only the low 16 bits
     * of each length are written.
     */
    public final void sendSignatureCert(byte[] certificateSignature) {
        int authDiagRequestLength = 6 + certificateSignature.length;
        int payloadSize = authDiagRequestLength - 3;
        byte[] arrayOfByte = new byte[3 + payloadSize];
        // 头部: 0x00 + 两字节长度
        arrayOfByte[0] = (byte)(0);
        arrayOfByte[1] = (byte)(payloadSize >> 8 & 0xFF);
        arrayOfByte[2] = (byte)(payloadSize & 0xFF);
        arrayOfByte[3] = (byte)(0x01);
        arrayOfByte[4] = (byte)(certificateSignature.length >> 8 & 0xFF);
        arrayOfByte[5] = (byte)(certificateSignature.length & 0xFF);
        System.arraycopy(certificateSignature, 0, arrayOfByte, 6, certificateSignature.length);

        logDebug("******反馈给诊断的签名证书数据**********:" + ByteHexHelper.bytesToHexString(arrayOfByte) + " len:" + arrayOfByte.length);

        diagChannel.sendCommand("82", arrayOfByte);
    }

    /**
     * Uses the same layout as sendSignatureCert, carrying the challenge bytes.
     */
    public static void sendChallenge(FcaLoginLogic logic, byte[] challengeRequest) {
        int authDiagRequestLength = 6 + challengeRequest.length;
        int payloadSize = authDiagRequestLength - 3;
        byte[] arrayOfByte = new byte[3 + payloadSize];
        // 头部: 0x00 + 两字节长度
        arrayOfByte[0] = (byte)(0);
        arrayOfByte[1] = (byte)(payloadSize >> 8 & 0xFF);
        arrayOfByte[2] = (byte)(payloadSize & 0xFF);
        arrayOfByte[3] = (byte)(0x01);
        arrayOfByte[4] = (byte)(challengeRequest.length >> 8 & 0xFF);
        arrayOfByte[5] = (byte)(challengeRequest.length & 0xFF);
        System.arraycopy(challengeRequest, 0, arrayOfByte, 6, challengeRequest.length);

        logic.logDebug("******反馈给诊断的SignedChallenge 签名证书2数据**********:" + ByteHexHelper.bytesToHexString(arrayOfByte) + " len:" + arrayOfByte.length);
        logic.diagChannel.sendCommand("82", arrayOfByte);
    }

    /**
     * Two length-prefixed certificates follow the 0x01 tag. Example: lengths 100 and 200 give an
     * outer length of 305 (0x0131) and 308 bytes in all, with the second length field at index
     * 106.
     */
    public static void sendCertSignature(FcaLoginLogic logic, byte[] certificate1, byte[] certificate2) {
        int authDiagRequestLength = 6 + certificate1.length + 2 + certificate2.length;
        int payloadSize = authDiagRequestLength - 3;
        byte[] req = new byte[payloadSize + 3];
        // 头部: 0x00 + 两字节长度
        req[0] = 0x00;
        req[1] = (byte)(payloadSize >> 8 & 0xff);
        req[2] = (byte) (payloadSize & 0xff);

        req[3] = 0x01;
        req[4] = (byte)(certificate1.length >> 8 & 0xff);
        // The cast to byte keeps the low eight bits, the same as masking with 0xff.
        req[5] = (byte) certificate1.length;
        System.arraycopy(certificate1, 0, req, 6, certificate1.length);
        req[6 + certificate1.length] = (byte)(certificate2.length >> 8 & 0xff);
        req[6 + certificate1.length + 1] = (byte) certificate2.length;
        System.arraycopy(certificate2, 0, req, 6 + certificate1.length + 2, certificate2.length);

        logic.logDebug("******反馈给诊断的Level3AuthDiagCert签名证书1数据**********:" + ByteHexHelper.bytesToHexString(req) + " len:" + req.length);
        logic.diagChannel.sendCommand("82", req);
    }

    /**
     * Untagged frame: 00, a two-byte string length, then the string bytes in the platform default
     * charset. Here payloadSize holds the whole frame size and authDiagRequestLength the string
     * length. Example: "ABCD" gives 00 00 04 41 42 43 44.
     */
    public final void sendFeedback(String challengeCode) {
        byte[] dataBytes = challengeCode.getBytes();
        int dataLength = dataBytes.length;
        int payloadSize = dataLength + 3;
        int authDiagRequestLength = payloadSize - 3;
        byte[] req = new byte[payloadSize];
        // 头部: 0x00 + 两字节长度
        req[0] = (byte)(0x0);
        req[1] = (byte)(authDiagRequestLength >> 8 & 0xff);
        req[2] = (byte) authDiagRequestLength;

        System.arraycopy(dataBytes, 0, req, 3, dataBytes.length);

        CoreUtils.logInfo("fca_debug","******反馈给诊断的数据 ****new******:" + ByteHexHelper .bytesToHexString(req) + " len:" + req.length);

        diagChannel.sendCommand("82", req);
    }

    /**
     * Frame 00 00 01 cmd. cmd 2 posts remote "-1", which the listener above shows as a blocking
     * notice; any other cmd posts "1".
     */
    public final void sendLoginCommand(int cmd) {
        sendRemoteMessage(cmd == 2 ? "-1" : "1");
        byte[] temp = new byte[]{0x00, 0x00, 0x01, (byte)cmd};
        diagChannel.sendCommand("82", temp);
    }

    public final void showRegionDialog() {
        /*
         * 用户正在选择地区进行登录，发送远程消息并提示操作本地的工程师
         */
        sendRemoteMessage("0");

        // The dialog calls this with a command and an FcaAuthManager; that manager becomes
        // authSession, and the command is sent with region 2.
        loginDialog = new FcaLoginDialog(context, isNorthAmerica, new ResultCallback() {

            @Override
            public void onResult(int result, Object obj) {
                authSession = (FcaAuthManager) obj;
                sendDiagCommand(result, 2);
                loginDialog.dismiss();
                loginDialog = null;
            }
        });
        // Both pairs of registration and reset-password links come from the auth client.
        String[] _param = {loginRepository.registrationUrl, loginRepository.resetPasswordUrl};
        String[] _param_europe = {loginRepository.registrationEuropeUrl, loginRepository.resetPasswordEuropeUrl};
        loginDialog.autoAuthRegistUrl = _param[0];
        loginDialog.autoAuthPasswordUrl = _param[1];
        loginDialog.europeRegistUrl = _param_europe[0];
        loginDialog.europePasswordUrl = _param_europe[1];
        // Saved account names prefill the dialog; the password preferences are written below only
        // as empty strings, so a later instance prefills no password.
        loginDialog.autoAuthAccount = userNameUsa;
        loginDialog.autoAuthPassword = passwordUsa;
        loginDialog.europeAccount = userNameEurope;
        loginDialog.europePassword = passwordEurope;
        loginDialog.serialNo = vehicleKey;
        loginDialog.supportEmail = mailTo;
        String message;
        // The dedicated mail text is used only when the common tip is off in both the app and the
        // device settings and the login mode is not 0.
        if (!GDApplication.useCommonMailTip && loginDialog.loginMode != 0 && !AppUtils.isCommonMailTipDevice(loginDialog.mContext)) {
            message = loginDialog.mContext.getString(R.string.fca_email_to_msg2);
        } else {
            message = loginDialog.mContext.getString(R.string.fca_email_to_msg_common);
        }
        loginDialog.mailMessageText.setText(message);
        loginDialog.refreshLayout();
        loginDialog.setPositiveButton(R.string.btn_confirm, false, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                boolean isValid = true;

                // Mode 0 needs a region picked from the drop-down.
                if (loginDialog.loginMode == 0) {
                    if (loginDialog.regionDropDown.getSelectItemPostion() == -1) {
                        ToastUtils.showToast(loginDialog.mContext, loginDialog.mContext.getString(R.string.not_empty, loginDialog.mContext.getString(R.string.region).replace(":", "")));
                        isValid = false;
                    }
                }

                if (isValid) {
                    // Any effective mode other than 0 needs both an account and a password.
                    if (loginDialog.getEffectiveMode() != 0) {
                        if (TextUtils.isEmpty(loginDialog.accountEdit.getText())) {
                            ToastUtils.showToast(loginDialog.mContext, R.string.login_input_username);
                            isValid = false;
                        } else if (TextUtils.isEmpty(loginDialog.passwordEdit.getText())) {
                            ToastUtils.showToast(loginDialog.mContext, R.string.login_input_password);
                            isValid = false;
                        }
                    }
                }

                if (isValid) {
                    region = loginDialog.getEffectiveMode(); // 用于验证token过期判断的region
                    if (region == 1) {
                        // Without network the click returns early, and the dialog stays open for
                        // another try.
                        if (NetworkUtils.checkNetwork(context)) {
                            userNameUsa = loginDialog.accountEdit.getText().toString();
                            passwordUsa = loginDialog.passwordEdit.getText().toString();
                            PreferenceStore.getInstance(context).putString("FCA_LOGIN_USERNAME_USA", userNameUsa);
                            PreferenceStore.getInstance(context).putString("FCA_LOGIN_PASSWORD_USA", "");
                            logDebug("- America FCA login- userNameUSA:" + userNameUsa + " passwordUSA:******");
                            // 调用登录接口
                            LoadingDialog.showLoading(FcaLoginLogic.this.context);
                            // Success stores the tokens and reports (1, region); failure goes to
                            // the retry or skip dialog, with the network text added for code -1.
                            loginRepository.login(userNameUsa, passwordUsa, new FcaAuthClient.AuthCallback() {
                                @Override
                                public void onSuccess(AuthSession authSession) {
                                    LoadingDialog.dismissLoading(FcaLoginLogic.this.context);
                                    saveTokens(authSession);
                                    sendDiagCommand(1, region);
                                }

                                @Override
                                public void onError(int errorcode, String obj) {
                                    //cancel dialog
                                    LoadingDialog.dismissLoading(FcaLoginLogic.this.context);
                                    String errorMessage = obj;
                                    if (errorcode == -1) {
                                        errorMessage = context.getString(R.string.login_fail_network) + " \n\n" + obj;
                                    }
                                    showErrorDialog(FcaLoginLogic.this, errorcode, errorMessage);
                                }
                            });
                        } else {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    } else if (region == 2) {
                        if (NetworkUtils.checkNetwork(context)) {
                            userNameEurope = loginDialog.accountEdit.getText().toString();
                            passwordEurope = loginDialog.passwordEdit.getText().toString();
                            PreferenceStore.getInstance(context).putString("FCA_LOGIN_USERNAME_Europe", userNameEurope);
                            PreferenceStore.getInstance(context).putString("FCA_LOGIN_PASSWORD_Europe", "");
                            LoadingDialog.showLoading(context);
                            // With Eaweb the credentials go to FcaAuthManager; otherwise a
                            // LoginRequestTask runs on its own thread with the test logger client.
                            if (useEaweb) {
                                if (authSession == null) {
                                    authSession = new FcaAuthManager(context, vehicleKey);
                                }
                                authSession.loginWithCredentials(userNameEurope, passwordEurope, new ResultCallback() {
                                    @Override
                                    public void onResult(int result, Object obj) {
                                        if (result == 0) {
                                            // 调用登录成功
                                            sendDiagCommand(1, region);
                                        } else {
                                            // A failed Europe login shows the retry or skip dialog
                                            // with code -1, so no code suffix appears.
                                            showErrorDialog(FcaLoginLogic.this, -1, FcaLoginLogic.this.context.getString(R.string.fca_login_failed_message_tip));
                                            sendRemoteMessage("1");
                                        }
                                        // 取消loading
                                        LoadingDialog.dismissLoading(FcaLoginLogic.this.context);
                                    }
                                });
                            } else {
                                // 调用登录接口
                                new Thread(new LoginRequestTask(httpLoginClient, userNameEurope, passwordEurope, new FcaTestLogger.ResultCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        logDebug("登录结果:" + result);
                                        if (result) {
                                            sendDiagCommand(1, region);
                                        } else {
                                            showErrorDialog(FcaLoginLogic.this, -1, FcaLoginLogic.this.context.getString(R.string.fca_login_failed_message_tip));
                                            sendRemoteMessage("1");
                                        }
                                        LoadingDialog.dismissLoading(FcaLoginLogic.this.context);
                                    }
                                })).start();
                            }
                        } else {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    } else {
                        // Other regions report success at once, with no login request.
                        logDebug("--其他地区登录--!");
                        sendDiagCommand(1, region);
                        sendRemoteMessage("1");
                    }

                    // Reached for every region once validation and the network check pass, even
                    // while a login request is still running, so its outcome arrives as a frame or
                    // an error dialog.
                    loginDialog.dismiss();
                    loginDialog = null;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loginDialog.setNegativeButton(R.string.skip, false, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Skip reports command 3 with the mode currently selected in the dialog.
                region = loginDialog.getEffectiveMode();
                loginDialog.dismiss();
                loginDialog = null;
                sendDiagCommand(3, region);
                sendRemoteMessage("1");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loginDialog.show();
    }

    /**
     * Writes through the FcaTestLogger client's log, not the CoreUtils log used elsewhere in this
     * class.
     */
    public final void logDebug(String msg) {
        httpLoginClient.writeLog(msg);
    }
}
