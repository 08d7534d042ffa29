package app.diagnose2;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.IOException;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import net.callback.HttpCallback;
import net.error.DownloadError;
import net.renvotor.EventBus;
import net.renvotor.ResultCallback;
import net.renvotor.TaggedResult;
import net.response.HttpResponse;
import net.result.RequestResult;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the user services: a user's information (UserInfoCallback hands it on by the id the
 * request gave it, to the listeners registered on the app's EventBus under "user_info" and that
 * id) and a user's profile (UserDetailCallback tells the listener). Both read the answers' fields
 * through getJsonField.
 */
public class ApiClient extends BaseApi {
    public static final String EVENT_NAME = "user_info";

    public ApiClient(Context context) {
        super(context);
    }

    /** The field name of data as text, null where data has no such field. */
    public static String getJsonField(JSONObject data, String name) {
        return data.has(name) ? data.optString(name) : null;
    }

    public static void dispatchResult(int callbackId, RequestResult.Status status, Object item) {
        TaggedResult<RequestResult<Object>> result = new TaggedResult<>(EVENT_NAME, callbackId);
        result.result = new RequestResult<>(status, item);
        EventBus.getInstance().dispatch(result);
    }

    /** Asks for the information of userId ("user.get_user_info"); the answer goes out under callbackId. */
    public void getUserInfo(int callbackId, String userId) {
        RequestParams params = createParams();
        params.put("uid", userId);
        send("user.get_user_info", params, new UserInfoCallback(callbackId));
    }

    /** Asks for the profile of userId ("user.get_user_detail"). */
    public void getUserDetail(String userId, ResultCallback listener) {
        RequestParams params = createParams();
        params.put("uid", userId);
        send("user.get_user_detail", params, new UserDetailCallback(listener));
    }

    /** GETs the signed URL of key; the body of a successful answer reaches callback, anything else its failure. */
    private void send(String key, RequestParams params, final HttpCallback callback) {
        String url;
        try {
            url = getServiceUrl(key);
        } catch (RequestException e) {
            url = null;
        }
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(new DownloadError(), "no service url for " + key);
            return;
        }
        client.newCall(new Request.Builder().url(buildUrl(url, params)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new DownloadError(), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new HttpResponse<>(response.body().string()));
                } else {
                    response.close();
                    callback.onFailure(new DownloadError(), "HTTP " + response.code());
                }
            }
        });
    }
}
