package app.adas2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;

/**
 * Stand-in for the new-energy software service client: asks whether the battery pack test software
 * is offered to a serial number.
 */
public final class RenteBexService extends BaseApi {

    public RenteBexService(Context context) {
        super(context);
    }

    /** True when the server answers code 0 with data true for this serial number. */
    public Boolean checkUpdate(String serialNo) throws RequestException {
        RequestParams params = createParams();
        params.put("serialNo", serialNo);
        String json = postForString(getUrlByKey("new_energy_soft_check_url"), params);
        try {
            JSONObject reply = new JSONObject(json);
            return reply.optInt("code", -1) == 0 && reply.optBoolean("data", false);
        } catch (JSONException e) {
            throw new RequestException(e);
        }
    }
}
