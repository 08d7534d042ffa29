/*
 * Turns the device's sensor program list reply into TpmsTsapProgramSensor objects for the sensor
 * fragment. After the loading indicator is closed, a successful read parses each PSSL entry into
 * its PSSI number and PSNM name, plus the reply's PUID. The list is stored in sensorProgramList
 * and the sensor dialog is shown. Failures end in a toast.
 */
package app.tpms2;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import app.tpms3.Eu10WifiController;
import app.tpms4.TpmsTsapProgramSensor;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SensorListParser implements Eu10WifiController.ConnectCallback {
    public final TpmsTsapFragment sensorFragment;

    public SensorListParser(TpmsTsapFragment tpmsTsapFragment) {
        this.sensorFragment = tpmsTsapFragment;
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onConnectResult(boolean z, String str) {
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onStatusChanged(boolean z) {
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onReadResult(boolean z, String str, String str2) {
        LoadingDialog.dismissLoading(this.sensorFragment.mContext);
        if (z) {
            ArrayList<TpmsTsapProgramSensor> sensors;
            try {
                sensors = new ArrayList<>();
                // A missing PSSL key or an empty array gives an empty list rather than null. That
                // leads to the empty-list toast instead of the JSON error.
                JSONObject object = new JSONObject(str);
                String puid = object.optString("PUID");
                if (object.has("PSSL")) {
                    JSONArray array = object.optJSONArray("PSSL");
                    if (array != null && array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            // optJSONObject returns null for an element that is not an object. The
                            // call on it then throws, and the catch block discards the whole list.
                            JSONObject item = array.optJSONObject(i);
                            // one entry per sensor, all sharing the PUID of the response
                            TpmsTsapProgramSensor sensor = new TpmsTsapProgramSensor();
                            sensor.setPUID(puid);
                            // optInt and optString fall back to 0 and an empty string when a key
                            // is missing, so entries with missing fields still produce a sensor.
                            sensor.setPSSI(item.optInt("PSSI"));
                            sensor.setPSNM(item.optString("PSNM"));
                            sensors.add(sensor);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                sensors = null;
            }
            this.sensorFragment.sensorProgramList = sensors;
            List<TpmsTsapProgramSensor> sensorList = this.sensorFragment.sensorProgramList;
            // null here means parsing threw, so the JSON error toast is shown instead of the
            // dialog.
            if (sensorList == null) {
                ToastUtils.showToastRes(this.sensorFragment.mContext, R.string.json_exception);
                return;
            }
            if (sensorList.size() > 0) {
                TpmsTsapFragment tpmsTsapFragment = this.sensorFragment;
                tpmsTsapFragment.showSensorDialog(tpmsTsapFragment.sensorProgramList, true);
            } else {
                ToastUtils.showToastRes(this.sensorFragment.mContext, R.string.tsap_sensor_list_empty);
            }
        } else {
            ToastUtils.showToast(this.sensorFragment.mContext, str2);
        }
    }
}
