package records;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import executor.BackgroundTaskRunner;
import net.renvotor.ResultCallback;

/**
 * Deletes one of the diagnosis records the cloud keeps for a serial number (the URL the server
 * configuration holds for "deleteDataCollectRecord"). The callback hears on the main thread, as the
 * record services tell it: 4 with the deleted DiagRecord when the answer's code is 0, 5 for any other
 * answer, 3 when the request fails.
 */
public final class DiagRecordApi extends BaseApi {
    private final Handler main = new Handler(Looper.getMainLooper());

    public DiagRecordApi(Context context) {
        super(context);
    }

    public void delete(final String serialNo, final String fileName, final ResultCallback<DiagRecord> callback) {
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    String url = getServiceUrl("deleteDataCollectRecord");
                    if (TextUtils.isEmpty(url)) {
                        throw new RequestException("no service url for deleteDataCollectRecord");
                    }
                    RequestParams params = createParams();
                    params.put("serial_no", serialNo);
                    params.put("file_name", fileName);
                    body = httpClient.post(url, params);
                } catch (RequestException e) {
                    main.post(() -> callback.onResult(3, 0, -1, e.getMessage(), null));
                    return;
                }
                int state = 5;
                int code = -1;
                String msg = null;
                DiagRecord record = null;
                try {
                    JSONObject answer = new JSONObject(body);
                    code = answer.getInt("code");
                    msg = answer.optString("msg");
                    if (code == 0) {
                        record = new DiagRecord();
                        record.file_name = answer.getJSONObject("data").getString("file_name");
                        state = 4;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final int result = state;
                final int answerCode = code;
                final String message = msg;
                final DiagRecord deleted = record;
                main.post(() -> callback.onResult(result, 0, answerCode, message, deleted));
            }
        });
    }
}
