/*
 * Handles a tap on a row of the device list dialog by starting a BLE connection to that device
 * through the shared Bluetooth helper. Taps that come too soon after the previous one are ignored.
 * If the helper already holds its BLE service, the address goes to service.connect and the result
 * code is reported. Otherwise the address is stored, the service is bound with auto-create, a
 * receiver for four GATT actions is registered, and the bind outcome is reported as 1 or 0.
 */
package bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.LogTextHelper;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.diagnose.FcsBluetoothBleService;
import com.renvenix.x431pro.utils.FcsBluetoothUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;
import bt.BluetoothDeviceInfo;

public final class DeviceClickListener implements AdapterView.OnItemClickListener {
    public final BluetoothListDialog dialog;

    public DeviceClickListener(BluetoothListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Even an ignored tap is recorded for analytics before returning.
        if (NetworkUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackListView(paramAdapterView, paramView, paramInt);
            return;
        }
        // Saved on the dialog as its current selection.
        this.dialog.selectedDevice = (BluetoothDeviceInfo) this.dialog.adapter.getItem(paramInt);
        BluetoothDeviceInfo device = this.dialog.selectedDevice;
        FcsBluetoothUtils utils = FcsBluetoothUtils.getInstance();
        String name = device.name;
        String businessCode = device.address;
        FcsBluetoothBleService service = utils.service;
        if (service != null) {
            // The tapped address is stored first, so the connect call uses the selected device.
            utils.deviceAddress = businessCode;
            int resultCode = service.connect(utils.deviceAddress);
            utils.updateConnectionState(resultCode);
            CoreUtils.logErrorTag("FcsBluetoothUtils", LogTextHelper.concatInt("Connect request result=", resultCode));
        } else {
            // Stored before binding; with no service yet, no connect call is made on this path.
            utils.deviceAddress = businessCode;
            Intent serviceIntent = new Intent(utils.context, FcsBluetoothBleService.class);
            Context appContext = utils.context.getApplicationContext();
            // The boolean from bindService becomes 1 on success and 0 on failure, the code passed
            // to updateConnectionState below.
            int bindResult = appContext.bindService(serviceIntent, utils.serviceConnection, Context.BIND_AUTO_CREATE) ? 1 : 0;
            Context context = utils.context;
            BroadcastReceiver receiver = utils.gattReceiver;
            // Covers connection, disconnection, service discovery and data broadcasts; a receiver
            // is registered on every tap that takes this branch.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fcs.bluetooth.le.ACTION_GATT_CONNECTED");
            filter.addAction("com.fcs.bluetooth.le.ACTION_GATT_DISCONNECTED");
            filter.addAction("com.fcs.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
            filter.addAction("com.fcs.bluetooth.le.ACTION_DATA_AVAILABLE");
            context.registerReceiver(receiver, filter);
            CoreUtils.logErrorTag("FcsBluetoothUtils", "start(String deviceName,String deviceAddress)");
            utils.updateConnectionState(bindResult);
        }
        SensorsDataAutoTrackHelper.trackListView(paramAdapterView, paramView, paramInt);
    }
}
