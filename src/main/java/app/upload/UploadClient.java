package app.upload;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import config.ConfigStore;
import app.http.RequestException;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local log files to the log server configured under "uploadLogFile".
 */
public final class UploadClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    public final Context context;

    public UploadClient(Context context) {
        this.context = context;
    }

    /** Sends file with its log type; true when the server accepted it. */
    public boolean upload(File file, String type) throws IOException {
        String url;
        try {
            url = ConfigStore.getInstance(context).getUrl("uploadLogFile");
        } catch (RequestException e) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", type)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("text/plain")))
                .build();
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return response.isSuccessful();
        }
    }
}
