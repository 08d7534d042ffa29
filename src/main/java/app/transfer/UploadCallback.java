package app.transfer;

import android.app.Activity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.obvevia.EcuFileTransfer;
import app.util2.CoreUtils;
import callback.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the flash file upload, {"code":…, "data":{"url":…}}: code 0 gives 0 with the file's
 * url, anything else -1, told on the transfer's activity.
 */
public final class UploadCallback implements Callback {
    public final EcuFileTransfer transfer;
    public final ResultCallback callback;

    public UploadCallback(EcuFileTransfer transfer, ResultCallback callback) {
        this.transfer = transfer;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String json = response.body() != null ? response.body().string() : "";
        CoreUtils.logInfo("devuser", "upload file json:" + json);
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("code") == 0) {
                post(0, object.getJSONObject("data").getString("url"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(-1, json);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        post(-1, e.toString());
    }

    private void post(final int code, final Object result) {
        Activity activity = transfer.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, result);
            }
        });
    }
}
