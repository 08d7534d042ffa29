/*
 * Holds the login and token state for the remote authorization flow and sends its HTTP calls
 * through the inherited postFormData. ensureLoggedIn either hands off to the activity's login
 * prompt or runs the serial-number login check. loginWithCredentials posts the user name and
 * password and passes the reply to SgwCodeCallback. requestToken exchanges a code or the stored
 * refresh token and lets TokenResponseCallback store the tokens and schedule messages on handler4.
 * handler4 closes the loop: its refresh message calls requestToken again and its re-login message
 * calls loginWithCredentials with the saved credentials.
 */
package fca.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import app.util2.CoreUtils;
import app.device2.LoginHelper;
import app.net.HttpRequester;
import prefs.PreferenceStore;
import okhttp3.FormBody;
import common.Md5Util;
import common.SignUtil;

public class FcaAuthManager extends HttpRequester {

    /**
     * Written by TokenResponseCallback; an empty value there makes the whole token request count
     * as failed.
     */
    public String accessToken;

    // 用户名前缀
    public String extranetPrefix = "FGEXTRANET\\";

    /**
     * Comes from the constructor and is sent as serialNo in token requests; loginWithCredentials
     * reads serialNo from preferences instead.
     */
    public String serialNo;

    public String authCode;

    /**
     * The last name given to loginWithCredentials, with the prefix already applied. It is sent as
     * userId in token requests and reused for automatic re-login.
     */
    public String userName;

    /**
     * 用户名是否需要拼接前缀
     */
    public boolean usePrefix = false;

    /**
     * refresh_token_expires_in 过期后不再刷新token，而是重新登录
     */
    public boolean useRefreshExpiry = false;

    /**
     * Replaced only when a token reply contains refresh_token, otherwise the previous value is
     * kept; requestToken sends it on refresh.
     */
    public String refreshToken;

    /**
     * Kept in memory by loginWithCredentials so that the re-login message on handler4 can log in
     * again with no user input.
     */
    public String password;

    /**
     * 序列号登录校验返回的 is_no_login
     */
    public boolean isNoLogin;


    /**
     * Each flag depends only on whether its config value is non-empty, not on what it says; any
     * value at all for web_use_fca_prefix turns usePrefix on.
     */
    public FcaAuthManager(Context context, String serialNo) {
        super(context);
        // 配置了该项时，用户名需要拼接前缀
        if (!TextUtils.isEmpty(NetworkUtils.getConfigValue(context,
                "web_use_fca_prefix", ""))) {
            usePrefix = true;
        }
        // 配置了该项时，登录有效期到期后重新登录
        if (!TextUtils.isEmpty(NetworkUtils.getConfigValue(context,
                "fca_web_refresh_token_expires_in", ""))) {
            useRefreshExpiry = true;
        }
        this.serialNo = serialNo;
    }


    /**
     * 未登录时先引导用户登录，否则发起序列号登录校验
     */
    public final void ensureLoggedIn(DiagnoseActivity activity, String vin,
                                      String smallType, String packageId, callback.ResultCallback callback) {
        // 未登录则先引导用户登录
        if (!PreferenceStore.getInstance(activity).getString("login_state")
                .equalsIgnoreCase("1")) {
            // Unless login_state equals "1", ignoring case, no check runs now; LoginAction
            // receives this manager, the activity and every argument instead.
            activity.requestLogin(new LoginAction(this, activity, vin,
                    smallType, packageId, callback));
            return;
        }
        checkSerialNumberLogin(activity, vin, smallType, "", packageId,
                callback);
    }

