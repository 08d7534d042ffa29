/*
 * Maps numeric battery parameter ids to a display label and a unit. The table is built on a lookup
 * that finds the shared list null or empty, with labels read from the string resources of the
 * context passed to that call. Every lookup then scans the cached list in order. Ids fall into
 * three ranges: 0x1–0x15, 0x1000–0x1008 and 0x2000–0x2004.
 */
package app.diag;

import android.content.Context;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public final class BatteryParamList {

    /**
     * Shared cache filled by getBatteryParam. It is raw-typed and holds only BatteryParam entries.
     * Once filled, later callers reuse the labels resolved with the first caller's context,
     * whatever context they pass.
     */
    public static ArrayList params;

    /**
     * Returns the entry whose id equals the argument, or null when none does. Ids are hex and 0x9
     * is followed by 0x10. So getBatteryParam(ctx, 0x10) gives the mini_vol label with unit V,
     * while getBatteryParam(ctx, 10), which is 0xA, finds nothing and returns null.
     */
    public static BatteryParam getBatteryParam(Context ctx, int id) {
        // 初始化对象
        if (params == null || params.isEmpty()) {
            ArrayList list = new ArrayList();
            list.add(new BatteryParam(0x1, ctx.getString(R.string.temperature), "\u2103"));
            list.add(new BatteryParam(0x2, ctx.getString(R.string.total_voltage), "V"));
            list.add(new BatteryParam(0x3, ctx.getString(R.string.soc), "%"));
            list.add(new BatteryParam(0x4, ctx.getString(R.string.total_capacity), "Ah"));
            list.add(new BatteryParam(0x5, ctx.getString(R.string.total_electric_current), "A"));
            list.add(new BatteryParam(0x6, ctx.getString(R.string.soh), "%"));
            list.add(new BatteryParam(0x7, ctx.getString(R.string.soe), "kWh"));
            // 0x7 and 0x8 share the soe label and differ only in unit, kWh versus %.
            list.add(new BatteryParam(0x8, ctx.getString(R.string.soe), "%"));
            list.add(new BatteryParam(0x9, ctx.getString(R.string.max_vol), "V"));
            list.add(new BatteryParam(0x10, ctx.getString(R.string.mini_vol), "V"));
            list.add(new BatteryParam(0x11, ctx.getString(R.string.total_group_num), ""));
            list.add(new BatteryParam(0x12, ctx.getString(R.string.total_single_num), ""));
            list.add(new BatteryParam(0x13, ctx.getString(R.string.rated_voltage_hit), "V"));
            list.add(new BatteryParam(0x14, ctx.getString(R.string.rated_capacity_hit), "Ah"));
            list.add(new BatteryParam(0x15, ctx.getString(R.string.battery_type), ""));

            list.add(new BatteryParam(0x1000, ctx.getString(R.string.maximus_temperature), "\u2103"));
            list.add(new BatteryParam(0x1001, ctx.getString(R.string.maximus_temperature_num), ""));
            list.add(new BatteryParam(0x1002, ctx.getString(R.string.minimum_temperature), "\u2103"));
            list.add(new BatteryParam(0x1003, ctx.getString(R.string.minimum_temperature_num), ""));
            list.add(new BatteryParam(0x1004, ctx.getString(R.string.max_vol), "V"));
            list.add(new BatteryParam(0x1005, ctx.getString(R.string.maximus_voltage_num), ""));
            list.add(new BatteryParam(0x1006, ctx.getString(R.string.mini_vol), "V"));
            list.add(new BatteryParam(0x1007, ctx.getString(R.string.minimus_voltage_num), ""));
            list.add(new BatteryParam(0x1008, ctx.getString(R.string.vol_diff), "mV"));

            list.add(new BatteryParam(0x2000, ctx.getString(R.string.voltage), "V"));
            list.add(new BatteryParam(0x2001, ctx.getString(R.string.electric_current), "A"));
            list.add(new BatteryParam(0x2002, ctx.getString(R.string.internal_resistance), "\u03a9"));
            list.add(new BatteryParam(0x2003, ctx.getString(R.string.temperature), "\u2103"));
            list.add(new BatteryParam(0x2004, ctx.getString(R.string.soc), "%"));
            params = list;
        }
        for (BatteryParam param : (ArrayList<BatteryParam>) params) {
            if (param.id == id) {
                return param;
            }
        }
        return null;
    }
}
