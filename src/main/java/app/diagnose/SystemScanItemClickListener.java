package app.diagnose;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** A row of the system scan list selects that system for scanning. */
public final class SystemScanItemClickListener implements AdapterView.OnItemClickListener {
    public final AdasDiagnoseFragment owner;

    public SystemScanItemClickListener(AdasDiagnoseFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BasicSystemStatusBean bean = owner.mAdapterScanAll.dataList.get(position);
        owner.sendSystemSelect(bean.getSystemID());
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
