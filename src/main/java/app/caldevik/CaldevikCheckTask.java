/*
 * Fetches user info in the background and, when that succeeds, asks JdAuthService for a token
 * using the returned mobile and user name plus the coordinates set on the task. If the token
 * callback reports action type 4 with a URL and token, and the attached JdRequestCallback holds a
 * fault code, VIN and car series, it opens JingdongActivity with those values as intent extras,
 * provided the network is up. Failure paths route to JdRequestCallback.handleFailure, which
 * dismisses the loading dialog. Callers set longitude and latitude before calling
 * request(REQUEST_JD_USER_INFO) and attach the callback.
 */
package app.caldevik;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.dialog.LoadingDialog;
import app.user.UserService;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.fittingsearch.JingdongActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import entity.JdTokenResult;

import toast.ToastUtils;

import app.http.RequestException;

import app.locale.LocaleUtils;

import service.JdAuthService;

import task.AsyncRequestTask;

import app.model.JdResponse;
import app.model.JdUser;

public final class CaldevikCheckTask extends AsyncRequestTask {
    /**
     * Tag handled by doInBackground, onSuccess and onFailure; for any other tag doInBackground
     * returns null and the handlers do nothing.
     */
    static final int REQUEST_JD_USER_INFO = 2104;
    public JdAuthService service;
    /**
     * Every use casts this to JdRequestCallback, so only that implementation can be attached here;
     * each use checks for null first.
     */
    public RequestCallback callback;
    /**
     * Read in onSuccess and passed to requestToken together with the user's mobile and name, so
     * both coordinates must be set before request.
     */
    public String longitude;
    public String latitude;
    /**
     * Holds the data of the last successful user-info response; its mobile and user name feed the
     * token request.
     */
    public JdUser userInfo;

    public CaldevikCheckTask(Context context) {
        super(context);
        service = new JdAuthService(context);
    }

    @Override
    public Object doInBackground(int tag) throws RequestException {
        Object obj = null;

        if (tag == REQUEST_JD_USER_INFO) {
            UserService userService = new UserService(context);
            // Calls getCarLogo with the two-letter language and null; onSuccess casts whatever it
            // returns to JdResponse.
            obj = userService.getCarLogo(LocaleUtils.getLanguage2(), null);
        }

        return obj;
    }

    @Override
    public void onSuccess(int tag, Object obj) {
        if (tag == REQUEST_JD_USER_INFO) {
            if (obj != null) {
                JdResponse resp = (JdResponse) obj;
                // A response that is not successful passes its own code to handleFailure, which
                // shows an error toast unless that code is -200.
                if (resp.isSuccess()) {
                    userInfo = resp.getData();

                    // 1. 获取商城认证数据
                    try {
                        // The token arrives later through ResultCallback; a RequestException
                        // thrown while starting the call is caught below and handled like a failed
                        // lookup, with no toast.
                        service.requestToken(userInfo.getMobile(), NetworkUtils.getDeviceId(context),
                                userInfo.getUser_name(), longitude, latitude,
                                new net.renvotor.ResultCallback() {
                            @Override
                            public void onResult(
                                    int actionType, int requestCode, int resultCode,
                                           String message, Object result) {
                                JdTokenResult tokenResult = (JdTokenResult) result;
                                 // Only action type 4 leads on to the screen launch; any other
                                 // type dismisses the dialog silently through handleFailure(-200).
                                 if (4 == actionType) {
                                     if (callback != null) {
                                         JdRequestCallback requestCallback = (JdRequestCallback) callback;
                                         // The dialog is dismissed before the checks below, so if
                                         // any required value is empty the dialog closes, nothing
                                         // opens and no message is shown.
                                         LoadingDialog.dismissLoading(requestCallback.activity);
                                         String url = tokenResult.getTargetURL();
                                         String token = tokenResult.getToken();
                                         Log.e("jd_debug", "url=" + url);
                                         BaseActivity activity = requestCallback.activity;
                                         if (activity != null
                                                 && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(token)
                                                 && !TextUtils.isEmpty(requestCallback.faultCode)
                                                 && !TextUtils.isEmpty(requestCallback.vin)
                                                 && !TextUtils.isEmpty(requestCallback.carSeries)) {
                                             // Network is checked again at this point, and when it
                                             // is down a toast replaces the screen launch.
                                             if (!NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
                                                 ToastUtils.showToast(GDApplication.appContext,
                                                         R.string.common_network_unavailable);
                                             } else {
                                                 // The extras carry the token data plus every value
                                                 // captured in JdRequestCallback; memo and the
                                                 // coordinates are sent even when they are empty.
                                                 Intent intent = SuperActivity.newIntent(activity);
                                                 intent.putExtra("url", url);
                                                 intent.putExtra("token", token);
                                                 intent.putExtra("troubleID", requestCallback.faultCode);
                                                 intent.putExtra("troubleMessage", requestCallback.memo);
                                                 intent.putExtra("vinCode", requestCallback.vin);
                                                 intent.putExtra("carModelBrand", requestCallback.carSeries);
                                                 intent.putExtra("longitude", requestCallback.longitude);
                                                 intent.putExtra("latitude", requestCallback.latitude);
                                                 AppUtils.startActivity(activity, JingdongActivity.class, intent);
                                             }
                                         }
                                     }
                                 } else {
                                     if (callback != null) {
                                         ((JdRequestCallback) callback).handleFailure(-200);
                                     }
                                 }
                            }
                        });
                    } catch (RequestException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            ((JdRequestCallback) callback).handleFailure(-200);
                        }
                    }
                } else {
                    if (callback != null) {
                        ((JdRequestCallback) callback).handleFailure(resp.getCode());
                    }
                }
            } else {
                // A null result from doInBackground is handled the same way as the exception path:
                // the dialog is dismissed and no toast is shown.
                if (callback != null) {
                    ((JdRequestCallback) callback).handleFailure(-200);
                }
            }
        }
    }

    @Override
    public void onFailure(int tag, int returnCode, Object obj) {
        if (tag == REQUEST_JD_USER_INFO) {
            if (callback != null) {
                ((JdRequestCallback) callback).handleFailure(-200);
            }
        }
    }

    /**
     * Declares no members and only marks the callback type; the task reaches the fields and
     * handleFailure by casting to JdRequestCallback.
     */
    public interface RequestCallback {

    }
}
