/*
 * Opens the check-detail activity for a tapped row of GaldaVioRecordFragment's record list,
 * passing that row's check time and a records-only flag as extras, then reports the tap to
 * analytics.
 */
package galdavio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.diagnose.evin.CarCheckDataDetailActivity;
import com.renvenix.x431pro.activity.diagnose.evin.GaldaVioRecordFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Objects;

import checkinfo.CarCheckInfo;

public final class EvinRecordItemClickListener implements AdapterView.OnItemClickListener {

    public final GaldaVioRecordFragment fragment;

    public EvinRecordItemClickListener(GaldaVioRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        Objects.requireNonNull(fragment);
        Bundle bundle = new Bundle();
        // The data index is position minus one, so position 1 reads element 0 and position 0 has
        // no matching data row.
        long value = fragment.recordListView.getData().get(position - 1).getCheckTime();
        bundle.putLong("check_time", value);
        bundle.putBoolean("is_only_records", true);
        Intent intent = new Intent(fragment.mContext, CarCheckDataDetailActivity.class);
        intent.putExtras(bundle);
        fragment.mContext.startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, v, position);
    }


}
