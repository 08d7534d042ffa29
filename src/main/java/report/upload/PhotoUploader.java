package report.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.http.RequestException;
import app.net.BaseApi;
import callback.ResultCallback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the report photo uploader: sends each local photo to the image service configured
 * under "uploadReportImage" and hands back the URLs the service gives.
 */
public class PhotoUploader extends BaseApi {

    public PhotoUploader(Context context) {
        super(context);
    }

    /**
     * Uploads the photos in order on a worker thread, then answers on the main thread: code 0 with
     * all the URLs, or -1 with the URLs of the photos sent before one failed.
     */
    public void uploadPhotos(final List<String> paths, final ResultCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final ArrayList<String> urls = new ArrayList<>();
            int code = 0;
            if (paths != null) {
                for (String path : paths) {
                    try {
                        urls.add(upload(new File(path)));
                    } catch (IOException | RequestException | JSONException e) {
                        e.printStackTrace();
                        code = -1;
                        break;
                    }
                }
            }
            final int result = code;
            main.post(() -> callback.onResult(result, urls));
        }).start();
    }

    private String upload(File file) throws IOException, RequestException, JSONException {
        String url = getUrlByKey("uploadReportImage");
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no service url for uploadReportImage");
        }
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.Companion.get("image/*"), file))
                .build();
        Request request = new Request.Builder().url(signUrl(url, createParams())).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            JSONObject reply = new JSONObject(response.body().string());
            if (reply.optInt("code", -1) != 0) {
                throw new RequestException("uploadReportImage code " + reply.optInt("code", -1));
            }
            return reply.getJSONObject("data").getString("url");
        }
    }
}
