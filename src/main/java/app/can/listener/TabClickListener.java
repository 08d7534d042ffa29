/*
 * Reports clicks to Sensors Data tracking. FIRST and SECOND are shared instances with mode 0 and
 * 1. Both switch branches read a constant into a local and then make the same trackViewOnClick
 * call, so any mode other than 0 takes the default branch with the same visible result.
 */
package app.can.listener;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerFragment;
import com.renvenix.x431pro.utils.ThirdPartyDataUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class TabClickListener implements View.OnClickListener {

    public static final TabClickListener FIRST = new TabClickListener(0);
    public static final TabClickListener SECOND = new TabClickListener(1);

    public final int mode;

    public TabClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                int state = CanAnalyzerFragment.ZERO_INDEX;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                String tag = ThirdPartyDataUtil.TAG;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
