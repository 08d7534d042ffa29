package galdavio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.diagnose.evin.CarCheckDataDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/** Opens the detail of the clicked check record; list positions are one past the data (header row). */
public final class AndroidCanvas implements AdapterView.OnItemClickListener {
    public final CarCheckDataFragment fragment;

    public AndroidCanvas(CarCheckDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.mContext, CarCheckDataDetailActivity.class);
        intent.putExtra("check_time", fragment.adapter.getItem(position - 1).getCheckTime());
        intent.putExtra("is_only_records", true);
        fragment.mContext.startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
