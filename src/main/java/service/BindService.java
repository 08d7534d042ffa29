package service;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import app.http.RequestException;
import app.net.BaseApi;
import app.pridator.PridatorResult;
import app.pridator.PridatorVerifyResponse;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the client of the vehicle-security-professional (VSP) service: id checks, look-ups
 * and transaction records, sent as JSON to the address configured under "pridator_service_url".
 */
public class BindService extends BaseApi {

    public BindService(Context context) {
        super(context);
    }

    /** The service address of path, such as "/verify-vspid". */
    public String buildUrl(String path) throws RequestException {
        String base = getUrlByKey("pridator_service_url");
        if (TextUtils.isEmpty(base)) {
            throw new RequestException("no service url for pridator_service_url");
        }
        return base + path;
    }

    public String getRequestUrl(String path) throws RequestException {
        return buildUrl(path);
    }

    /** POSTs the JSON text to url and answers the reply's body. */
    public String post(String json, String url) throws RequestException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.Companion.get("application/json; charset=utf-8"), json)).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    public String postJson(String json, String url) throws RequestException {
        return post(json, url);
    }

    public PridatorVerifyResponse parseVerifyResponse(String json) throws RequestException {
        return parseJson(json, PridatorVerifyResponse.class);
    }

    /** Sends one transaction record; true when the service accepted it (result code "0"), false when it failed. */
    public boolean uploadTransaction(String json, int authType) {
        try {
            PridatorVerifyResponse response = parseVerifyResponse(post(json, buildUrl("/transaction")));
            PridatorResult result = response == null ? null : response.getData();
            return result != null && "0".equals(result.getCode());
        } catch (RequestException e) {
            return false;
        }
    }
}
