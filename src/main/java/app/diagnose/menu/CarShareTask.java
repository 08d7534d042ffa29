/*
 * Fetches car-sharing credentials from a remote service and hands them to a caller-supplied
 * callback. Each public entry point stores the callback, and for the car list also the
 * coordinates, in fields, then starts request code 10001 or 10002 only when
 * LoginHelper.requireLogin returns true. doInBackground performs the HTTP call for that code, and
 * onSuccess or onFailure parses or reports the result. Because the callback and coordinates are
 * single fields, a second request started before the first finishes replaces the values that the
 * first request's handlers read.
 */
package app.diagnose.menu;

import android.content.Context;
import android.text.TextUtils;

import app.diagnose2.MycarApiClient;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import app.device2.LoginHelper;

import app.util2.CoreUtils;

import common.Md5Util;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.http.RequestException;
import app.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import share.TokenResult;

import task.AsyncRequestTask;

import user.UserInfo;

import common.ActivityUtils;

import java.io.IOException;

/**
 * Supplies the car sharing resources to other modules.
 */
public final class CarShareTask extends AsyncRequestTask {
    public Context context;
    /**
     * Callback of the most recent request; both onSuccess and onFailure read this field.
     */
    public CarShareCallback mOnCarShareCallback;

    /**
     * Passed unchanged as strings into the JSON body of request 10002.
     */
    public String longitude;
    public String latitude;

