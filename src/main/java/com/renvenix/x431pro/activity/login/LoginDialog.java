package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.mine.work.RefreshTokenWork;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import account.LoginParams;
import app.device2.LoginHelper;
import app.http.RequestException;
import app.model.BindingFragment;
import app.model.LoginResponse;
import app.net.BaseResponse;
import app.user.UserService;
import callback.InputCallback;
import codec.Base64Utils;
import json.JsonParser;
import prefs.PreferenceStore;
import request.AsyncCallback;
import request.RequestManager;
import toast.ToastUtils;

/**
 * Sign-in controller: signs in at the vendor user centre, keeps the session tokens, refreshes them
 * and opens the login dialog. Results reach listeners, the caller's handler (message 123) and the
 * "login"/"action_login_finish" broadcasts.
 */
public class LoginDialog implements AsyncCallback {

    public static final int LOGIN = 500;
    public static final int REFRESH_TOKEN = 501;

    private static final List<LoginListener> listeners = new CopyOnWriteArrayList<>();
    /** Set when the sign-in follows a registration. */
    public static boolean fromRegister;

    public interface LoginListener {
        void onLoginSuccess();

        void onLoginCancel();

        /** The user signed out. */
        default void logout() {
        }
    }

    public final Context context;
    public String userName;
    public String password;
    public InputCallback commonCallback;
    public Handler handler;
    private LoginParams params;

    public LoginDialog(Context context) {
        this.context = context;
    }

