package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The vehicle voltage page. A recording goes to recordFileName in the temp record directory;
 * renameDialog, while open, saves it under the user's name.
 */
public class VehicleVoltageFragment extends BaseFragment {
    public String recordFileName;
    public RecordRenameDialog renameDialog;

    @Override
    public String getFragmentTitle() {
        return getString(R.string.mine_vehicle_voltage);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(mContext);
        view.setText(R.string.mine_vehicle_voltage);
        return view;
    }
}
