/*
 * Handles taps on SystemStatusListFragment's system list. The tapped system's state list becomes
 * the fragment's chosenStatusList, and if there is something to compare, the chosen and current
 * status lists go in a bundle to a newly added SystemStatusCompareFragment. Otherwise a short
 * toast says there is no fault code to compare. Every tap is also reported to the analytics helper
 * at the end.
 */
package app.diagnose;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.report.SystemStatusCodeListAdapter;

public final class SystemStatusItemClickListener implements AdapterView.OnItemClickListener {
    public final SystemStatusListFragment fragment;

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.fragment.chosenStatusList = this.fragment.systemList.get(paramInt).getSystemStateBeanList();
        if (this.fragment.chosenStatusList != null && this.fragment.systemStatusList != null) {
            // The compare screen is skipped only when filtering with argument 1 leaves both lists
            // empty; one non-empty side is enough to open it.
            if (SystemStatusCodeListAdapter.filterSystems(this.fragment.chosenStatusList, 1).size() == 0 &&
                    SystemStatusCodeListAdapter.filterSystems(this.fragment.systemStatusList, 1).size() == 0) {
                // The literal 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.fragment.mContext, this.fragment.mContext.getResources().getString(R.string.system_code_compare_no_fault_code), 0).show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ChosenSystemStatus", this.fragment.chosenStatusList);
                bundle.putSerializable("SystemStatus", this.fragment.systemStatusList);
                this.fragment.deleteAndAddFragment(SystemStatusCompareFragment.class.getName(), bundle, true);
            }
        } else {
            // A null chosen or current list gets the same toast as an empty comparison.
            Toast.makeText(this.fragment.mContext, this.fragment.mContext.getResources().getString(R.string.system_code_compare_no_fault_code), 0).show();
        }
        SensorsDataAutoTrackHelper.trackListView(paramAdapterView, paramView, paramInt);
    }

    public SystemStatusItemClickListener(SystemStatusListFragment systemStatusListFragment2) {
        this.fragment = systemStatusListFragment2;
    }
}
