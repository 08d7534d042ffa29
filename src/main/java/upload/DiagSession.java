package upload;

import android.content.Context;
import android.net.Uri;

import com.renvenix.diagnosemodule.bean.MelroLinData.BasicMelroLinConditionDataStreamBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.CarInfo;
import json.JsonParser;
import prefs.PreferenceStore;
import report.HealthReport;

/**
 * One partner health-check session: the vehicle, and the report fields handed over in the page URL
 * (vin, diag_id, user_id, token24, usage), from which the reports to upload are built.
 */
public final class DiagSession {
    public final Context context;
    public long timestamp;
    public CarInfo carInfo;
    public final JSONObject fields = new JSONObject();

    public DiagSession(Context context, long timestamp) {
        this.context = context;
        this.timestamp = timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Takes the report fields from the query of url. */
    public void loadReport(String url, long timestamp) {
        this.timestamp = timestamp;
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        try {
            for (String name : uri.getQueryParameterNames()) {
                fields.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException | UnsupportedOperationException e) {
            e.printStackTrace();
        }
    }

    /** A report of the given type for this session, waiting for upload (upload_type 0). */
    public HealthReport buildReport(int type, List<ArrayList<BasicMelroLinConditionDataStreamBean>> dataStreams) {
        try {
            JSONObject json = new JSONObject(fields.toString());
            json.put("type", String.valueOf(type));
            json.put("upload_type", 0);
            json.put("start_flag", String.valueOf(timestamp));
            if (!json.has("vin") && carInfo != null) {
                json.put("vin", carInfo.getVin());
            }
            if (!json.has("serial_number")) {
                json.put("serial_number", PreferenceStore.getInstance(context).getString("serialNo"));
            }
            return JsonParser.getInstance().fromJson(json.toString(), HealthReport.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
