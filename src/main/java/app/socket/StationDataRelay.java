package app.socket;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_DataStreamBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.socket2.BroadcastClient;

/**
 * The emission data of a check: what the vehicle software reads in the session (its vehicle information, I/M
 * readiness, fault codes and live data) is kept in DiagnoseProcessInfoUtil, where the station's uploads read it,
 * and, while the tablet is linked to an inspection station, sent on to the station as each page comes.
 */
public final class StationDataRelay {
    private static final Gson GSON = new Gson();

    private StationDataRelay() {
    }

    /** A request of the vehicle software (its UI type and JSON, as the diagnose pages get it). */
    public static void onEngineData(String type, JSONObject request) throws JSONException {
        DiagnoseProcessInfoUtil data = DiagnoseProcessInfoUtil.getInstance();
        DiagnoseUploader uploader = DiagnoseUploader.instance;
        boolean linked = uploader != null && uploader.socketEnabled;
        JSONArray items = request.optJSONArray("items");
        if (items == null) {
            items = new JSONArray();
        }
        switch (String.valueOf(type)) {
            case "info":
                if (linked && !TextUtils.isEmpty(request.optString("vin"))) {
                    DiagnoseConstants.VIN_CODE = request.optString("vin");
                }
                vehicleInfo(data);
                break;
            case "readiness":
                ArrayList<BasicBean> monitors = new ArrayList<>();
                vehicleInfo(data);
                data.getArEP_ReadyData().clear();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String no = item.optString("currNo");
                    String title = item.optString("title");
                    if ("2".equals(no)) {
                        // the MIL: 16 on, 17 off
                        JSONObject vehicle = new JSONObject(GSON.toJson(vehicleInfo(data)));
                        vehicle.put("faultCodeLampStatus", "16".equals(title) ? 1 : 0);
                        data.setEp_VehicleInfo(GSON.fromJson(vehicle.toString(), EP_VehicleInfo.class));
                    } else if (!"1".equals(no) && !"18".equals(no) && !"19".equals(no)) {
                        // a monitor: 1 ready, 2 not ready, 0 not supported
                        String state = item.optString("value");
                        String value = "Complete".equalsIgnoreCase(state) ? "1" : "Incomplete".equalsIgnoreCase(state) ? "2" : "0";
                        AbbreviationBean monitor = GSON.fromJson(new JSONObject().put("name", title).put("abbreviation", title)
                                .put("value", value).put("status", no).toString(), AbbreviationBean.class);
                        data.getArEP_ReadyData().add(monitor);
                        monitors.add(monitor);
                    }
                }
                if (linked) {
                    // the vehicle with its OBD data (the MIL now read), then its monitors
                    uploader.sendVehicleInfo();
                    send(uploader.getReadyStateJson(monitors));
                }
                break;
            case "codes":
                ArrayList<BasicBean> codes = new ArrayList<>();
                data.getArEP_DTC().clear();
                for (int i = 0; i < items.length(); i++) {
                    BasicFaultCodeBean code = GSON.fromJson(items.getJSONObject(i).toString(), BasicFaultCodeBean.class);
                    data.getArEP_DTC().add(code);
                    codes.add(code);
                }
                if (linked) {
                    send(uploader.getFaultCodeJson(codes));
                }
                break;
            case "stream":
                ArrayList<EP_DataStreamBean> values = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONArray samples = item.optJSONArray("samples");
                    String value = samples == null || samples.length() == 0 ? ""
                            : new BigDecimal(String.valueOf(samples.getDouble(samples.length() - 1))).stripTrailingZeros().toPlainString();
                    values.add(GSON.fromJson(new JSONObject().put("dsName", item.optString("title")).put("value", value)
                            .put("dsUnit", item.optString("unit")).toString(), EP_DataStreamBean.class));
                }
                if (linked) {
                    uploader.sendDataStream(values);
                }
                break;
            default:
                break;
        }
    }

    private static EP_VehicleInfo vehicleInfo(DiagnoseProcessInfoUtil data) {
        if (data.getEp_VehicleInfo() == null) {
            data.setEp_VehicleInfo(new EP_VehicleInfo());
        }
        return data.getEp_VehicleInfo();
    }

    private static void send(String json) {
        if (!TextUtils.isEmpty(json)) {
            BroadcastClient.getInstance().sendMessage(json);
        }
    }
}
