/*
 * Handles the result of a device serial-number read. On success it saves the reported serial and
 * passes it, with the previously stored serialNo, to the app's serial handling. When the read
 * fails or returns no serial, it takes the missing-serial path and shows the device choice dialog.
 */
package app.device2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.AppUtils;

import app.net.ResultCallback2;

import prefs.PreferenceStore;

import app.util2.CoreUtils;

/**
 * Callback for reading the device serial number.
 */
public final class SerialNumberReader implements ResultCallback2 {

    public final PreferenceStore prefs;
    public final Context context;

    public SerialNumberReader(PreferenceStore prefs, Context context) {
        this.prefs = prefs;
        this.context = context;
    }

    /**
     * Called on success. Stores the serial number read from the bundle and passes it on.
     */
    @Override
    public void onSuccess(Bundle b) {
        CoreUtils.logDebug("jdoe", "HTTM.readSerialNum success");
        if (b != null) {
            String action = b.getString("action");
            // Bundles for any other action are ignored, so a success reply to a different request
            // changes nothing; the action match ignores case.
            if ("readSerial".equalsIgnoreCase(action)) {
                String serialNum = b.getString("serialNum");
                CoreUtils.logDebug("jdoe", android.os.StringConcatHelper.concat("deviceSerialNo=", serialNum));
                // An empty or null serial is still stored under deviceSerialNo, because the
                // emptiness check only comes afterwards.
                prefs.putString("deviceSerialNo", serialNum);
                String storedSerialNo = prefs.getString("serialNo");

                if (!TextUtils.isEmpty(serialNum)) {
                    // Serial number was read
                    AppUtils.onDeviceSerialRead(context, serialNum, storedSerialNo);
                } else {
                    // No serial number
                    AppUtils.onDeviceSerialMissing(context);
                    DeviceChoiceDialog.show(context);
                }
            }
        }
    }

    /**
     * Called on failure.
     */
    @Override
    public void onFailure(int code) {
        CoreUtils.logDebug("jdoe", "HTTM.readSerialNum failed");
        AppUtils.onDeviceSerialMissing(context);
        DeviceChoiceDialog.show(context);
    }
}