    /**
     * 发起序列号登录请求
     */
    public final void checkSerialNumberLogin(Context context, String vin,
                                        String smallType, String business, String packageId, callback.ResultCallback callback) {
        // The config lookup falls back to a built-in URL that ends in '?', so the query parameters
        // below are appended to it directly.
        String url = NetworkUtils.getConfigValue(context, "europe_fca_lmp_url",
                "https://europe-lmp.vendor.example/DeviceManager/fcaCheckSerialNumLogin?");
        // 用户 id
        String uuid = PreferenceStore.getInstance(context).getString("user_id");
        String sign = LoginHelper.getSignWord2();
        long handleTime = System.currentTimeMillis();
        String lang = AppUtils.getLanguage();
        String parames = "";
        // The two signed strings differ only in whether vin is appended at the end.
        if (TextUtils.isEmpty(vin)) {
            parames = "business=" + business + "" + uuid + "&handle_time=" + handleTime + "&lang=" + lang + "&package_id=" + packageId + "&serial_number=" + smallType + "&user_id=" + uuid;
        } else {
            parames = "business=" + business + "" + uuid + "&handle_time=" + handleTime + "&lang=" + lang + "&package_id=" + packageId + "&serial_number=" + smallType + "&user_id=" + uuid + "" + vin;
        }
        // The signature covers all of parames, but the query carries only lang, user_id and sign;
        // the other values travel as form fields.
        String encryPwd = SignUtil.sign(parames, sign);
        String urlParams = "lang=" + lang;
        CoreUtils.logInfo("jdoe", "parames:" + parames);
        CoreUtils.logInfo("jdoe", "sign:" + encryPwd);
        urlParams = urlParams + "&user_id=" + uuid;
        urlParams = urlParams + "&sign=" + encryPwd;
        url = url + urlParams;
        CoreUtils.logInfo("jdoe", url);
        // 发送请求
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("business", business);
        builder.add("cc", uuid);
        builder.add("handle_time", String.valueOf(handleTime));
        builder.add("package_id", packageId);
        builder.add("serial_number", smallType);
        // 如果VIN 码为空，無需上传
        if (!TextUtils.isEmpty(vin)) {
            builder.add("", vin);
        }
        // Results map as follows: a failed request or unparseable JSON gives -1 with the raw
        // reply, and a code other than 0 is passed on with msg. Code 0 with data.is_no_login true
        // sets isNoLogin and reports 0 with msg; code 0 without that flag reports -3. The method
        // reference hands this callback's onResult to postFormData.
        postFormData(url, new HashMap<>(), builder.build(), new callback.ResultCallback() {

            @Override
            public void onResult(int taskId, Object result) {
                if (taskId == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        int code = jsonObject.optInt("code", -1);
                        String msg = jsonObject.optString("msg",
                                (String) result);
                        CoreUtils.logInfo("jdoe",
                                "requesLmp return jsonObject:" + jsonObject);
                        if (code == 0) {
                            JSONObject detailsObject = jsonObject
                                    .optJSONObject("data");
                            if (detailsObject != null) {
                                boolean isNoLogin = detailsObject.optBoolean(
                                        "is_no_login", false);
                                if (isNoLogin) {
                                    // Only ever set to true; nothing in this class resets it
                                    // afterwards.
                                    FcaAuthManager.this.isNoLogin = true;
                                    callback.onResult(code, msg);
                                    return;
                                }
                            }
                            callback.onResult(-3, msg);
                            return;
                        } else {
                            callback.onResult(code, msg);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onResult(-1, (String) result);
                }
            }
        }::onResult);
    }

    /**
     * Intentionally does nothing: results come back through the callbacks passed to postFormData
     * instead.
     */
    @Override
    public final void onRequestResult(boolean isUICall, String url, int resp) {

    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates this manager. The task classes post their results here, and
     * TokenResponseCallback schedules the refresh and re-login messages on it.
     */
    public Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x1223:// token 即将过期，刷新token
                    CoreUtils.logInfo("jdoe", "-----refresh token----");
                    requestToken(FcaAuthManager.this, "", true, null);
                    break;
                case 0x1224:// 登录有效期到期，重新登录
                    // The pending refresh is dropped first so it cannot send the old refresh token
                    // while the new login is in progress.
                    handler4.removeMessages(0x1223);
                    CoreUtils.logInfo("jdoe", "-----token过期，重新登录----");
                    // With a null callback the outcome of this automatic login is not reported to
                    // anyone.
                    loginWithCredentials(userName, password, null);
                    break;
            }
        }
    };

    /**
     * 第一次获取TOKEN 及定时刷新TOKEN
     */
    public static void requestToken(final FcaAuthManager manager , String token,
                                     boolean isRefresh, callback.ResultCallback callback) {
        // Although static, this works entirely on the given manager's context, serial number, user
        // name and refresh token.
        String url = NetworkUtils.getConfigValue(manager.context,
                "europe_web_fca_token_url",
                "https://usapi.vendor.example/v1/fca/token");
        CarInfo carInfo = DiagnoseFlowManager.getInstance()
                .getCurrentReport();
        FormBody.Builder builder = new FormBody.Builder();
        String key = "code";
        // A first request sends the token argument under key code. A refresh ignores that argument
        // and sends manager.refreshToken under refresh_token.
        if (!isRefresh) {
            CoreUtils.logInfo("jdoe", "发送codeAA到服务器...url:" + url);
        } else {
            key = "refresh_token";
            token = manager.refreshToken;
            CoreUtils.logInfo("jdoe", "刷新TOKEN...url:" + url);
        }
        builder.add(key, token);
        builder.add("serialNo", manager.serialNo);
        builder.add("package_id", carInfo == null ? "" : carInfo.getPackageId());
        builder.add("cc", PreferenceStore.getInstance(manager.context).getString("user_id"));
        // userId 等同SGW 登录流程 userName
        builder.add("userId", manager.userName);
        // isRefresh doubles as TokenResponseCallback's reportInvalidToken, so only a failed
        // refresh shows the invalid-token toast.
        manager.postFormData(url, buildSignedHeaders(), builder.build(), new TokenResponseCallback(manager, isRefresh, callback)::onResult);
    }


    // 生成带签名的请求头
    public static Map<String, String> buildSignedHeaders() {
        // SIGN is the lowercase MD5 of key, secret and nonce joined together, then Base64 of those
        // hex characters. The nonce is the current time in milliseconds, so each call yields a
        // different SIGN.
        final String appKey = "";
        final String nonce = "" + System.currentTimeMillis();
        final String appSecret = "";
        final String consumerSecret = appKey + "" + appSecret + nonce;
        final String sign = Md5Util.md5(consumerSecret).toLowerCase();
        // Base64.DEFAULT ends its output with a line break; trim removes it before the value goes
        // into a header.
        final String formattedSign = Base64.encodeToString(sign.getBytes(), Base64.DEFAULT).trim();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("APP-KEY", appKey);
        headers.put("NONCE", nonce);
        headers.put("SIGN", formattedSign);
        return headers;
    }


    public final void loginWithCredentials(String userName, String password, callback.ResultCallback callback) {
        String url = NetworkUtils.getConfigValue(this.context,
                "europe_web_fca_code_login_url",
                "https://usapi.vendor.example/v1/fca/login");
        CarInfo carInfo = DiagnoseFlowManager.getInstance()
                .getCurrentReport();
        FormBody.Builder builder = new FormBody.Builder();
        // With usePrefix on, the prefix is added only if the name does not already contain it. For
        // example, "abc" gains extranetPrefix, a name that already holds the prefix is kept as is,
        // and null stays null.
        if (usePrefix) {
            if (userName != null && !userName.contains(extranetPrefix)) {
                userName = new StringBuilder().append(extranetPrefix).append(userName).toString();
            }
        }
        CoreUtils.logInfo("jdoe", "-----loginByLaunch----url:" + url +
                " userName:" + userName);
        // The prefixed name is stored, so a later automatic re-login passes it back in and the
        // contains check leaves it unchanged.
        this.userName = userName;
        this.password = password;
        // Unlike requestToken, the serial number here comes from preferences, with "" when it is
        // unset.
        builder.add("serialNo",
                PreferenceStore.getInstance(this.context).getStringOrDefault("serialNo", ""));
        builder.add("package_id", carInfo == null ? "" : carInfo.getPackageId());
        builder.add("cc", PreferenceStore.getInstance(this.context).getString("user_id"));

        builder.add("username", userName);
        builder.add("password", password);
        postFormData(url, buildSignedHeaders(), builder.build(), new SgwCodeCallback(this, callback)::onResult);
    }

    /**
     * <p>
     * 离线模式判定，直接走上次授权相同的状态
     * </p>
     */
    public final boolean isOffline() {
        // Returns true exactly when no network is available. As a side effect it then sets
        // FcaLoginLogic.authorized from the cached EURO_OFFLINE value: true only if that value is
        // 1, while a missing value reads as -1 and gives false.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            // 无网络时从缓存读取
            FcaLoginLogic.authorized = PreferenceStore.getInstance(this.context).getInt("EURO_OFFLINE",
                    -1) == 1;
            CoreUtils.logInfo("jdoe", "没有网络，从缓存判断是否支持FCA离线模式:" + FcaLoginLogic.authorized);
            return true;
        }
        return false;
    }

}
