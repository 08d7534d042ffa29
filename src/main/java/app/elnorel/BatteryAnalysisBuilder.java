package app.elnorel;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterySpecialInfo;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.x431.diag.R;

import android.text.TextUtils;

import battery.report.BatteryReportInfo;
import battery.report.BatterySystemInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The dynamic analysis of a battery recording: how long it ran, the battery page's title rows and the cells'
 * extremes at its end (voltage: total, highest, lowest, their cells and spread; temperature likewise).
 */
public final class BatteryAnalysisBuilder {

    /**
     * The battery report of what the battery page last showed: the cells' extremes, the cell voltages and
     * temperatures, and its title rows as the BMS info (none when the page sent no rows).
     */
    public static BatteryReportInfo build(Context context) {
        FuncMultiProgressUtil util = FuncMultiProgressUtil.getInstance();
        BatteryReportInfo info = new BatteryReportInfo();
        info.setBmsSpecialInfo(util.getReportSpecialInfo());
        info.setBmsBatteryVoltageInfoList(util.getReportVoltageItems());
        info.setBmsBatteryTemperatureInfoList(util.getReportTemperatureItems());
        if (util.getForReporMenuItemDataArrayList() != null && !util.getForReporMenuItemDataArrayList().isEmpty()) {
            BatterySystemInfo systemInfo = new BatterySystemInfo();
            systemInfo.setSystemName(context.getString(R.string.battery_ev_title));
            systemInfo.setFunctionInfoList(util.getForReporMenuItemDataArrayList());
            info.setBmsBatteryInfo(systemInfo);
        }
        return info;
    }

    /** The battery report counts as sent once the server gave it a link. */
    public static boolean isUploadSuccess(String remoteReportUrl) {
        return !TextUtils.isEmpty(remoteReportUrl);
    }

    /**
     * forRemote: the rows carry their fun type, as the title rows sent to the remote side do.
     */
    public final JSONObject build(Context context, String recordTime, FunctionBatterySpecialInfo info,
                                  ArrayList<FunctionInfoDataBean> items, boolean forRemote) {
        JSONObject analysis = new JSONObject();
        try {
            analysis.put("title", context.getString(R.string.dynamic_analysis));
            analysis.put("record_time", recordTime);
            analysis.put("record_count", info.getRecord_time());
            JSONArray rows = new JSONArray();
            for (FunctionInfoDataBean item : items) {
                JSONObject row = new JSONObject();
                row.put("title", item.getName());
                row.put("value", item.getValue());
                row.put("unit", item.getUnit());
                if (forRemote) {
                    row.put("type", item.getFunType());
                }
                rows.put(row);
            }
            analysis.put("items", rows);
            JSONObject voltage = new JSONObject();
            voltage.put("total", info.getTotalVoltage(false));
            voltage.put("max", info.getMaxVoltage());
            voltage.put("max_index", info.getMaxVoltageIndexListString());
            voltage.put("min", info.getMinVoltage());
            voltage.put("min_index", info.getMinVoltageIndexListString());
            voltage.put("diff", info.getVoltage_spacing());
            analysis.put("voltage", voltage);
            JSONObject temperature = new JSONObject();
            temperature.put("max", info.getMaxTemperature());
            temperature.put("max_index", info.getMaxTemperatureIndexListString());
            temperature.put("min", info.getMinTemperature());
            temperature.put("min_index", info.getMinTemperatureIndexListString());
            temperature.put("diff", info.getTemperature_spacing());
            analysis.put("temperature", temperature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return analysis;
    }
}
