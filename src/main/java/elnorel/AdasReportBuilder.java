package elnorel;

import android.content.Context;

import com.google.gson.Gson;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.CarInfo;
import app.meltetia.MelteTiaHelper;
import app.util2.CoreUtils;
import location.LocationManager;

/**
 * Stands in for the ADAS cloud-report builder: the bags of one ADAS calibration report, a header
 * (type "1", the car info with the technician's location and pictures), data bags (type "2") and a
 * footer (type "3").
 */
public final class AdasReportBuilder {

    private static AdasReportBuilder instance;

    public final Context context;
    public CarInfo carInfo;
    public int bagIndex;
    public int dataIndex;

    private AdasReportBuilder(Context context) {
        this.context = context;
    }

    public static synchronized AdasReportBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new AdasReportBuilder(context);
        }
        return instance;
    }

    /** A bag of the given type for the current car and report number. */
    public CloudData createCloudData(String type) {
        CloudData data = new CloudData();
        data.type = type;
        data.serialNo = carInfo.getSerialNo();
        data.diagnoseNo = String.valueOf(carInfo.getDiag_start_time() + bagIndex);
        data.bagNo = String.valueOf(bagIndex);
        return data;
    }

    public CloudData createReportHeader(ArrayList<String> uriList) {
        CloudData header = createCloudData("1");
        try {
            JSONObject json = new JSONObject(new Gson().toJson(carInfo));
            String[] location = LocationManager.getInstance(context).getLocationArray();
            json.put("user_lat", location[0]);
            json.put("user_lon", location[1]);
            json.put("gpstype", location[2]);
            if (uriList != null) {
                json.put("pictures", new JSONArray(uriList));
            }
            header.content = json.toString();
        } catch (JSONException e) {
            CoreUtils.logError("AdasReportBuilder", "header: " + e);
        }
        return header;
    }

    public CloudData createReportFooter() {
        CloudData footer = createCloudData("3");
        footer.bagNo = String.valueOf(bagIndex + dataIndex + 1);
        try {
            footer.content = new JSONObject().put("diag_end_time", System.currentTimeMillis() / 1000L).toString();
        } catch (JSONException e) {
            CoreUtils.logError("AdasReportBuilder", "footer: " + e);
        }
        return footer;
    }

    /** The calibration result as report JSON. */
    public static JSONObject toJson(ADASResultInfo info) {
        try {
            return MelteTiaHelper.buildAdasJson(info);
        } catch (JSONException e) {
            CoreUtils.logError("AdasReportBuilder", "result: " + e);
            return new JSONObject();
        }
    }
}
