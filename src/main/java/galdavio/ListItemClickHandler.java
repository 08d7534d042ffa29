/*
 * Item-click listener shared by two pages and chosen by type. For type 0 it opens the check-detail
 * activity for the tapped row of GaldaVioRecordFragment's history list, passing that row's check
 * time and a records-only flag. For any other type it stores the tapped SocketVehicleInfo in the
 * static EcuInfoUtils.ecuHelper and then has the VehicleListFragment switch to
 * VehicleDetailFragment by class name. Both branches finish by reporting the tap to analytics.
 */
package galdavio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.evin.CarCheckDataDetailActivity;
import com.renvenix.x431pro.activity.diagnose.evin.GaldaVioRecordFragment;
import com.renvenix.x431pro.utils.EcuInfoUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Objects;

import app.diagnose.ui2.VehicleDetailFragment;
import app.socket.SocketVehicleInfo;
import checkinfo.CarCheckInfo;
import vehicle.VehicleListFragment;

/**
 * type 0 expects target to be an GaldaVioRecordFragment; any other value expects a
 * VehicleListFragment. A mismatch throws ClassCastException.
 */
public final class ListItemClickHandler implements AdapterView.OnItemClickListener {

    public final int type;

    public final BaseFragment target;

    public ListItemClickHandler(BaseFragment obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        switch (type) {
            case 0:
                GaldaVioRecordFragment fragment = (GaldaVioRecordFragment) target;
                Objects.requireNonNull(fragment);
                Bundle bundle = new Bundle();
                // Indexes the data with position minus one, so position 1 reads element 0.
                long check_time = fragment.historyListView.getData().get(position - 1).getCheckTime();
                bundle.putLong("check_time", check_time);
                bundle.putBoolean("is_only_records", true);
                Intent intent = new Intent(fragment.mContext, CarCheckDataDetailActivity.class);
                intent.putExtras(bundle);
                fragment.mContext.startActivity(intent);
                break;
            default:
                VehicleListFragment fragment2 = (VehicleListFragment) target;
                Objects.requireNonNull(fragment2);
                // Unlike type 0, this reads the item straight from the adapter view at the raw
                // position, and sets the static before the fragment switch.
                EcuInfoUtils.ecuHelper = (SocketVehicleInfo) parent.getItemAtPosition(position);
                fragment2.replaceFragment(VehicleDetailFragment.class.getName());
                break;
        }
        SensorsDataAutoTrackHelper.trackListView(parent, v, position);
    }


}