    public static void addLoginListener(LoginListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeLoginListener(LoginListener listener) {
        listeners.remove(listener);
    }

    /** Opens the login dialog; closing it without a sign-in tells the listeners it was cancelled. */
    public app.dialog.LoginDialog show() {
        app.dialog.LoginDialog dialog = new app.dialog.LoginDialog(context, this);
        dialog.setOnDismissListener(d -> {
            if (!LoginHelper.isLoggedIn(context)) {
                for (LoginListener listener : listeners) {
                    listener.onLoginCancel();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public void login(String account, String pwd) {
        userName = account;
        password = pwd;
        loginByCode(new LoginParams().loginUsername(account).loginPassword(pwd), true);
    }

    /** Signs in with the given credentials; off the main thread the caller may run it in place (async false). */
    public void loginByCode(LoginParams loginParams, boolean async) {
        params = loginParams;
        if (async) {
            RequestManager.getInstance(context).request(LOGIN, true, this);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        try {
            Object result = doInBackground(LOGIN);
            main.post(() -> onSuccess(LOGIN, result));
        } catch (RequestException e) {
            main.post(() -> onFailure(LOGIN, RequestManager.REQUEST_FAILED, e.getMessage()));
        }
    }

    public void saveAccount(String account, String pwd) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        store.putString("login_username", account);
        store.putString("login_password", pwd == null ? "" : pwd);
    }

    /** Signs in again from the saved refresh token, else from the saved account, else asks the user. */
    public void autoLogin() {
        PreferenceStore store = PreferenceStore.getInstance(context);
        if (!TextUtils.isEmpty(LoginHelper.getRefreshToken())) {
            RequestManager.getInstance(context).request(REFRESH_TOKEN, true, this);
        } else if (!TextUtils.isEmpty(store.getString("login_username")) && !TextUtils.isEmpty(store.getString("login_password"))) {
            login(store.getString("login_username"), store.getString("login_password"));
        } else {
            show();
        }
    }

    /** Refreshes the user-centre session from the token a partner app handed over. */
    public void refreshToken(BindingFragment bean, boolean refresh) {
        if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getToken())) {
            PreferenceStore.getInstance(context).putString("refresh_token", bean.getData().getToken());
        }
        if (refresh) {
            RequestManager.getInstance(context).request(REFRESH_TOKEN, true, this);
        }
    }

    /** Drops the session; the next request asks for a new sign-in. */
    public void reset() {
        LoginHelper.clearLoginInfo();
        LoginHelper.needRefreshToken = false;
        try {
            WorkManager.getInstance(context.getApplicationContext()).cancelUniqueWork("refresh_token");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void logout() {
        reset();
        PreferenceStore.getInstance(context).putString("login_password", "");
        context.sendBroadcast(new Intent("logout"));
        for (LoginListener listener : listeners) {
            listener.logout();
        }
    }

    /** Stores the tokens of a sign-in or refresh; outside the worker it also schedules the background refresh. */
    public void saveLoginResult(LoginResponse response, boolean fromWorker) {
        LoginResponse.Data data = response.getData();
        if (data == null) {
            return;
        }
        PreferenceStore store = PreferenceStore.getInstance(context);
        store.putString("access_token", data.getAccess_token());
        // The account's signed requests read the sign-in's token under "token" (LoginHelper.getToken()).
        store.putString("token", data.getAccess_token());
        store.putString("access_token_jwi", "");
        if (!TextUtils.isEmpty(data.getRefresh_token())) {
            store.putString("refresh_token", data.getRefresh_token());
        }
        if (!TextUtils.isEmpty(data.getId_token())) {
            store.putString("id_token", data.getId_token());
        }
        if (data.getExpires_in() > 0) {
            store.putLong("access_token_expire_in", data.getExpires_in());
        }
        store.putLong("login_refresh_time", System.currentTimeMillis());
        store.putString("login_state", "1");
        // The token names the account ("sub"): the user id that the account's requests send.
        String[] token = TextUtils.isEmpty(data.getAccess_token()) ? new String[0] : data.getAccess_token().split("\\.");
        if (token.length > 1) {
            try {
                store.putString("user_id", new JSONObject(Base64Utils.decode(token[1])).optString("sub"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LoginHelper.extractJwi(data.getAccess_token());
        LoginHelper.needRefreshToken = !TextUtils.isEmpty(LoginHelper.getRefreshToken());
        if (!fromWorker && LoginHelper.needRefreshToken) {
            PeriodicWorkRequest work = new PeriodicWorkRequest.Builder(RefreshTokenWork.class, 30, TimeUnit.MINUTES).build();
            try {
                WorkManager.getInstance(context.getApplicationContext())
                        .enqueueUniquePeriodicWork("refresh_token", ExistingPeriodicWorkPolicy.KEEP, work);
            } catch (IllegalStateException e) {
                // WorkManager is not set up (no initializer in the manifest): no background refresh.
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        UserService userService = new UserService(context);
        if (requestCode == LOGIN) {
            return userService.loginOidc(params, false);
        }
        return userService.loginOidc(null, true);
    }

    /** Result 500 is a sign-in (also a partner app's login bean), 501 a token refresh. */
    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!(result instanceof BaseResponse) || !((BaseResponse) result).isSuccess()) {
            onFailure(requestCode, result == null ? -1 : ((BaseResponse) result).getCode(), result);
            return;
        }
        PreferenceStore store = PreferenceStore.getInstance(context);
        if (result instanceof LoginResponse && ((LoginResponse) result).getData() != null) {
            saveLoginResult((LoginResponse) result, false);
        } else if (result instanceof BindingFragment && ((BindingFragment) result).getData() != null) {
            store.putString("token", ((BindingFragment) result).getData().getToken());
            store.putString("login_state", "1");
        } else {
            onFailure(requestCode, -1, result);
            return;
        }
        if (requestCode == LOGIN && !TextUtils.isEmpty(userName)) {
            saveAccount(userName, password);
        }
        if (requestCode == LOGIN && params != null) {
            store.putString("login_last_param", JsonParser.getInstance().toJson(params));
        }
        context.sendBroadcast(new Intent("login"));
        context.sendBroadcast(new Intent("action_login_finish").putExtra("login_result", 0));
        if (handler != null) {
            handler.sendEmptyMessage(123);
        }
        if (commonCallback != null) {
            commonCallback.onResult(0);
        }
        for (LoginListener listener : listeners) {
            listener.onLoginSuccess();
        }
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        if (result instanceof BaseResponse && !TextUtils.isEmpty(((BaseResponse) result).getMsg())) {
            ToastUtils.show(context, ((BaseResponse) result).getMsg());
        } else {
            ToastUtils.show(context, statusCode == RequestManager.NETWORK_UNAVAILABLE ? R.string.common_network_unavailable : R.string.login_fail);
        }
        context.sendBroadcast(new Intent("action_login_finish").putExtra("login_result", statusCode == 0 ? -1 : statusCode));
        if (commonCallback != null) {
            commonCallback.onResult(-1);
        }
    }
}
