package app.meltetia;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.CarInfo;
import location.LocationManager;

/**
 * Stands in for the partner-report helper: holds the car being diagnosed and turns data streams
 * and ADAS results into report JSON.
 */
public final class MelteTiaHelper {

    private static MelteTiaHelper instance;

    public final Context context;
    public CarInfo diagCarInfo;

    private MelteTiaHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MelteTiaHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MelteTiaHelper(context);
        }
        return instance;
    }

    /** One entry per stream item: title, value and unit, with the sample time when it is set. */
    public JSONArray buildDataStreamJson(long time, ArrayList<BasicDataStreamBean> streams) throws JSONException {
        JSONArray array = new JSONArray();
        if (streams == null) {
            return array;
        }
        for (BasicDataStreamBean bean : streams) {
            JSONObject item = new JSONObject();
            item.put("title", bean.getTitle());
            item.put("value", bean.getValue());
            item.put("unit", bean.getUnit());
            if (time > 0) {
                item.put("time", time);
            }
            array.put(item);
        }
        return array;
    }

    public static JSONObject buildAdasJson(ADASResultInfo info) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("system_name", info.getSystemName());
        json.put("function_name", info.getFunctionName());
        json.put("adas_type", info.getAdasTypeShow());
        json.put("result", info.getResult());
        json.put("reason", info.getAdasCalibrationReason());
        return json;
    }

    /** Latitude, longitude and coordinate type of the last known location. */
    public String[] getLocation() {
        return LocationManager.getInstance(context).getLocationArray();
    }
}
