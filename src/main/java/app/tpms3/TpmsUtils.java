/*
 * Static helpers for the TPMS screens: the active region, a localized tire-position label and two
 * feature checks. It also holds the TpmsMarker interface that TpmsStateCallbackImpl reports
 * readings through.
 */
package app.tpms3;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.diag.DiagnoseFlowManager;
import prefs.PreferenceStore;

/** TPMS相关公共方法 */
public final class TpmsUtils {

    /** 获取区域 */
    public static int getRegion() {
        Context context = GDApplication.appContext;
        // A region-locked device gets 2 whatever is stored. Otherwise the stored KEY_REGION value
        // is returned, or 0 if it was never set.
        if (DeviceUtils.isRegionLocked(context)) {
            return 2;
        }
        int region = PreferenceStore.getInstance(context).getInt("KEY_REGION", 0);
        return region;
    }

    /**
     * 获取轮胎位置描述.
     *
     * @param tireId 轮胎数量
     * @param tirePos tire position
     */
    public static String getTireName(int tireId, int tirePos) {
        // Positions 1–3 map directly; for 4 and 5 the label depends on whether tireId is below 6.
        // For example, tirePos 5 with tireId 4 gives the sp label and with tireId 6 the lr label,
        // while tirePos 4 with tireId 6 gives the ir label. Positions outside 1–6 give an empty
        // string.
        switch (tirePos) {
            case 1:
                return GDApplication.appContext.getResources().getString(R.string.tpms_tsap_tires_lf);
            case 2:
                return GDApplication.appContext.getResources().getString(R.string.tpms_tsap_tires_rf);
            case 3:
                return GDApplication.appContext.getResources().getString(R.string.tpms_tsap_tires_rr);
            case 4:
                if (tireId < 6) { // 少于6个胎
                    return GDApplication.appContext.getResources().getString(R.string.tpms_tsap_tires_lr);
                } else {// 6个胎及以上
                    return GDApplication.appContext.getResources().getString(R.string.tpms_tsap_tires_ir);
                }
            case 5:
                if (tireId < 6) { // 少于6个胎
                    return GDApplication.appContext.getResources().getString(R.string.tpms_tsap_tires_sp);
                } else {// 6个胎及以上
                    return GDApplication.appContext.getResources().getString(R.string.tpms_tsap_tires_lr);
                }
            case 6:
                return GDApplication.appContext.getResources().getString(R.string.tpms_tsap_tires_il);
            default:
                return "";
        }
    }

    public static boolean isTpmsSupported() {
        boolean supported = false;
        try {
            String val = NetworkUtils.getProperty(GDApplication.appContext, "is_support_tpms");
            // parseBoolean yields true only for the text true, in any case. A missing property,
            // any other value or any exception from the lookup leaves the result false.
            supported = Boolean.parseBoolean(val);
        } catch (Exception e) {
        }
        return supported;
    }

    public static boolean isTpmsDiagEnabled() {
        return DiagnoseFlowManager.getInstance().isCurrentDiag("TPMS_DIAG");
    }

    public interface TpmsMarker {
        void showTpmsData(String pressure, String temp);

        void onReadFailed();
    }
}
