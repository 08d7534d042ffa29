package request;

import android.content.Context;

import com.renvenix.x431pro.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;

/**
 * Asks the server whether a connector serial number's service is valid (bought and not expired).
 */
public final class SerialInfoRequest {

    public final Context context;

    public SerialInfoRequest(Context context) {
        this.context = context;
    }

    public Boolean querySerialInfo(String serialNo) throws RequestException {
        RequestParams params = new RequestParams();
        params.put("serialNo", serialNo);
        String body = HttpClient2.getInstance(context).get(NetworkUtils.UrlBuilder
                .getUrl("serial_info_url", "https://service.example/rest/inner/serial/querySerialInfo.json"), params);
        try {
            JSONObject reply = new JSONObject(body);
            if (reply.optInt("code", -1) != 0) {
                throw new RequestException("querySerialInfo code " + reply.optInt("code", -1));
            }
            JSONObject data = reply.optJSONObject("data");
            return data != null && data.optBoolean("valid");
        } catch (JSONException e) {
            throw new RequestException(e);
        }
    }
}
