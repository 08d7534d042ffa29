package app.repair;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.diagnosemodule.bean.MStationData.MStationReportDSData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportItemData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterySpecialInfo;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import app.common.CarInfo;
import app.dorletix.DorleTixTestReportInfo;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import battery.report.BatteryReportInfo;
import battery.report.ProbableRepairInfo;
import callback.ResultCallback;
import prefs.PreferenceStore;
import upload.ReportUploadResponse;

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

    /**
     * Uploads a station check report of the current diagnosis (setting "uploadNevReportData") on a worker thread; the
     * callback gets, on the main thread, 0 and the stored report's URL, or -1 and the reason.
     */
    public void uploadDorleTixReport(final DorleTixTestReportInfo report, final CarInfo carInfo, final ResultCallback callback) {
        new Thread(() -> {
            int code = -1;
            Object value;
            try {
                RequestParams params = createParams();
                params.put("serial_number", carInfo == null ? "" : carInfo.getSerialNo());
                params.put("diagnose_start_time", carInfo == null ? "" : String.valueOf(carInfo.getDiag_start_time()));
                params.put("user_id", PreferenceStore.getInstance(context).getString("user_id"));
                JSONArray basic = new JSONArray();
                if (report.getBasicReportItemDataList() != null) {
                    for (MStationReportItemData data : report.getBasicReportItemDataList()) {
                        basic.put(new JSONObject().put("item_name", data.getDs_name()).put("item_value", data.getDs_val()));
                    }
                }
                params.put("basic_info", basic.toString());
                JSONArray inspection = new JSONArray();
                if (report.getReportGroupData() != null && report.getReportGroupData().getDs_list() != null) {
                    for (MStationReportDSData dsData : report.getReportGroupData().getDs_list()) {
                        JSONArray items = new JSONArray();
                        for (int i = 0; dsData.getDs_list() != null && i < dsData.getDs_list().size(); i++) {
                            MStationReportItemData data = dsData.getDs_list().get(i);
                            items.put(new JSONObject().put("item_name", data.getDs_name()).put("detection_result", data.getDs_val())
                                    .put("reference_valve_value", data.getV_range()));
                        }
                        inspection.put(new JSONObject().put("category", dsData.getSys_name()).put("items", items));
                    }
                }
                params.put("inspection_info", inspection.toString());
                params.put("check_result", report.isTestOk() ? "1" : "0");
                ReportUploadResponse response = parseJson(postForString(getUrlByKey("uploadNevReportData"), params), ReportUploadResponse.class);
                if (response != null && response.isSuccess() && response.getData() != null) {
                    code = 0;
                    value = response.getData().getUrl();
                } else {
                    value = response == null ? "" : response.getMsg();
                }
            } catch (RequestException | JSONException e) {
                value = String.valueOf(e.getMessage());
            }
            final int result = code;
            final Object answer = value;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result, answer));
        }).start();
    }

    /**
     * The battery report as the text the battery report service reads (JSON): the vehicle, the report's time,
     * the cells' extremes, the BMS readings and each cell's voltage and temperature; chinese picks the
     * language the service answers in.
     */
    public String buildQuery(BatteryReportInfo batteryInfo, ElnoRelOrHistoryInfo reportInfo, CarInfo carInfo, boolean chinese) {
        JSONObject query = new JSONObject();
        try {
            query.put("lang", chinese ? "zh" : "en");
            query.put("vin", carInfo == null ? "" : carInfo.getVin());
            query.put("car_series", carInfo == null ? "" : carInfo.getCar_series());
            query.put("model", carInfo == null ? "" : carInfo.getModel());
            query.put("year", carInfo == null ? "" : carInfo.getYear());
            query.put("report_time", reportInfo == null ? "" : reportInfo.getStrReportTime());
            FunctionBatterySpecialInfo special = batteryInfo.getBmsSpecialInfo();
            if (special != null) {
                query.put("summary", new JSONObject().put("total_voltage", special.getTotalVoltage(false))
                        .put("max_voltage", special.getMaxVoltage()).put("max_voltage_cells", special.getMaxVoltageIndexListString())
                        .put("min_voltage", special.getMinVoltage()).put("min_voltage_cells", special.getMinVoltageIndexListString())
                        .put("voltage_diff", special.getVoltage_spacing()).put("max_temperature", special.getMaxTemperature())
                        .put("min_temperature", special.getMinTemperature()).put("temperature_diff", special.getTemperature_spacing()));
            }
            JSONArray bmsInfo = new JSONArray();
            if (batteryInfo.getBmsBatteryInfo() != null) {
                for (FunctionInfoDataBean data : batteryInfo.getBmsBatteryInfo().getFunctionInfoList()) {
                    bmsInfo.put(new JSONObject().put("name", data.getName()).put("value", data.getValue()).put("unit", data.getUnit()));
                }
            }
            query.put("bms_info", bmsInfo);
            query.put("voltages", cells(batteryInfo.getBmsBatteryVoltageInfoList()));
            query.put("temperatures", cells(batteryInfo.getBmsBatteryTemperatureInfoList()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return query.toString();
    }

    private static JSONArray cells(List<FunctionBatteryInfoBean> items) throws JSONException {
        JSONArray cells = new JSONArray();
        for (int i = 0; items != null && i < items.size(); i++) {
            FunctionBatteryInfoBean cell = items.get(i);
            cells.put(new JSONObject().put("name", cell.getName()).put("value", cell.getValue()).put("unit", cell.getUnit())
                    .put("abnormal", cell.getRang_sta() == 1));
        }
        return cells;
    }
}
