package app.diagnose.ui2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;

import org.json.JSONObject;

import java.io.IOException;

import app.net.HttpRequester;
import config.ConfigStore;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import prefs.PreferenceStore;
import upload.UploadCallback;

/**
 * Sends the test data of an emission check (ThirdPartyDataUtil's JSON) with the tablet's serial number to the
 * inspection platform set under {@link #SERVER_KEY}; the platform's code 0 is success. The driving-cycle plan it
 * uploads for waits meanwhile; the callback hears the result on the main thread.
 */
public final class TestDataUploader {
    public static final String SERVER_KEY = "inspection_data_url";

    private final Context context;
    private final CyclePlanActivity owner;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TestDataUploader(CyclePlanActivity owner) {
        this.owner = owner;
        this.context = owner.mContext;
    }

    public void upload(String data, final UploadCallback callback) {
        owner.isWaiting = true;
        String server;
        try {
            server = ConfigStore.getInstance(context).getValue(SERVER_KEY);
        } catch (Exception e) {
            server = "";
        }
        if (TextUtils.isEmpty(server)) {
            report(callback, false, context.getString(R.string.cyp_test_data_upload_failed_network));
            return;
        }
        String body;
        try {
            body = new JSONObject().put("serialNumber", PreferenceStore.getInstance(context).getString("serialNo"))
                    .put("data", data == null ? "" : data).toString();
        } catch (Exception e) {
            report(callback, false, context.getString(R.string.cyp_test_data_upload_failed_no));
            return;
        }
        Request request = new Request.Builder().url(server)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
        HttpRequester.buildClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                report(callback, false, context.getString(R.string.cyp_test_data_upload_failed_check_network));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String message = context.getString(R.string.cyp_test_data_upload_failed_no);
                boolean success = false;
                try {
                    JSONObject reply = new JSONObject(response.body().string());
                    success = response.isSuccessful() && reply.optInt("code", -1) == 0;
                    message = success ? context.getString(R.string.cyp_test_data_upload_successfully)
                            : context.getString(R.string.cyp_test_data_upload_failed_tips, reply.optString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                report(callback, success, message);
            }
        });
    }

    private void report(final UploadCallback callback, final boolean success, final String message) {
        handler.post(() -> callback.onResult(success, message));
    }
}
