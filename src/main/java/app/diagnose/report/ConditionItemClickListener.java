/*
 * Handles a tap in a condition list for one condition fault code. It stores the chosen index on
 * the bean and shows the condition's text in the given TextView. When a matching DTC entry exists,
 * it copies that entry's values into the bean. It then makes the owning adapter redraw, and
 * reports the tap to the analytics tracker.
 */
package app.diagnose.report;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicConditionFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConditionItemClickListener implements AdapterView.OnItemClickListener {
    public final SystemStatusCodeListAdapter owner;
    public final BasicConditionFaultCodeBean faultCodeBean;
    public final TextView conditionView;

    public ConditionItemClickListener(SystemStatusCodeListAdapter owner,
                                      BasicConditionFaultCodeBean faultCodeBean,
                                      TextView conditionView) {
        this.owner = owner;
        this.faultCodeBean = faultCodeBean;
        this.conditionView = conditionView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index tapped in the condition list is also used as the index into the bean's
        // condition list and its DTC list, so both lists must line up with the list's rows.
        faultCodeBean.setCurrConditionSn(position);
        conditionView.setText((CharSequence) faultCodeBean.getArrCondition()
                .get(position));
        //需要该故障码的CopyDTCValue,后面使用
        if (null != faultCodeBean.getArrDTC() && faultCodeBean.getArrDTC().size() > position) {
            // The copy happens only when the DTC list has an entry at this index, so a shorter or
            // missing DTC list leaves the bean's DTC values unchanged.
            faultCodeBean.CopyDTCValue(faultCodeBean.getArrDTC().get(position));
        }
        // The owner adapter is redrawn so that its rows show the newly chosen condition.
        owner.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
