package app.repair;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import battery.report.ProbableRepairInfo;

/**
 * Stand-in for the probable-repair service client: the server's status for a serial number and its probable repairs for a diagnosis.
 */
public final class ProbableRepairQuery extends BaseApi {

    public ProbableRepairQuery(Context context) {
        super(context);
    }

    /** The probable repairs the server holds for the vehicle's diagnosis at diagTime; empty when none could be had. */
    public List<ProbableRepairInfo> query(String vin, String diagTime, String serialNo) {
        List<ProbableRepairInfo> list = new ArrayList<>();
        try {
            RequestParams params = createParams();
            params.put("vin", vin);
            params.put("diag_time", diagTime);
            params.put("serialNo", serialNo);
            String json = request(getUrlByKey("probable_repair_info_url"), params);
            JSONArray data = json == null ? null : new JSONObject(json).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                list.add(parseJson(data.getJSONObject(i).toString(), ProbableRepairInfo.class));
            }
        } catch (RequestException | JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The reply's status code as text, e.g. "201". */
    public String checkStatus(String serialNo) throws RequestException, IOException {
        RequestParams params = createParams();
        params.put("serialNo", serialNo);
        String json = request(getUrlByKey("probable_repair_status_url"), params);
        if (json == null) {
            throw new IOException("empty reply");
        }
        try {
            return new JSONObject(json).optString("code", "");
        } catch (JSONException e) {
            throw new RequestException(e);
        }
    }
}
