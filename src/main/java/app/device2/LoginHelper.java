/*
 * Reads and writes login state held in PreferenceStore, including tokens, user id, login state and
 * refresh time. From that state it decides whether a user counts as logged in, whether the access
 * token has expired, and which login screen to open. Expiry is computed from login_refresh_time
 * and access_token_expire_in. The IoThread variants renew an expired token through
 * UserService.loginOidc and pass the response to LoginDialog.saveLoginResult. In external session
 * mode the refresh token reads as empty, and login availability depends on
 * MogoDiagSession.loginJwt.
 */
package app.device2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginChainUserActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.model.LoginRequest;
import app.model.LoginResponse;
import codec.Base64Utils;
import app.dialog.CacheResetTask;
import app.dialog.ConfirmDialog;
import app.elnorel.MogoDiagSession;
import app.http.RequestException;
import prefs.PreferenceStore;
import toast.ToastUtils;
import app.user.UserService;
import app.util2.CoreUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginHelper {
   public static boolean loginFlag = false;
    public static boolean needRefreshToken = true;
    /**
     * Joins the ByteHexHelper hex strings of the red, green and blue channels after "#". The alpha
     * channel of the ARGB int is dropped.
     */
    public static String colorToHex(int color)
    {
        return "#" + ByteHexHelper.bytesToHexString(ByteHexHelper.intToHexBytes(Color.red(color)))
                + ByteHexHelper.bytesToHexString(ByteHexHelper.intToHexBytes(Color.green(color)))
                + ByteHexHelper.bytesToHexString(ByteHexHelper.intToHexBytes(Color.blue(color)));
    }
    /**
     * 清除登录状态，完全登出。
     */
    public static void clearLoginInfo() {
        // Blanks every stored credential and sets login_state and if_auto_login to "0". Once
        // login_state is "0", isLoggedIn returns false whatever the expiry values hold.
        // login_refresh_time is not touched, so later expiry checks still measure from the old
        // refresh.
        PreferenceStore.getInstance(GDApplication.appContext).putString("token", "");
        PreferenceStore.getInstance(GDApplication.appContext).putString("user_id", "");
        PreferenceStore.getInstance(GDApplication.appContext).putString("login_state", "0");
        PreferenceStore.getInstance(GDApplication.appContext).putString("if_auto_login", "0");

        PreferenceStore.getInstance(GDApplication.appContext).putString("access_token", "");
        PreferenceStore.getInstance(GDApplication.appContext).putString("access_token_jwi", "");
        PreferenceStore.getInstance(GDApplication.appContext).putString("id_token", "");
        PreferenceStore.getInstance(GDApplication.appContext).putString("refresh_token", "");
        PreferenceStore.getInstance(GDApplication.appContext).putLong("login_time", 0L);
    }


    /**
     * 获取accessToken
     */
    public static String getAccessToken2() {
        // The expiry check here only logs. The stored token is returned either way, or an empty
        // string when none is stored.
        logExpiredAccessToken("getAccessToken()");
        return PreferenceStore.getInstance(GDApplication.appContext).getString("access_token", "");
    }


    /**
     * 获取AccessTokenJwi
     */
    public static String getAccessTokenJwi2() {
        logExpiredAccessToken("getAccessTokenJwi()");
        String jwi = PreferenceStore.getInstance(GDApplication.appContext).getString("access_token_jwi", "");
        // The jwi claim is cached under access_token_jwi. On a miss it is derived from the stored
        // access token, which must contain a "." to be split as a JWT. A non-empty result is
        // written back so later calls skip decoding.
        if (StringUtils.isEmpty(jwi)) {
            String accessToken = getAccessToken2();
            if (!StringUtils.isEmpty(accessToken) && accessToken.contains(".")) {
                jwi = extractJwi(accessToken);
                if(!StringUtils.isEmpty(jwi)){
                    PreferenceStore.getInstance(GDApplication.appContext).putString("access_token_jwi", jwi);
                }
            }
        }
        CoreUtils.logErrorTag("msp", "getjwi:" + jwi);
        return jwi;
    }

    /**
     * 获取AccessTokenJwi
     */
    public static String extractJwi(String accessToken) {
        logExpiredAccessToken("getAccessTokenJwi(String accessToken)");
        String jwi = "";
        if (!StringUtils.isEmpty(accessToken) && accessToken.contains(".")) {
            // split takes a regex, so the dot is escaped. For example, "h.p.s" yields
            // ["h","p","s"], and "p" is the payload that gets Base64-decoded and read as JSON.
            String[] split = accessToken.split("\\.");
            if (split.length > 1) {
                String res = Base64Utils.decode(split[1]);
                if (!TextUtils.isEmpty(res)) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        jwi = jsonObject.optString("jwi");
                        if(!StringUtils.isEmpty(jwi)){
                            PreferenceStore.getInstance(GDApplication.appContext).putString("access_token_jwi", jwi);
                        }
                    } catch (JSONException e) {
                        // A payload that is not valid JSON fails in the JSONObject constructor
                        // before jwi is assigned, so "" is returned and nothing is cached.
                        e.printStackTrace();
                    }
                }
            }
        }
        return jwi;
    }

    /**
     * 获取AccessToken
     * 子线程中调用
     */
    public static String getAccessTokenOnIoThread2() {
        logExpiredAccessToken("getAccessTokenOnIoThread()");
        Context context = GDApplication.appContext;
        // Returns null when login is unavailable. Otherwise it returns the stored token if it is
        // still valid, or a freshly renewed token if renewal succeeds.
        if (LoginHelper.isLoginAvailable()) {
            // The 180-second margin treats a token as expired three minutes early, so a token with
            // less than 180 s left is renewed before it is used.
            if (LoginHelper.isAccessTokenExpired(180)) {
                if (!TextUtils.isEmpty(LoginHelper.getRefreshToken()) && !GDApplication.externalSessionMode) {
                    try {
                        UserService userService = new UserService(context);
                        // loginOidc is called synchronously here, which is why the method is meant
                        // for a worker thread. The response goes to saveLoginResult before the new
                        // token is returned.
                        LoginResponse response = userService.loginOidc(null, true);
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            new LoginDialog(context).saveLoginResult(response, false);
                            return response.getData().getAccess_token();
                        }
                    } catch (RequestException r) {
                        r.printStackTrace();
                        return null;
                    }
                }
                // Reached when there is no refresh token, in external session mode, or when the
                // renewal response is unsuccessful or has no data.
                return null;
            } else {
                return LoginHelper.getAccessToken2();
            }
        } else {
            return null;
        }
    }



    /**
     * Returns the token lifetime in seconds. It defaults to 7200 when nothing is stored, so expiry
     * checks then assume a two-hour lifetime.
     */
    public static long getAccessTokenExpireIn() {
        return PreferenceStore.getInstance(GDApplication.appContext).getLong("access_token_expire_in", 7200L);
    }

    /**
     * 获取id_token
     */
    public static String getIdToken() {
        return PreferenceStore.getInstance(GDApplication.appContext).getString("id_token");
    }

    public static String getLoginKeyForPasswordView() {
        return PreferenceStore.getInstance(GDApplication.appContext).getString("login_key_for_password_view");
    }

    public static long getLoginRefreshTime() {
        return PreferenceStore.getInstance(GDApplication.appContext).getLong("login_refresh_time", 0L);
    }

    /**
     * Parses the last login request stored as JSON. It returns 1 for username plus password, 2 for
     * email plus verify code, 3 for phone plus verify code, and 0 otherwise, including when
     * nothing is stored. The checks run in that order, so a request holding both a password and an
     * email code yields 1.
     */
    public static int getLoginType(Context context) {
        String loginJson = PreferenceStore.getInstance(context).getString("login_last_param");
        if (!StringUtils.isEmpty(loginJson)) {
            LoginRequest lastLoginParam = (LoginRequest) android.os.JsonHelper.fromJson(loginJson, LoginRequest.class);
            if (lastLoginParam != null) {
                if (!TextUtils.isEmpty(lastLoginParam.getLoginUsername())
                        && !TextUtils.isEmpty(lastLoginParam.getLoginPassword())) {
                    CoreUtils.logDebug("q", "LoginType type=1");
                    return 1;
                }
                if (!TextUtils.isEmpty(lastLoginParam.getLoginEmail())
                        && !TextUtils.isEmpty(lastLoginParam.getVerifyCode())) {
                    CoreUtils.logDebug("q", "LoginType type=2");
                    return 2;
                }
                if (!TextUtils.isEmpty(lastLoginParam.getLoginPhone())
                        && !TextUtils.isEmpty(lastLoginParam.getVerifyCode())) {
                    CoreUtils.logDebug("q", "LoginType type=3");
                    return 3;
                }
            }
        }
        CoreUtils.logDebug("q", "getLoginType type=0");
        return 0;
    }

    public static String getRefreshToken() {
        // In external session mode the refresh token is reported empty, so both IoThread methods
        // skip renewal there.
        if (GDApplication.externalSessionMode)
            return "";
        return PreferenceStore.getInstance(GDApplication.appContext).getString("refresh_token");
    }

    /**
     * 获取AccessToken, 用于签名
     */
    public static String getSignWord2() {
        // Prefers the jwi claim of the access token as the signing value, and falls back to the
        // stored "token" when no jwi can be found.
        logExpiredAccessToken("getSignWord()");
        String signWord = getAccessTokenJwi2();
        if (!StringUtils.isEmpty(signWord)) {
            return signWord;
        }
        return PreferenceStore.getInstance(GDApplication.appContext).getString("token");
    }

    /**
     * Follows the same branches as getAccessTokenOnIoThread2 but yields a signing value: the
     * stored jwi while the token is valid, and the jwi of a renewed token after refresh. It yields
     * the stored "token" when login is unavailable, and null when an expired token cannot be
     * renewed.
     */
    public static String getSignWordOnIoThread2() {
        logExpiredAccessToken("getSignWordOnIoThread()");
        String signWord = null;
        Context context = GDApplication.appContext;
        if (LoginHelper.isLoginAvailable()) {
            if (LoginHelper.isAccessTokenExpired(180)) {
                if (!TextUtils.isEmpty(LoginHelper.getRefreshToken()) && !GDApplication.externalSessionMode) {
                    try {
                        UserService userService = new UserService(context);
                        LoginResponse response = userService.loginOidc(null, true);
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            new LoginDialog(context).saveLoginResult(response, false);
                            signWord = response.getData().getAccess_token();
                            // extractJwi turns the fresh token into its jwi and also caches it
                            // under access_token_jwi.
                            signWord = extractJwi(signWord);
                        }
                    } catch (RequestException r) {
                        r.printStackTrace();
                    }
                }
            } else {
                signWord = LoginHelper.getAccessTokenJwi2();
            }
        } else {
            signWord = LoginHelper.getToken();
        }
        return signWord;
    }
    public static String getUserName() {
        return PreferenceStore.getInstance(GDApplication.appContext).getString("login_username");
    }

    /**
     * 获取token
     */
    public static String getToken() {
        return PreferenceStore.getInstance(GDApplication.appContext).getString("token");
    }

    /**
     * When account login is available, being logged in needs state "1", a non-empty access token,
     * and a token not yet expired with zero margin. Otherwise state "1" alone is enough.
     */
    public static boolean isLoggedIn(Context context) {
        String loginState = PreferenceStore.getInstance(context).getString("login_state", "0");
        if (isLoginAvailable()) {
            String accessToken = LoginHelper.getAccessToken2();
            return loginState.equals("1") && !TextUtils.isEmpty(accessToken) && !LoginHelper.isAccessTokenExpired(0);
        } else {
            return loginState.equals("1");
        }
    }

    /**
     * Returns whether the user was already logged in. When they are not, it starts a login UI
     * chosen by toLoginType: 1 redirects, 0 only shows a toast, 3 does both, and 4 opens
     * LoginActivity with a "sim" extra. Other values do nothing. With report login, the result of
     * ReportFragment.startLogin is returned instead. Without a network, only a toast is shown.
     */
    public static boolean requireLogin(Context context, int toLoginType) {
        boolean isLogin = LoginHelper.isLoggedIn(context);
        if (!isLogin) {
            if (AppUtils.usesReportLogin()) {
                return ReportFragment.startLogin(context);
            }
            if (NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
                switch (toLoginType) {
                    case 1:
                        LoginHelper.redirectToLogin(context);
                        break;
                    case 0:
                        ToastUtils.show(context, R.string.login_tip);
                        break;
                    case 3:
                        ToastUtils.show(context, R.string.login_tip);
                        LoginHelper.redirectToLogin(context);
                        break;
                    case 4:
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("sim", "sim");
                        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
                        // Starting an activity from a non-Activity context needs
                        // FLAG_ACTIVITY_NEW_TASK. It is set only when the target SDK is 28 or
                        // higher; CLEAR_TOP is used in all other cases.
                        if (!(context instanceof Activity) && targetSdkVersion >= 28) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        context.startActivity(intent);
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtils.show(GDApplication.appContext, R.string.common_network_unavailable);
            }
        }
        return isLogin;
    }

    /**
     * Account login is always available outside external session mode. In external session mode it
     * is available only when MogoDiagSession.loginJwt is set.
     */
    public static boolean isLoginAvailable() {
        return (!GDApplication.externalSessionMode || MogoDiagSession.loginJwt);
    }

    /**
     * 查询用户是否需要设置密码
     */
    public static boolean needsSetPassword(Context context) {
        if (AppUtils.isLoginFreeEdition())
            return false;
        // True only for email-code or phone-code logins (types 2 and 3) whose id_token payload
        // says is_set_password is false and whose per-user is_show_set_pswd_<userId> flag is still
        // true, which is its default.
        int loginType = LoginHelper.getLoginType(context);
        boolean isNeedSetPswdLoginType = (loginType == 2 || loginType == 3);
        String userId = PreferenceStore.getInstance(context).getString("user_id", "");
        String idToken = LoginHelper.getIdToken();
        // Starts as true, so a missing or unparsable id_token never asks for a password.
        // optBoolean returns false when the claim is absent, so a parsed token without it does
        // ask.
        boolean isSetPswd = true;
        if (!TextUtils.isEmpty(idToken) && idToken.contains(".")) {
            try {
                // The limit of 3 keeps any further dots inside the third part, and exactly three
                // segments are required before the payload is decoded.
                String[] split = idToken.split("\\.", 3);
                if (split != null && split.length == 3) {
                    String res = Base64Utils.decode(split[1]);
                    if (!StringUtils.isEmpty(res)) {
                        JSONObject jsonObject = new JSONObject(res);
                        String userName = jsonObject.optString("username");
                        isSetPswd = jsonObject.optBoolean("is_set_password");
                        CoreUtils.logDebug("q", "userName:", userName, " isSetPswd:", isSetPswd);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CoreUtils.logErrorTag("q", "isSetPassword exception:", e.getMessage());
            }
        }
        boolean needShowDialog = PreferenceStore.getInstance(context).getBoolean("is_show_set_pswd_" + userId, true);
        CoreUtils.logDebug("q", "isSetPswd:", isSetPswd, " needShowDialog:", needShowDialog);

        boolean isShowSetPswdDialog = (!isSetPswd && needShowDialog);
        CoreUtils.logDebug("q", "isNeedSetPswdLoginType:", isNeedSetPswdLoginType, " isShowSetPswdDialog:", isShowSetPswdDialog);
        return (isNeedSetPswdLoginType && isShowSetPswdDialog);
    }

   /**
    * Returns false for partner, local-only, embedded and the named product editions, and for
    * local-only devices. Login-free editions get true. In every other case it is true only when
    * login is available and network login is not both supported by the device and enabled.
    */
   public static boolean needsLoginGate() {
        Context context = GDApplication.appContext;
        if (GDApplication.isPartnerEdition() || AppUtils.isLocalOnlyEdition() || AppUtils.isLocalOnlyDevice(context) || AppUtils.isEmbeddedEdition() || AppUtils.isProductType("asTech_AIO_Audatex_APP"))
            return false;
        else if (!AppUtils.isLoginFreeEdition()) {
            return (LoginHelper.isLoginAvailable() && (!AppUtils.isNetworkLoginDevice(GDApplication.appContext) || !AppUtils.isNetworkLoginEnabled()));
        }
        return true;
    }

    /**
     * For editions that are not login-free, this is true exactly when login is available and
     * network login is both device-supported and enabled. That is the case the last branch of
     * needsLoginGate answers with false.
     */
    public static boolean isNetworkLoginRequired() {
        if (AppUtils.isLoginFreeEdition())
            return false;
        else
            return (LoginHelper.isLoginAvailable() && AppUtils.isNetworkLoginDevice(GDApplication.appContext) && AppUtils.isNetworkLoginEnabled());
    }

    /**
     * 是否支持扫码登录
     */
    public static boolean isQrcodeLoginSupported() {
        // Needs account login to be unavailable, a device that supports network login, and a
        // config value that parses as true. parseBoolean gives false for null or any text other
        // than "true" in any letter case.
        return !LoginHelper.isLoginAvailable() && Boolean.parseBoolean(NetworkUtils.getConfigValue(GDApplication.appContext, "is_support_qrcode_login")) && AppUtils.isNetworkLoginDevice(GDApplication.appContext);
    }

    /**
     * Diagnostic only; no state changes. For example, a refresh time 10,000,000 ms ago gives
     * 10,000 s, which exceeds the default 7200 s, so an error line is logged with the caller's
     * tag.
     */
    public static void logExpiredAccessToken(String tag) {
        long accessTokenExpireIn = LoginHelper.getAccessTokenExpireIn();
        long loginRefreshTime = LoginHelper.getLoginRefreshTime();
        long systemTime = System.currentTimeMillis();
        if ((System.currentTimeMillis() - loginRefreshTime) / 1000 > accessTokenExpireIn) {
            CoreUtils.logErrorTag("q", "accessToken过期 method" + tag + " isNetConn:" + DeviceModelUtils.isNetworkConnected(GDApplication.appContext)
                    + "  systemTime:" + systemTime + "  loginRefreshTime:" + loginRefreshTime + "  accessTokenExpireIn:" + accessTokenExpireIn);
        }
    }

    /**
     * 跳转到登录页面，处理各个版本分支
     */
    public static void redirectToLogin(Context context) {
        // With report login, nothing happens only when ReportFragment reports login ready and a
        // diag skip, remote skip or active paired-login flag is set. Otherwise the report login is
        // started.
        if (GDApplication.reportLoginFlow) {
            if (ReportFragment.isLoginReady(context, false) && (
                    GDApplication.skipLoginForDiag || GDApplication.skipLoginForRemote ||
                            (GDApplication.pairedLoginEnabled && GDApplication.pairedLoginActive))) {
            } else {
                ReportFragment.startLogin(context);
            }

        } else {
            Intent intent;
            if (AppUtils.isBlockChainUser(context)) {
                intent = new Intent(context, LoginChainUserActivity.class);
                int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
                // The same flag choice as in requireLogin: NEW_TASK only for a non-Activity
                // context when the target SDK is 28 or higher, and CLEAR_TOP otherwise.
                if ((context instanceof Activity) || (targetSdkVersion < 28)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else {
                // While the new user center is on and its function guide preference is still true,
                // the method returns without opening any login screen.
                if (AppUtils.isNewUserCenter(context) && PreferenceStore.getInstance(context).getBoolean("function_guide_new_user_center", true)) {
                    return;
                }
                intent = new Intent(context, LoginActivity.class);
                int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
                if ((context instanceof Activity) || (targetSdkVersion < 28)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
            context.startActivity(intent);
        }
    }

    /**
     * Adds the margin in seconds to the whole seconds elapsed since the last refresh. With a 7200
     * s lifetime and a 180 s margin, 7,000 s gives 7,180, which is not expired, while 7,030 s
     * gives 7,210, which is expired. The division truncates, so partial seconds are ignored.
     */
    public static boolean isAccessTokenExpired(long time) {
        long accessTokenExpireIn = getAccessTokenExpireIn();
        long loginRefreshTime = getLoginRefreshTime();
        return (System.currentTimeMillis() - loginRefreshTime) / 1000 + time > accessTokenExpireIn;
    }

    /**
     * 退出登录
     */
    public static void logout(Context context) {
        // A logged-in user gets the confirmation dialog from CacheResetTask, with a distinct
        // message for chain users. Anyone not logged in is sent to the login screen instead.
        if (isLoggedIn(context)) {
            ConfirmDialog cd = new CacheResetTask(context);
            String logoutMessage = AppUtils.isBlockChainUser(context) ? context.getString(R.string.logout_tips_for_block_chain) : context.getString(R.string.iflogout);
            cd.showDialog(context, context.getString(R.string.logout), logoutMessage);
        } else {
            redirectToLogin(context);
        }
    }
}
