package app.download;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.diagnose.BaseFragment;
import com.renvenix.x431.diag.R;
import ecu.CarInfo;
import ecu.DownloadItem;

/**
 * The vehicle of the ECU refresh page as the offline ECU service knows it (its CarInfo under ""): brand, model,
 * VIN, and each ECU with the software on the car and the package the service has for it. Back shows the ECU refresh
 * page again on the same vehicle and ECUs (the host keeps no back stack).
 */
public class CarInfoFragment extends BaseFragment {

    public LinearLayout infoLayout;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView view = new ScrollView(inflater.getContext());
        infoLayout = new LinearLayout(inflater.getContext());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        view.addView(infoLayout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.vehicle_info));
        CarInfo carInfo = getArguments() == null ? null : (CarInfo) getArguments().getSerializable("");
        if (carInfo == null || carInfo.getResult() == null) {
            return;
        }
        CarInfo.Result result = carInfo.getResult();
        CarInfo.VehicleModel model = result.getVehicleModel();
        if (model != null) {
            if (model.getVehicleBrand() != null) {
                addLine(model.getVehicleBrand().getName() + " (" + model.getVehicleBrand().getNickName() + ")");
            }
            addLine(model.getName() + (model.getYear() == null ? "" : "  " + model.getYear()));
        }
        addLine(getString(R.string.vin_code) + ": " + result.getVin());
        if (result.getEcuList() != null) {
            for (DownloadItem item : result.getEcuList()) {
                DownloadItem.OfflineEcuPackage ecuPackage = item.getOfflineEcuPackage();
                addLine(item.getEcuName() + "  " + item.getCurrentswVersion() + (ecuPackage == null ? ""
                        : " -> " + ecuPackage.getVersion() + "  " + ecuPackage.getName() + "  " + ecuPackage.getFilesize()));
            }
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(mContext);
        line.setText(text);
        infoLayout.addView(line);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            replaceFragment(EcuRefreshFragment.class.getName(), getArguments());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
