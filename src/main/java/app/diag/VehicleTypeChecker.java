/*
 * Decides whether a serial number belongs to a heavy-duty vehicle by trying sources in order: the
 * current report's area id, the software database entry's area, the stored serial preferences, and
 * finally the serial prefixes. isHdSerial only checks membership in the static hdSerialNumbers
 * list.
 */
package app.diag;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import prefs.PreferenceStore;
import app.diagnose.ui2.CarTypeChecker;
import app.bean.CarIcon;
import app.rentebex.SoftDatabase;

// 判断是否为重型车
public final class VehicleTypeChecker {
    public static ArrayList<String> hdSerialNumbers = new ArrayList<>();

    public static boolean isHeavyDutyVehicle(Context context, String serialNo) {
        if (TextUtils.isEmpty(serialNo)) {
            return false;
        }
        // 当前报告的区域ID是否属于重型车
        if (DiagnoseFlowManager.getInstance().getCurrentReport() != null && !TextUtils.isEmpty(DiagnoseFlowManager.getInstance().getCurrentReport().getAreaID())) {
            if(CarTypeChecker.isHeavyDutyArea(DiagnoseFlowManager.getInstance().getCurrentReport().getAreaID())){
                return true;
            }
        }
        CarIcon carIcon = SoftDatabase.getInstance(context).findBySerialNo(serialNo);
        // When the database entry has area info, its answer is final, whether true or false.
        if (carIcon.hasAreaInfo) {
            return CarTypeChecker.isHeavyDutyArea(carIcon.areaId);
        }
        String carAndHeavydutySerialNo = PreferenceStore.getInstance(context).getString("carAndHeavydutySerialNo");
        String carSerialNo = PreferenceStore.getInstance(context).getString("carSerialNo");
        String heavyDurySerialNo = PreferenceStore.getInstance(context).getString("heavydutySerialNo");
        // Heavy duty is assumed when only a heavy-duty serial is stored and both car serial
        // preferences are empty.
        if (TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(carAndHeavydutySerialNo) && !TextUtils.isEmpty(heavyDurySerialNo)) {
            return true;
        }
        // Name fallback: e.g. HD_X and EV_HD1 give true, and so does ev_dfac, since this last test
        // ignores case.
        return serialNo.startsWith("HD_") || serialNo.startsWith("EV_HD") || serialNo.equalsIgnoreCase("EV_DFAC");
    }

    /**
     * 检查序列号是否在列表中
     * @param serialNo 序列号
     */
    public static boolean isHdSerial(String serialNo) {
        return hdSerialNumbers.contains(serialNo);
    }
}
