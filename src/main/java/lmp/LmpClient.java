package lmp;

import android.content.Context;

import com.renvenix.x431pro.utils.DiagStatistics;

import org.json.JSONObject;

import java.util.Map;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.ApiResponse;
import app.net.BaseApi;
import prefs.PreferenceStore;

/**
 * The LMP service (base_europe_lmp_url): takes the diagnosis usage statistics of the device, each event
 * code with its count.
 */
public final class LmpClient extends BaseApi {

    public LmpClient(Context context) {
        super(context);
    }

    /** Statistics that could not be read are not sent. */
    public final ApiResponse uploadStatistics(DiagStatistics.StatisticsData data, DiagStatistics.StatisticsCallback callback) throws RequestException {
        if (data == null) {
            throw new RequestException("no statistics");
        }
        RequestParams params = new RequestParams();
        params.put("serial_number", PreferenceStore.getInstance(context).getString("serialNo"));
        params.put("statistics", new JSONObject((Map) data.counts).toString());
        return postForResponse(getConfigValue("base_europe_lmp_url") + "/statistics/upload", params);
    }
}
