package vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.socket.SocketVehicleInfo;
import galdavio.ListItemClickHandler;

/**
 * The vehicles the inspection station's server lists for checking (the "Vehicle" argument), by plate and VIN; a
 * vehicle tapped becomes the station's current vehicle and its detail shows.
 */
public class VehicleListFragment extends BaseFragment {

    public ListView vehicleList;
    public final List<SocketVehicleInfo> vehicles = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vehicleList = new ListView(mContext);
        Bundle args = getBundle() != null ? getBundle() : getArguments();
        if (args != null && args.getSerializable("Vehicle") instanceof List) {
            vehicles.clear();
            vehicles.addAll((List<SocketVehicleInfo>) args.getSerializable("Vehicle"));
        }
        vehicleList.setAdapter(new ArrayAdapter<SocketVehicleInfo>(mContext, android.R.layout.simple_list_item_1, vehicles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                SocketVehicleInfo vehicle = getItem(position);
                ((android.widget.TextView) row).setText(vehicle.getLicensePlateNumber() + "  " + vehicle.getVIN());
                return row;
            }
        });
        vehicleList.setOnItemClickListener(new ListItemClickHandler(this, 1));
        return vehicleList;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.vehicle_info);
    }
}
