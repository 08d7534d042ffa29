package bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import bt.BluetoothDeviceInfo;
import callbacks.ConnectionListener;

import java.util.ArrayList;

/**
 * Finds nearby Bluetooth devices, by classic discovery or by BLE scan, into deviceList. The
 * listener hears start and stop, status 100 each time a named device is added and 180 when no
 * scan can run (no adapter, adapter off, scan failed).
 */
@SuppressLint("MissingPermission")
public class BluetoothScanner {
    public static final int STATUS_FOUND = 100;
    public static final int STATUS_FAILED = 180;

    private final Context context;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public ConnectionListener listener;
    public boolean useBle;
    public final ArrayList<BluetoothDeviceInfo> deviceList = new ArrayList<>();
    private boolean scanning;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                add(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                stopScan();
            }
        }
    };

    private final ScanCallback bleCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            add(result.getDevice());
        }

        @Override
        public void onScanFailed(int errorCode) {
            report(STATUS_FAILED);
            stopScan();
        }
    };

    public BluetoothScanner(Context context, boolean useBle) {
        this.context = context.getApplicationContext();
        this.useBle = useBle;
    }

    public synchronized void startScan() {
        if (adapter == null || !adapter.isEnabled()) {
            report(STATUS_FAILED);
            return;
        }
        if (scanning) {
            return;
        }
        scanning = true;
        deviceList.clear();
        if (listener != null) {
            listener.onScanStarted();
        }
        BluetoothLeScanner leScanner = useBle ? adapter.getBluetoothLeScanner() : null;
        if (leScanner != null) {
            leScanner.startScan(bleCallback);
        } else {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            context.registerReceiver(receiver, filter);
            adapter.startDiscovery();
        }
    }

    public synchronized void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        BluetoothLeScanner leScanner = useBle ? adapter.getBluetoothLeScanner() : null;
        if (leScanner != null) {
            leScanner.stopScan(bleCallback);
        } else {
            adapter.cancelDiscovery();
            context.unregisterReceiver(receiver);
        }
        if (listener != null) {
            listener.onScanStopped();
        }
    }

    private synchronized void add(BluetoothDevice device) {
        if (device == null || TextUtils.isEmpty(device.getName())) {
            return;
        }
        for (BluetoothDeviceInfo info : deviceList) {
            if (info.address.equals(device.getAddress())) {
                return;
            }
        }
        BluetoothDeviceInfo info = new BluetoothDeviceInfo();
        info.name = device.getName();
        info.address = device.getAddress();
        info.device = device;
        deviceList.add(info);
        report(STATUS_FOUND);
    }

    private void report(int status) {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }
}
