/*
 * Applies the host's select-all checkbox state to every system in the host's list. It then lets
 * the host recompute its select-all state and refreshes the adapter so the rows redraw.
 */
package app.diagnose;

import android.view.View;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SelectAllClickListener implements View.OnClickListener {
    public final SysListTopFragment host;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        for (BasicSysListTopSystemInfoBean info : host.systemInfoList) {
            // A CheckBox toggles before its click listener runs, so this reads the new state.
            info.setbChoice(host.allSelectCheckBox.isChecked());
        }
        host.refreshSelectAllState();
        host.systemAdapter.notifyDataSetChanged();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public SelectAllClickListener(SysListTopFragment host) {
        this.host = host;
    }
}
