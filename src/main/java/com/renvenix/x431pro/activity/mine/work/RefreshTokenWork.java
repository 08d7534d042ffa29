/*
 * Background worker that refreshes the login token through UserService.loginOidc and stores a
 * successful response through LoginDialog.saveLoginResult. The refresh runs only when a refresh
 * token exists, refreshing is not blocked, enough time has passed since the last login refresh,
 * and LoginHelper.needRefreshToken is set. Any other path returns Failure.
 */
package com.renvenix.x431pro.activity.mine.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.StringUtils;

import app.user.UserService;

import app.model.LoginResponse;

import app.device2.LoginHelper;

import app.http.RequestException;

import app.util2.CoreUtils;

public class RefreshTokenWork extends Worker {

    public UserService tokenManager;

    public RefreshTokenWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        tokenManager = new UserService(getApplicationContext());
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        long loginRefreshTime = LoginHelper.getLoginRefreshTime();
        long refreshTokenExpiresIn = LoginHelper.getAccessTokenExpireIn();
        String refreshToken = LoginHelper.getRefreshToken();
        boolean isNeedRefreshToken = LoginHelper.needRefreshToken;
        if (StringUtils.isEmpty(refreshToken) || GDApplication.isRefreshBlocked) {
            return new ListenableWorker.Result.Failure();
        }
        // loginRefreshTime is in milliseconds and is compared in seconds against a third of the
        // expiry. For example, with an expiry of 7200 s the worker fails until 2400 s have passed.
        // A time of 0 means no refresh time is recorded.
        if (loginRefreshTime == 0 || ((System.currentTimeMillis() - loginRefreshTime) / 1000 < (long) (refreshTokenExpiresIn / 3))) {
            return new ListenableWorker.Result.Failure();
        }
        if (isNeedRefreshToken) {
            CoreUtils.logErrorTag("RefreshTokenWork", "doWork()  loginRefreshTime:" + loginRefreshTime + "  acctokenRefreshSpace:"
                    + refreshTokenExpiresIn + "  isNeedRefreshToken:" + isNeedRefreshToken);
            // Success is returned even when the response is null or unsuccessful; only a
            // RequestException turns the result into Failure.
            ListenableWorker.Result workerResult = new ListenableWorker.Result.Success();
            try {
                LoginResponse result = tokenManager.loginOidc(null, true);
                if(result != null && result.isSuccess()) {
                    new LoginDialog(getApplicationContext()).saveLoginResult(result, true);
                }
            } catch (RequestException e) {
                e.printStackTrace();
                workerResult = new ListenableWorker.Result.Failure();
            }
            return workerResult;
        }
        return new ListenableWorker.Result.Failure();
    }

}