    public CarShareTask(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Token request; if the login check is not satisfied, nothing is sent and this class never
     * calls the callback.
     */
    public final void requestToken(CarShareCallback callback){
        this.mOnCarShareCallback = callback;
        if (LoginHelper.requireLogin(context, 1)) {
            request(10001);
        } 
    }

    /**
     * The coordinates are stored before the request starts so that doInBackground can read them.
     */
    public final void requestShareCars(String longitude, String latitude, CarShareCallback callback){
        this.mOnCarShareCallback = callback;
        this.longitude = longitude;
        this.latitude = latitude;
        if (LoginHelper.requireLogin(context, 1)) {
            request(10002);
        }
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Returns the raw response for the given code; any other code yields null.
        switch (requestCode) {
            case 10001:
                MycarApiClient client = new MycarApiClient(this.context);
                // A configured "ecarbroker" address takes precedence; the built-in address is used
                // only when that lookup is empty.
                String h = client.getUrl("ecarbroker");
                String url = TextUtils.isEmpty(h) ? "https://carshare.example/ecsapi/app/open/thirdapi/gettoken"
                        : h;
                RequestParams requestParams = new RequestParams(null);
                // The current time in milliseconds serves as the nonce header and as the input to
                // the signature.
                String tm = "" + System.currentTimeMillis();
                // The signature is a double hash over the nonce
                String sign = Md5Util.md5(Md5Util.md5("" + tm) + "");
                client.httpHelper.addHeader("appKey", "");
                client.httpHelper.addHeader("nonce", tm);
                client.httpHelper.addHeader("sign", sign);
                client.httpHelper.addHeader("application", "11");
                client.httpHelper.addHeader("channel", "11");
                // The mobile number is taken from the UserInfo object held in PreferenceStore.
                requestParams.put("mobile", PreferenceStore.getInstance(GDApplication.appContext).getObject(UserInfo.class).getMobile());
                CoreUtils.warn("cycode", "" + requestParams.toString());
                // Whatever the helper's post returns is handed on; onSuccess casts it to String.
                return client.httpHelper.post(url, requestParams);
            case 10002:
                // Starts empty, so a failed or unsuccessful call returns an empty string, which
                // onSuccess reports as error -999.
                String response = "";
                MycarApiClient api = new MycarApiClient(this.context);
                String longitude = this.longitude;
                String latitude = this.latitude;
                String shareCarUrl = "";
                String there = api.getUrl("getShareCarPage.do");
                shareCarUrl = TextUtils.isEmpty(there) ? "https://sharecar.example/api/pad/device/getShareCarPage.do"
                        : there;
                JSONObject jo = new JSONObject();
                // A JSONException only prints a stack trace; the body is still sent with whichever
                // fields were added before it.
                try {
                    jo.put("userId", PreferenceStore.getInstance(api.context).get("user_id"));
                    jo.put("mobileAccount", PreferenceStore.getInstance(GDApplication.appContext).getObject(UserInfo.class).getMobile());
                    jo.put("deviceNo", AppUtils.getDeviceNo(api.context));
                    jo.put("longitude", longitude);
                    jo.put("latitude", latitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonParams = jo.toString();
                CoreUtils.trace("URL:" + shareCarUrl + "。\n jsonParams:" + jsonParams);
                RequestBody requestBody = RequestBody.create(MycarApiClient.jsonMediaType, jsonParams);
                Request.Builder builder = api.newRequestBuilder(shareCarUrl);
                builder.url(shareCarUrl);
                builder.post(requestBody);
                Request request = builder.build();
                Call call = api.httpClient.newCall(request);
                Response result = null;
                try {
                    // execute blocks until the response arrives; an IOException leaves result
                    // null, and the empty string is returned.
                    result = call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (null != result) {
                    // A non-successful status keeps response empty, but the value is still logged.
                    if(result.isSuccessful()){
                        try {
                            response = result.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    CoreUtils.traceValue("getResponse..responseStr=", response);
                }
                return response;
        }
       return null;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        CoreUtils.trace("ClickOnActionUtil - onSuccess : " + result);
        // Parses the response for each code into a TokenResult and forwards it. A response that
        // lacks the status key, or that fails JSON parsing, returns without any callback.
        TokenResult tr = new TokenResult();
        switch (requestCode) {
            case 10001:
                // An empty response is reported as error -999 with an empty message.
                if (ActivityUtils.isEmpty((String) result)) {
                    if (null != this.mOnCarShareCallback) {
                        this.mOnCarShareCallback.onError(requestCode, -999, "");
                    }
                    return;
                }
                try {
                    JSONObject localJSONObject = new JSONObject((String) result);
                    if (!localJSONObject.has("code"))
                        return;
                    tr.setMsg(localJSONObject.getString("message"));
                    // A code of 0 means success, and the data field is the token itself; any other
                    // code forwards the server message with -999.
                    if (localJSONObject.getInt("code") == 0) {
                        tr.setToken(localJSONObject.getString("data"));
                        this.mOnCarShareCallback.onResult(tr);
                    } else { 
                        this.mOnCarShareCallback.onError(requestCode, -999, tr.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 10002:
                if (ActivityUtils.isEmpty((String) result)) {
                    if (null != this.mOnCarShareCallback) {
                        this.mOnCarShareCallback.onError(requestCode, -999, "");
                    }
                    return;
                }
                try {
                    JSONObject localJSONObject = new JSONObject((String) result);
                    // This endpoint uses "retcode" instead of "code", and its data field holds a
                    // JSON string that is parsed a second time to read the token.
                    if (!localJSONObject.has("retcode"))
                        return;
                    tr.setMsg(localJSONObject.getString("message"));
                    if (localJSONObject.getInt("retcode") == 0) {
                        JSONObject data = new JSONObject(localJSONObject.getString("data"));
                        tr.setToken(data.getString("token"));
                        tr.setH5Url(data.getString(""));
                        this.mOnCarShareCallback.onResult(tr);
                    } else { 
                        this.mOnCarShareCallback.onError(requestCode, -999, tr.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
             }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object result) {
        // Transport failures for both codes map to -200, which keeps them apart from the -999
        // content errors raised in onSuccess; the incoming errorCode and result are not forwarded.
        switch (requestCode) {
            case 10001:
            case 10002:
                if (null != this.mOnCarShareCallback) {
                    this.mOnCarShareCallback.onError(requestCode, -200, "");
                }
                break;
        }
    }

    /**
     * Implemented by the caller: onResult receives the filled TokenResult, and onError receives
     * the request code, -999 or -200, and a message that may be empty.
     */
    public interface CarShareCallback{
         void onResult(TokenResult result);
         void onError(int requestCode, int errorCode , String msg);
    }
}
