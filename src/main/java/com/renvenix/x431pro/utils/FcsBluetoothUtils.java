/*
 * Connects the app to a Bluetooth LE measuring device and turns its notifications into a distance
 * in whole millimetres, stored in MeasureState.measuredDistance. connectWithPermissions and
 * requestPermissionsAndEnable step through runtime permissions and Bluetooth enablement before
 * showing a device list dialog. serviceConnection initialises FcsBluetoothBleService and connects
 * it to deviceAddress. gattReceiver handles the service's broadcasts: connection changes go
 * through updateConnectionState, service discovery enables notifications on fff1 and keeps fff2
 * for writes, and data flows through dealDataPS1 into parseDistanceValue. sendIcmCommand writes to
 * fff2 once connected, and release tears the singleton down.
 */
package com.renvenix.x431pro.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renvenix.location.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.FcsBluetoothBleService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import adas.DiagnosticsManager;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.diagnose.MeasureState;
import app.util2.CoreUtils;
import bluetooth.BluetoothListDialog;
import prefs.ActivityStack;
import toast.ToastUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FcsBluetoothUtils {
    /**
     * Shared instance, created lazily by getInstance and set back to null by release.
     */
    public static FcsBluetoothUtils instance;
    /**
     * Becomes true only when state 2 reaches updateConnectionState. It gates sendIcmCommand and
     * the early exit in connectWithPermissions.
     */
    public boolean connected = false;
    /**
     * Address that the bound service connects to in onServiceConnected, so it must be set before
     * the service binds.
     */
    public String deviceAddress;
    /**
     * Device list from the latest requestPermissionsAndEnable. updateConnectionState writes status
     * text into its selected row and dismisses it on connect.
     */
    public BluetoothListDialog dialog;
    public FcsBluetoothBleService service;
    public Context context = GDApplication.appContext;
    /**
     * Taken from characteristic fff2 when services are discovered; sendIcmCommand writes to it.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            // Lazily fetches the system BluetoothManager and its adapter on the service object
            // itself, then asks the service to connect.
            FcsBluetoothBleService bleService = ((FcsBluetoothBleService.LocalBinder) binder).getService();
            service = bleService;

            // Set up the service's Bluetooth manager and adapter
            boolean initialized;
            // The assignment inside the condition runs only when no manager is cached yet, so a
            // repeated bind reuses the existing manager.
            if (bleService.bluetoothManager == null && (bleService.bluetoothManager = (BluetoothManager) bleService.getSystemService("bluetooth")) == null) {
                CoreUtils.logErrorTag("FcsBluetoothBleService", "Unable to initialize BluetoothManager.");
                initialized = false;
            }
            else if ((bleService.bluetoothAdapter = bleService.bluetoothManager.getAdapter()) != null) {
                initialized = true;
            }
            else {
                CoreUtils.logErrorTag("FcsBluetoothBleService", "Unable to obtain a BluetoothAdapter.");
                initialized = false;
            }

            if (!initialized) {
                CoreUtils.logErrorTag("FcsBluetoothUtils", "FCS Unable to initialize Bluetooth");
                ToastUtils.showToast(context, "FCS Unable to initialize Bluetooth");
                return;
            }

            // The integer returned by connect is fed straight into updateConnectionState as a
            // state, where 0, 1 and 2 mean failed, connecting and connected.
            int result = FcsBluetoothUtils.this.service.connect(FcsBluetoothUtils.this.deviceAddress);
            FcsBluetoothUtils.this.updateConnectionState(result);
            CoreUtils.logErrorTag("FcsBluetoothUtils", android.os.LogTextHelper.concatInt("FCS Service Connected status ", result));
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Dropping the service and reporting state 0 clears connected and brings up the
            // reconnect prompt.
            service = null;
            FcsBluetoothUtils.this.updateConnectionState(0);
            ToastUtils.showToast(context, "FCS Service disconnected");
            CoreUtils.logErrorTag("FcsBluetoothUtils", "FCS Service disconnected");
        }
    };
    public final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();

            if ("com.fcs.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                FcsBluetoothUtils.this.updateConnectionState(2);
            }
            else if ("com.fcs.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                FcsBluetoothUtils.this.updateConnectionState(0);
            }
            else if ("com.fcs.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                BluetoothGatt gatt = FcsBluetoothUtils.this.service.bluetoothGatt;
                List<BluetoothGattService> services = gatt == null ? null : gatt.getServices();

                for (BluetoothGattService service : services) {
                    // Only the service with UUID fff0 is used. Within it, fff1 carries
                    // notifications and fff2 receives writes.
                    if (service.getUuid().toString().equals("0000fff0-0000-1000-8000-00805f9b34fb")) {
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));

                        // Enable notifications for the data characteristic
                        FcsBluetoothBleService bleService = FcsBluetoothUtils.this.service;
                        BluetoothGatt notifyGatt;
                        // A BLE device only sends notifications after the local flag is set and
                        // its client configuration descriptor 0x2902 is written with
                        // ENABLE_NOTIFICATION_VALUE, so both steps are needed.
                        if (bleService.bluetoothAdapter != null && (notifyGatt = bleService.bluetoothGatt) != null) {
                            notifyGatt.setCharacteristicNotification(characteristic, true);
                            if (UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb").equals(characteristic.getUuid())) {
                                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                bleService.bluetoothGatt.writeDescriptor(descriptor);
                            }
                        }
                        else {
                            CoreUtils.logErrorTag("FcsBluetoothBleService", "BluetoothAdapter not initialized");
                        }

                        // Assigned even when the notification setup above only logged an error.
                        writeCharacteristic = service.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
                    }
                }
            }
            else if ("com.fcs.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                try {
                    // Any exception while parsing the payload is caught below, so one bad message
                    // does not escape the receiver.
                    String data = intent.getStringExtra("com.fcs.bluetooth.le.EXTRA_DATA");

                    dealDataPS1(FcsBluetoothUtils.this, data);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * After release sets instance to null, the next call builds a fresh object with default
     * fields.
     */
    public static FcsBluetoothUtils getInstance() {
        if (instance == null) {
            instance = new FcsBluetoothUtils();
        }

        return instance;
    }

    /**
     * Splits a payload into CRLF-separated lines and keeps only lines whose first '#'-separated
     * field starts with "D=". From each, it passes the text before the first comma, minus "D=", to
     * parseDistanceValue. For example, "D=1.234m,xx#yy" yields "1.234m".
     */
    public static void dealDataPS1(FcsBluetoothUtils utils, final String data) {
        Log.e("FcsBluetoothUtils", "dealDataPS1:" + data);

        String[] arr = data.split("\r\n");

        if (arr != null && arr.length > 0) {
            for (String str : arr) {
                String[] newArr = str.split("#");

                if (newArr.length > 0) {
                    // If a line's first field is shorter than two characters, substring throws
                    // here. The receiver's catch then ends the whole payload, so later lines are
                    // skipped.
                    String cmd = newArr[0].substring(0, 2);

                    if (cmd.equals("D=")) {
                        Log.d("FcsBluetoothUtils", android.os.StringBuilderHelper.newBuilder("收到连续测量数据, value = ").append(newArr[0]).toString());

                        String[] arr2 = newArr[0].split(",");

                        try {
                            utils.parseDistanceValue(arr2[0].replace("D=", ""));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * When already connected, this only reports status 1 to DiagnosticsManager. Otherwise it
     * starts the permission and enablement chain.
     */
    public final void connectWithPermissions(Activity activity) {
        if (connected) {
            DiagnosticsManager.getInstance().sendEvent("0x9F", "0x00", 1);

            return;
        }

        requestPermissionsAndEnable(activity);
    }

    /**
     * Requests missing permissions one at a time. After each request it reports the current status
     * and returns, so the method has to be called again once the user answers. Only when every
     * check passes and the adapter is on does it show the device list.
     */
    @SuppressLint("MissingPermission")
    public final void requestPermissionsAndEnable(Activity activity) {
        // From API 23 the location permissions are checked, fine location first and then coarse.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int locationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarsePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

                reportConnectionStatus();
                return;
            }

            if (coarsePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);

                reportConnectionStatus();
                return;
            }
        }

        // Bluetooth scan and connect permissions are only checked from API 31 up.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            int scanPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN);
            int connectPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT);

            if (scanPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_SCAN}, 1);

                reportConnectionStatus();
                return;
            }

            if (connectPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1);

                reportConnectionStatus();
                return;
            }
        }

        BluetoothManager bm = (BluetoothManager)activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter ba = bm.getAdapter();

        // If Bluetooth is off, the system enable prompt is launched with request code 2503121 and
        // the method stops. The device list appears only on a later call that finds the adapter
        // on.
        if (!ba.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

            activity.startActivityForResult(enableIntent, 2503121);

            reportConnectionStatus();
            return;
        }

        dialog = new BluetoothListDialog(activity);
        dialog.show();
    }

    /**
     * Maps states 0, 1 and 2 to the fail, connecting and success strings. It unlocks the device
     * list on failure and locks it while connecting or connected. Then state 0 clears connected
     * and offers a reconnect dialog, and state 2 sets connected and dismisses the list. Any other
     * value sets the selected row's status to empty text and has no further effect.
     */
    public final void updateConnectionState(int state) {
        if (dialog != null) {
            String str = "";

            switch (state) {
                case 0:
                    str = dialog.context.getString(R.string.bluetooth_connect_fail);

                    if (dialog.deviceList != null) {
                        dialog.deviceList.setEnabled(true);
                    }
                    break;

                case 1:
                    str = dialog.context.getString(com.renvenix.x431.diag.R.string.connecting);

                    if (dialog.deviceList != null) {
                        dialog.deviceList.setEnabled(false);
                    }
                    break;

                case 2:
                    str = dialog.context.getString(R.string.bluetooth_connect_success);

                    if (dialog.deviceList != null) {
                        dialog.deviceList.setEnabled(false);
                    }
                    break;
            }

            // Only the selected device's row shows the status. With no selection, the text is
            // discarded.
            if (dialog.selectedDevice != null) {
                dialog.selectedDevice.status = str;
                dialog.adapter.notifyDataSetChanged();
            }
        }

        switch (state) {
            case 0:
                connected = false;

                try {
                    // The prompt is shown on the activity currently at the top of ActivityStack;
                    // if there is none, no prompt appears.
                    Context context = ActivityStack.getInstance().getCurrentActivity();

                    if (context != null) {
                        BaseDialog dialog = new MessageDialog(context, context.getString(com.renvenix.x431.diag.R.string.common_title_tips), context.getString(com.renvenix.x431.diag.R.string.bluetooth_try_reconnect), false);

                        dialog.setDialogType(2);
                        dialog.setPositiveButton(R.string.confirm, true, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Confirming restarts the full permission and enablement chain on
                                // the current top activity.
                                requestPermissionsAndEnable(ActivityStack.getInstance().getCurrentActivity());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        dialog.show();
                    }
                }
                catch (Exception e) {
                    CoreUtils.logErrorTag("FcsBluetoothUtils", Log.getStackTraceString(e));
                }

                break;

            case 1:
                break;

            case 2:
                connected = true;

                if (dialog != null) {
                    dialog.dismiss();
                }

                break;
        }
    }

    /**
     * Converts a reading to whole millimetres. The number is the first run of digits and dots, and
     * the unit is the first run of letters a–w. in is multiplied by 25.4, ft by 304.8 and m by
     * 1000, while any other unit leaves 0. For example, "12in" gives 304.8, stored as 304, and
     * "1.234m" gives 1234.
     */
    public final void parseDistanceValue(String str) {
        CoreUtils.logErrorTag("FcsBluetoothUtils", android.os.StringConcatHelper.concat("data:", str));

        if (str == null) {
            return;
        }

        try {
            String strNum = "";
            String strUnit = "";
            Pattern p = Pattern.compile("[0-9.]+");
            Matcher m = p.matcher(str);
            int result = StringUtils.mode;

            if (m.find()) {
                strNum = m.group(0);
            }

            // The letter class stops at w, so x, y or z ends the unit match.
            p = Pattern.compile("[a-wA-W]+");
            m = p.matcher(str);

            if (m.find()) {
                strUnit = m.group(0);
            }

            BigDecimal resultValue = new BigDecimal("0");

            // A known unit with no number makes new BigDecimal("") throw, and the catch below logs
            // it.
            switch (strUnit) {
                case "in":
                    resultValue = new BigDecimal(strNum).multiply(new BigDecimal("25.4"));
                    break;

                case "ft":
                    resultValue = new BigDecimal(strNum).multiply(new BigDecimal("304.8"));
                    break;

                case "m":
                    resultValue = new BigDecimal(strNum).multiply(new BigDecimal("1000"));
                    break;
            }

            CoreUtils.logErrorTag("FcsBluetoothUtils", "result:" + resultValue.intValue());

            // intValue truncates. Only a positive result replaces measuredDistance, so 0, an
            // unknown unit, or a reading under 1 mm keeps the previous distance.
            if (resultValue.intValue() > 0) {
                MeasureState.measuredDistance = resultValue.intValue();
            }
        }
        catch (Exception e) {
            CoreUtils.logErrorTag("FcsBluetoothUtils", Log.getStackTraceString(e));
        }
    }

    /**
     * Writes the bytes of "iCM\r\n" to the fff2 characteristic. It does nothing until connected is
     * true, and any exception, such as from a characteristic not yet found, is printed and
     * swallowed.
     */
    public final void sendIcmCommand() {
        if (connected) {
            try {
                writeCharacteristic.setValue("iCM\r\n".getBytes());

                FcsBluetoothBleService bleService = service;
                BluetoothGattCharacteristic characteristic = writeCharacteristic;

                if (bleService.bluetoothAdapter != null) {
                    BluetoothGatt gatt = bleService.bluetoothGatt;

                    if (gatt != null) {
                        gatt.writeCharacteristic(characteristic);
                        return;
                    }
                }

                CoreUtils.logErrorTag("FcsBluetoothBleService", "BluetoothAdapter not initialized");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the singleton so that the next getInstance() starts fresh, and resets the distance to
     * -1. A failure to unregister the receiver does not stop the service from being unbound.
     */
    public final void release() {
        try {
            // Clearing the singleton first detaches this object even if the later unbinding fails.
            instance = null;
            connected = false;
            MeasureState.measuredDistance = -1;

            if (gattReceiver != null) {
                try {
                    context.unregisterReceiver(gattReceiver);
                }
                catch (Exception e) {
                    CoreUtils.logErrorTag("FcsBluetoothUtils", Log.getStackTraceString(e));
                }
            }

            service = null;
            // unbindService throws for a connection that is not bound, and the outer catch logs
            // that.
            context.getApplicationContext().unbindService(serviceConnection);
        }
        catch (Exception e) {
            CoreUtils.logErrorTag("FcsBluetoothUtils", Log.getStackTraceString(e));
        }
    }

    /**
     * Reports 1 or 0 to DiagnosticsManager under the same event codes used by
     * connectWithPermissions. Callers invoke it before each early return, so the status is sent
     * even when the chain stops.
     */
    public final void reportConnectionStatus() {
        try {
            if (connected) {
                DiagnosticsManager.getInstance().sendEvent("0x9F", "0x00", 1);
            }
            else {
                DiagnosticsManager.getInstance().sendEvent("0x9F", "0x00", 0);
            }
        }
        catch (Exception e) {
            CoreUtils.logErrorTag("FcsBluetoothUtils", Log.getStackTraceString(e));
        }
    }
}
