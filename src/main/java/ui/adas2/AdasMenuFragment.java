/*
 * Shows the ADAS entry page with two tiles, passenger and commercial vehicles, and routes the
 * chosen one to AdasFragment. Before the switch, a tap stores the vehicle type in the static
 * AdasManager.vehicleType and, when the device's own serial number is invalid, copies a saved
 * serial into the "serialNo" preference. getRowLayoutCounts picks four-number layout arrays by
 * window percentage and device family, with a fixed default.
 */
package ui.adas2;

import report.ReportTextBinder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SpeechWindowActivityBase;
import com.renvenix.x431pro.utils.AdasManager;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsReporter;
import app.util2.CoreUtils;
import prefs.PreferenceStore;
import toast.ToastUtils;

public class AdasMenuFragment extends SpeechWindowActivityBase {

    /**
     * Mode value for passenger vehicles in syncSerialNo; any other value takes the heavy-duty
     * branch.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Runs only when the device serial is invalid; mode 0 with a saved car serial copies that,
     * else a saved heavy-duty serial is copied if present, so mode 0 with no car serial still
     * falls back to the heavy-duty one, and with both empty nothing is written.
     */
    public static void syncSerialNo(final AdasMenuFragment adasMenuFragment, final int pMode) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(adasMenuFragment.mContext);
        String curSer = DeviceUtils.getSerialNo(adasMenuFragment.mContext);
        String curCarSer = preferenceStore.getString("carSerialNo");
        String curHevSer = preferenceStore.getString("heavydutySerialNo");
        CoreUtils.logErrorTag("msp", "curSer:"+curSer+"  curCarSer:"+ curCarSer + " curHevSer:" + curHevSer);
        if (!DeviceUtils.isValidSerialNo(curSer, adasMenuFragment.mContext)) {
            if (pMode == DEFAULT_MODE && !TextUtils.isEmpty(curCarSer)) {// 小车
                preferenceStore.putString("serialNo", curCarSer);
            } else if (!TextUtils.isEmpty(curHevSer)) {
                preferenceStore.putString("serialNo", curHevSer);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.adas);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(DeviceUtils.isMatco() ?
                R.layout.adas_fragment_matco : R.layout.adas_fragment, container, false);
    }

    @Override
    public final List<HomePageItem> createItems() {
        //黑色背景
        boolean blackFlag = DeviceUtils.isBlackStyleDevice(mContext) || GDApplication.isBlackStyleEdition
            || GDApplication.isBlackStyleTheme ? true : false;
        final String theme = GDApplication.themeName;
        List<HomePageItem> list = new ArrayList<>();

        final HomePageItem item1 = new HomePageItem(mContext);
        if (DeviceUtils.isMatco())
            item1.initModule(mContext);
        item1.setIconRes(blackFlag ? R.drawable.btn_adas_passenger_black : DeviceUtils.getAttrResId(mContext, R.attr.adas_passenger));
        item1.setTitleRes(R.string.adas_for_passenger);
        item1.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Vehicle type and serial are set before the page switch, so both are in place
                // once the new fragment exists.
                AdasManager.vehicleType = 0;
                syncSerialNo(AdasMenuFragment.this, DEFAULT_MODE);
                replaceFragment(AdasFragment.class.getName());
                AnalyticsReporter.trackHomepageFeature("ADAS_Passenger_Cars", 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        list.add(item1);

        final HomePageItem item2 = new HomePageItem(mContext);
        if (DeviceUtils.isMatco())
            item2.initModule(mContext);
        item2.setIconRes(blackFlag ? R.drawable.btn_adas_commercial_black : DeviceUtils.getAttrResId(mContext, R.attr.adas_commercial));
        item2.setTitleRes(R.string.adas_for_commercial);
        item2.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Heavy-duty-only devices get a toast and stay on this page; the tap is still
                // recorded.
                if (DeviceUtils.isHeavyDutyOnly(mContext)) { //大车类型adas
                    ToastUtils.show(mContext, R.string.heavy_not_support_adas);
                } else {
                    AdasManager.vehicleType = 1;
                    // Mode 1 skips the passenger branch in syncSerialNo, so only the saved
                    // heavy-duty serial can be copied.
                    syncSerialNo(AdasMenuFragment.this, 1);
                    replaceFragment(AdasFragment.class.getName());
                    AnalyticsReporter.trackHomepageFeature("ADAS_HD_Cars", 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        list.add(item2);
        return list;
    }

    @Override
    public final int[] getRowLayoutCounts() {
        int[] result = null;
        // Each window percentage has its own array; a percentage other than 33, 50, 67 or 100
        // leaves result null.
        if (DeviceUtils.supportsWindowPercent()) {
            if (DeviceUtils.isMatco()) {
                if (windowPercent == 33) {
                    result = new int[] {3, 2, 5, 2};
                } else if (windowPercent == 50) {
                    result = new int[] {2, 3, 5, 2};
                } else if (windowPercent == 67) {
                    result = new int[] {2, 4, 5, 2};
                } else if (windowPercent == 100) {
                    result = new int[] {2, 5, 5, 2};
                }
            } else {
                if (windowPercent == 33) {
                    result = new int[] {3, 1, 5, 3};
                } else if (windowPercent == 50) {
                    result = new int[] {3, 2, 5, 3};
                } else if (windowPercent == 67) {
                    result = new int[] {3, 2, 5, 3};
                } else if (windowPercent == 100) {
                    result = new int[] {3, 4, 5, 3};
                }
            }
        } else {
            if (DeviceUtils.isMatco()) {
                result = new int[] {2, 4, 5, 2};
            } else if (ReportTextBinder.isWideLayout()) {
                result = new int[]{3, 5, 5, 3};
            }
        }


        // Every unmatched case ends here, for example a windowPercent of 40, or a narrow non-Matco
        // layout, both get {3, 4, 5, 2}.
        if (result == null) {
            result = new int[]{3, 4, 5, 2};
        }

        return result;
    }

}
