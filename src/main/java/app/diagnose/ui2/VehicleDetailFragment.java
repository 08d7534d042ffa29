package app.diagnose.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.EcuInfoUtils;

import app.socket.SocketVehicleInfo;

/** The inspection station's current vehicle (EcuInfoUtils.ecuHelper): plate, VIN, fuel, protocol and check type. */
public class VehicleDetailFragment extends BaseFragment {

    public TextView detailText;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SocketVehicleInfo vehicle = EcuInfoUtils.ecuHelper;
        detailText = new TextView(mContext);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        detailText.setPadding(padding, padding, padding, padding);
        detailText.setText(getString(R.string.vehicle_detail_text, vehicle.getLicensePlateNumber(), vehicle.getLicensePlateType(),
                vehicle.getVIN(), vehicle.getFuelType(), vehicle.getProtocol(), vehicle.getCheckType(), vehicle.getManuDAte()));
        return detailText;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.vehicle_info);
    }
}
