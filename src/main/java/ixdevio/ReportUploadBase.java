package ixdevio;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpMethod;
import app.util2.CoreUtils;
import http.HttpRequest;
import http.HttpResponse;
import http.HttpUtil;

/**
 * Stands in for the base of the report-upload clients: with the stored token it posts a report's
 * VIN (action 2), odometer (3) and module data (4) to the addresses the subclass builds.
 */
public abstract class ReportUploadBase {

    public final Context context;
    public String token;

    public ReportUploadBase(Context context) {
        this.context = context;
    }

    /** The stored access token, or empty. */
    public abstract String getTokenPath();

    /** The address for an action type, or "" when there is none. */
    public abstract String buildUrl(int actionType);

    public abstract boolean saveToken(String newToken);

    public void prepare() {
        token = getTokenPath();
    }

    /** Posts the report; returns the first failed response, or the last one. Null without a token or address. */
    public HttpResponse upload(ElnoRelOrHistoryInfo info) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        HttpResponse response = null;
        try {
            String[][] parts = {{"vin", info.getStrCarVin()}, {"odometer", info.getStrODO()},
                    {"modules", info.getHistory_detail_json()}};
            for (int i = 0; i < parts.length; i++) {
                JSONObject body = new JSONObject();
                body.put("vin", info.getStrCarVin());
                body.put("time", info.getStrPreTime());
                body.put(parts[i][0], parts[i][1]);
                response = post(buildUrl(i + 2), body);
                if (response == null || response.code != 200) {
                    return response;
                }
            }
        } catch (JSONException | IOException e) {
            CoreUtils.logError("ReportUploadBase", "upload failed: " + e);
            return null;
        }
        return response;
    }

    private HttpResponse post(String url, JSONObject body) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.method = HttpMethod.POST.getName();
        request.headers.put("Content-Type", Collections.singletonList("application/json"));
        request.headers.put("Authorization", Collections.singletonList("Bearer " + token));
        request.body = body.toString().getBytes(StandardCharsets.UTF_8);
        return HttpUtil.httpClient.execute(request);
    }
}
