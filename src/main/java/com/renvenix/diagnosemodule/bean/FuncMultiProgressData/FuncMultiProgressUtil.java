package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;
import org.json.JSONArray;

public class FuncMultiProgressUtil {
    public static FuncMultiProgressUtil instance;
    public ArrayList<FunctionInfoDataBean> forReporMenuItemDataArrayList = new ArrayList<>();

    public static FuncMultiProgressUtil getInstance() {
        return instance;
    }

    public void feedBackBatteryDSIndexsJson(String arg0, JSONArray arg1) {
    }

    public void setForReportGroupBatteryOnePinArrayList0421(ArrayList<FunctionBatteryInfoBean> arg0, FunctionBatterySpecialInfo arg1, boolean arg2) {
    }

    public void setForReporMenuItemDataArrayList(ArrayList<FunctionInfoDataBean> value) {
        this.forReporMenuItemDataArrayList = value;
    }
}
