package app.battery.view;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionGroupBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Lays the battery page the vehicle software sends into BatteryInfoView: its title rows, its items sorted into cell
 * voltages, cell temperatures and the rest, the groups or the pack list, and the indexes whose values the page asks
 * for (0x0421).
 */
public final class BatteryInfoHelper {
    public final BatteryInfoView infoView;

    public BatteryInfoHelper(BatteryInfoView infoView) {
        this.infoView = infoView;
    }

    /** The page's layout is the battery data's s_type: 0 the groups, 6 voltage and temperature, 1 the pack list. */
    public final void showBatteryData(ArrayList<FunctionInfoDataBean> titleRows, FunctionBatterybean battery) {
        infoView.summaryItems = titleRows;
        infoView.allBatteryItems = battery.getAllInfoArrayList();
        infoView.voltageItems.clear();
        infoView.temperatureItems.clear();
        ArrayList<FunctionBatteryInfoBean> others = new ArrayList<>();
        for (FunctionBatteryInfoBean bean : infoView.allBatteryItems) {
            if (bean.isVoltageBean()) {
                infoView.voltageItems.add(bean);
            } else if (bean.isTemperatureBean()) {
                infoView.temperatureItems.add(bean);
            } else {
                others.add(bean);
            }
        }
        infoView.packItems = battery.getPkgInfoArrayList();
        infoView.batteryGroups = battery.getFunctionGroupBatterybeanArrayList();
        JSONArray indexes;
        if (battery.getS_type() == 0) {
            for (FunctionGroupBatterybean group : infoView.batteryGroups) {
                setGroupExtremes(group);
                infoView.updateVoltageGroupTitle(group);
            }
            indexes = infoView.buildGroupIndexArray(infoView.batteryGroups.size(), infoView.batteryGroups);
        } else {
            indexes = infoView.buildVoltageIndexArray(infoView.voltageItems.size(), infoView.voltageItems);
            JSONArray temperatures = infoView.buildTemperatureIndexArray(infoView.temperatureItems.size(), infoView.temperatureItems);
            for (int i = 0; i < temperatures.length(); i++) {
                indexes.put(temperatures.opt(i));
            }
        }
        for (FunctionBatteryInfoBean bean : others) {
            indexes.put(bean.getIndex());
        }
        infoView.batteryIndexArray = indexes;
        infoView.initialIndexArray = indexes;
        // The per-cell index rows (0x0421 = 1057) show on the voltage and temperature page, the group rows (0x0401 = 1025) on the groups.
        infoView.updateSummaryItems(infoView.specialInfo, battery.getS_type() == 0 ? 1025 : 1057);
        infoView.updateTabContent(battery.getS_type(), battery.getCnts());
    }

    /** A group's highest and lowest cell voltage, its spread and total, from the values its cells hold. */
    public static void setGroupExtremes(FunctionGroupBatterybean group) {
        String max = "";
        String min = "";
        double total = 0;
        for (FunctionBatteryInfoBean bean : group.getFunctionBatteryInfoBeanArrayList()) {
            max = bean.getBiggerValue(max);
            min = bean.getLeastValue(min);
            total += bean.getDoubleValue();
        }
        group.setHighest_voltage(max);
        group.setLowest_voltage(min);
        group.setTotal_voltage_pre_group(total);
    }
}
