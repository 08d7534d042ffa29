package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.GraphDSUtl;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuncMultiProgressUtil {
    private static FuncMultiProgressUtil instance;

    private ArrayList<FunctionInfoDataBean> forReporMenuItemDataArrayList = new ArrayList<>();

    public static synchronized FuncMultiProgressUtil getInstance() {
        if (instance == null) {
            instance = new FuncMultiProgressUtil();
        }
        return instance;
    }

    public void feedBackBatteryDSIndexsJson(String mode, JSONArray indexes) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mode", mode);
            obj.put("code", 2);
            obj.put("sel_dsind", indexes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GraphDSUtl.getInstance().retJson2Diagnose(obj.toString());
    }

    public void setForReportGroupBatteryOnePinArrayList0421(ArrayList<FunctionBatteryInfoBean> items, FunctionBatterySpecialInfo special, boolean voltage) {
        if (voltage) {
            reportVoltageItems = new ArrayList<>(items);
        } else {
            reportTemperatureItems = new ArrayList<>(items);
        }
        reportSpecialInfo = special;
    }

    public void setForReporMenuItemDataArrayList(ArrayList<FunctionInfoDataBean> value) {
        this.forReporMenuItemDataArrayList = value;
    }

    private ArrayList<FunctionBatteryInfoBean> reportVoltageItems = new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> reportTemperatureItems = new ArrayList<>();
    private FunctionBatterySpecialInfo reportSpecialInfo;
}
