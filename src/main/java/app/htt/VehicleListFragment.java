package app.htt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.EcuInfoUtils;

import java.util.ArrayList;
import java.util.List;

import app.socket.SocketVehicleInfo;

/**
 * The vehicles the inspection station's server sent after the HTT login (argument "Vehicle"), each
 * as its plate number, plate type and VIN; the picked one becomes the vehicle the socket session
 * reports (EcuInfoUtils.ecuHelper) and the list closes.
 */
public class VehicleListFragment extends BaseFragment {
    public ListView vehicleList;
    public List<SocketVehicleInfo> vehicles = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vehicleList = new ListView(mContext);
        Bundle args = getArguments();
        if (args != null && args.getSerializable("Vehicle") != null) {
            vehicles = (List<SocketVehicleInfo>) args.getSerializable("Vehicle");
        }
        List<String> rows = new ArrayList<>();
        for (SocketVehicleInfo vehicle : vehicles) {
            rows.add(vehicle.getLicensePlateNumber() + "  " + vehicle.getLicensePlateType() + "\n" + vehicle.getVIN());
        }
        vehicleList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
        vehicleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                EcuInfoUtils.ecuHelper = vehicles.get(position);
                getActivity().finish();
            }
        });
        return vehicleList;
    }
}
