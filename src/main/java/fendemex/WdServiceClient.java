package fendemex;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.http.RequestException;
import config.ConfigStore;
import json.JsonParser;
import model.DownloadInfo;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the WD online programming server (its address is the wd_service_url setting): each
 * request posts the vehicle software's ECU parameters (the dialog's jsonData) and answers
 * {code, message, data}; code 0 is found. A request the server can't answer gives null.
 */
public final class WdServiceClient {
    public static final String SERVER_KEY = "wd_service_url";

    public final Context context;

    public WdServiceClient(Context context) {
        this.context = context;
    }

    /** The ECU's programming file (url, vercode, md5, fileName, fileid); its url is null when the server has none. */
    public DownloadInfo requestFile(String params) {
        JSONObject answer = post("/requestFile", params);
        if (answer == null) {
            return null;
        }
        JSONObject data = answer.optJSONObject("data");
        if (answer.optInt("code", -1) != 0 || data == null) {
            return new DownloadInfo();
        }
        return JsonParser.getInstance().fromJson(data.toString(), DownloadInfo.class);
    }

    /** The ECU's BEC data, "" when the server has none. */
    public String requestBecInfo(String params) {
        JSONObject answer = post("/becInfo", params);
        return answer == null ? null : answer.optJSONObject("data") == null ? "" : answer.optJSONObject("data").optString("becinfo");
    }

    /** The ECU's certificate of a kind (1 the device's, 2 the ECU's), "" when the server has none. */
    public String requestCertificate(String params, int kind) {
        JSONObject answer = post("/certInfo?kind=" + kind, params);
        return answer == null ? null : answer.optJSONObject("data") == null ? "" : answer.optJSONObject("data").optString("cert");
    }

    /** Downloads url into file; false when it could not be had whole. */
    public boolean download(String url, File file) {
        file.getParentFile().mkdirs();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[10240];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    private JSONObject post(String path, String params) {
        try {
            String base = ConfigStore.getInstance(context).getValue(SERVER_KEY);
            Request request = new Request.Builder().url(base + path)
                    .post(RequestBody.create(params == null ? "" : params, MediaType.parse("application/json"))).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return response.isSuccessful() ? new JSONObject(response.body().string()) : null;
            }
        } catch (RequestException | IOException | JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
