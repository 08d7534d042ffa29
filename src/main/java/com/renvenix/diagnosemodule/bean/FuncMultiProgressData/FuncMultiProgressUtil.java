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

    /**
     * The battery page the vehicle software sends (0x0400): its items, each with its index, data type, name and unit
     * (and value, group number), and how they show as s_type (cmd_code: 0 the groups, 6 voltage and temperature, 1 the
     * pack list). Cells are numbered among their kind from 1.
     */
    public FunctionBatterybean parseBatteryData(JSONObject json) {
        FunctionBatterybean battery = new FunctionBatterybean();
        battery.setS_type(json.optInt("cmd_code", 6));
        battery.setCnts(json.optInt("cnts"));
        JSONArray items = json.optJSONArray("items");
        int cells = 0;
        int temperatures = 0;
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            FunctionBatteryInfoBean bean = new FunctionBatteryInfoBean();
            bean.setIndex(item.optInt("index", i));
            bean.setIntDataType(item.optInt("data_type"));
            bean.setName(item.optString("name"));
            bean.setUnit(item.optString("unit"));
            if (item.has("value")) {
                bean.setValue(item.optString("value"), false);
            }
            if (bean.isVoltageBean()) {
                bean.setCustom_index(++cells);
            } else if (bean.isTemperatureBean()) {
                bean.setCustom_index(++temperatures);
            }
            battery.getAllInfoArrayList().add(bean);
            if (battery.getS_type() == 1) {
                battery.getPkgInfoArrayList().add(bean);
            } else if (item.has("group")) {
                FunctionGroupBatterybean group = null;
                for (FunctionGroupBatterybean known : battery.getFunctionGroupBatterybeanArrayList()) {
                    if (known.getGrp_num() == item.optInt("group")) {
                        group = known;
                    }
                }
                if (group == null) {
                    group = new FunctionGroupBatterybean();
                    group.setGrp_num(item.optInt("group"));
                    group.setUnit(bean.getUnit());
                    battery.getFunctionGroupBatterybeanArrayList().add(group);
                }
                group.getFunctionBatteryInfoBeanArrayList().add(bean);
            }
        }
        return battery;
    }

    /** The title rows of the battery page (0x0100): each with its fun type, name, unit and value. */
    public ArrayList<FunctionInfoDataBean> parseInfoData(JSONArray rows) {
        ArrayList<FunctionInfoDataBean> list = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            FunctionInfoDataBean bean = new FunctionInfoDataBean();
            bean.setFunType(row.optInt("fun_type"));
            bean.setName(row.optString("name"));
            bean.setUnit(row.optString("unit"));
            bean.setValue(row.optString("value"));
            list.add(bean);
        }
        return list;
    }

    /** The values the vehicle software sends for the battery page's items (0x0421): each item's index and value. */
    public FunctionBatteryGroupDSValueBean parseBatteryGroupDSValue(JSONObject json) {
        FunctionBatteryGroupDSValueBean values = new FunctionBatteryGroupDSValueBean();
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            BatteryGroupDSValueInfo info = new BatteryGroupDSValueInfo();
            info.setIndex(items.optJSONObject(i).optInt("index"));
            info.setValue(items.optJSONObject(i).optString("value"));
            values.getBatteryGroupDSValueInfoArrayList().add(info);
        }
        return values;
    }

    public void setForReporMenuItemDataArrayList(ArrayList<FunctionInfoDataBean> value) {
        this.forReporMenuItemDataArrayList = value;
    }

    public ArrayList<FunctionInfoDataBean> getForReporMenuItemDataArrayList() {
        return forReporMenuItemDataArrayList;
    }

    public ArrayList<FunctionBatteryInfoBean> getReportVoltageItems() {
        return reportVoltageItems;
    }

    public ArrayList<FunctionBatteryInfoBean> getReportTemperatureItems() {
        return reportTemperatureItems;
    }

    public FunctionBatterySpecialInfo getReportSpecialInfo() {
        return reportSpecialInfo;
    }

    private ArrayList<FunctionBatteryInfoBean> reportVoltageItems = new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> reportTemperatureItems = new ArrayList<>();
    private FunctionBatterySpecialInfo reportSpecialInfo;
}
