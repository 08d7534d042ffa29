package app.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import bluetooth.BluetoothConnection;
import app.tpms3.TpmsManager;
import prefs.PreferenceStore;

/**
 * The TPMS tool screens (gun, pressure gun, SyteVex tool): show the unit settings (ID format, OBD-read pressure,
 * temperature, pressure unit) that TpmsSwitchUnitDialog changes and sends to the tool over Bluetooth. They are
 * kept as "tpms_gun_unit" ("id_obd_temp_pressure"). A tap on them opens the tool's unit dialog.
 */
public abstract class TpmsUnitFragment extends BaseFragment {
    public int titleIndex;
    public int idFormatValue;
    public int pressureValue;
    public int temperatureValue;
    public int pressureUnitValue;
    public BluetoothConnection connection;
    public TpmsManager manager;
    public TextView unitView;

    /** Opens this tool's unit dialog. */
    public abstract View.OnClickListener unitClickListener();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        manager = TpmsManager.instance;
        connection = manager != null ? manager.connection : null;
        String[] saved = PreferenceStore.getInstance(mContext).getString("tpms_gun_unit").split("_");
        if (saved.length == 4) {
            try {
                idFormatValue = Integer.parseInt(saved[0]);
                pressureValue = Integer.parseInt(saved[1]);
                temperatureValue = Integer.parseInt(saved[2]);
                pressureUnitValue = Integer.parseInt(saved[3]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        unitView = new TextView(mContext);
        unitView.setOnClickListener(unitClickListener());
        refreshUnitViews();
        return unitView;
    }

    public void refreshUnitViews() {
        if (unitView != null) {
            int[] idFormats = {R.string.tpms_id_hex, R.string.tpms_id_dec};
            String[] temperatures = {"℃", "℉"};
            String[] pressures = {"kPa", "Psi", "Bar"};
            unitView.setText(getString(R.string.tpms_active_id) + ": " + getString(idFormats[idFormatValue % 2])
                    + "\n" + getString(R.string.tpms_obd_read) + ": " + getString(idFormats[pressureValue % 2])
                    + "\n" + getString(R.string.tpms_temperature) + ": " + temperatures[temperatureValue % 2]
                    + "\n" + getString(R.string.tpms_pressure) + ": " + pressures[pressureUnitValue % 3]);
        }
    }
}
