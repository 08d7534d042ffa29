// Stand-in for Android-BLE's Ble: the process-wide client over android.bluetooth (init, scan, one connection, MTU, notify, write).
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.UUID;

@SuppressWarnings("unchecked")
public final class Ble<T extends BleDevice> {
    private static final Ble<BleDevice> INSTANCE = new Ble<>();
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static Options options = new Options();

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    public static final class Options {
        public boolean logBleEnable = true;
        public boolean throwBleException = true;
        public boolean autoConnect;
        public long connectTimeout = 10000L;
        public long scanPeriod = 10000L;
        public int maxConnectNum = 7;
        public int connectFailedRetryCount;
        public UUID uuid_service;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private BluetoothAdapter adapter;
    private boolean ready;
    private ScanCallback scanner;
    private BleScanCallback<T> scanCallback;
    private BluetoothGatt gatt;
    private T device;
    private int retries;
    private BleConnectCallback<T> connectCallback;
    private BleMtuCallback<T> mtuCallback;
    private BleNotifyCallback<T> notifyCallback;
    private BleWriteCallback<T> writeCallback;
    private BleReadCallback<T> readCallback;

    public static <T extends BleDevice> Ble<T> getInstance() {
        return (Ble<T>) INSTANCE;
    }

    public static Options options() {
        return options;
    }

    public Context getContext() {
        return context;
    }

    public void init(Context context, Options opts, InitCallback callback) {
        if (this.context != null) {
            callback.failed(2001);
            return;
        }
        this.context = context;
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            callback.failed(2007);
        } else if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            callback.failed(2005);
        } else {
            options = opts;
            ready = true;
            callback.success();
        }
    }

    public void startScan(BleScanCallback<T> callback, long scanPeriod) {
        BluetoothLeScanner leScanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (leScanner == null) {
            callback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        if (scanner != null) {
            leScanner.stopScan(scanner);
        }
        ScanCallback scan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice remote = result.getDevice();
                T found = (T) new BleDevice(remote.getAddress(), remote.getName());
                callback.onLeScan(found, result.getRssi(), result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            }

            @Override
            public void onScanFailed(int errorCode) {
                scanner = null;
                callback.onScanFailed(errorCode);
            }
        };
        scanner = scan;
        scanCallback = callback;
        leScanner.startScan(scan);
        callback.onStart();
        handler.postDelayed(() -> {
            if (scanner == scan) {
                stopScan();
            }
        }, scanPeriod);
    }

    /** Ends the scan under way, if any; its callback hears onStop. */
    public void stopScan() {
        if (scanner == null) {
            return;
        }
        if (adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanner);
        }
        scanner = null;
        scanCallback.onStop();
    }

    /**
     * Whether the client is ready for Bluetooth work: init succeeded and the adapter is on (not
     * whether a device is linked). Every caller of the app reads it so: BleCore2.isConnected
     * answers false before init, startScan drops any link first when ready, and a scanned tool is
     * connected (ConnectBySnListener) or listed (ScanConnectListener) only when ready.
     */
    public boolean isConnected() {
        return ready && adapter.isEnabled();
    }

    public void connect(String address, BleConnectCallback<T> callback) {
        connectCallback = callback;
        retries = 0;
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            callback.onConnectFailed((T) new BleDevice(address, null), BluetoothGatt.GATT_FAILURE);
            return;
        }
        BluetoothDevice remote = adapter.getRemoteDevice(address);
        device = (T) new BleDevice(address, remote.getName());
        connectGatt(remote, device);
    }

    private void connectGatt(BluetoothDevice remote, T target) {
        target.connectionState = BluetoothProfile.STATE_CONNECTING;
        connectCallback.onConnectionChanged(target);
        BluetoothGatt attempt = remote.connectGatt(context, options.autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
        gatt = attempt;
        handler.postDelayed(() -> {
            if (gatt == attempt && target.isConnecting()) {
                close();
                connectCallback.onConnectFailed(target, BluetoothGatt.GATT_FAILURE);
            }
        }, options.connectTimeout);
    }

    public void disconnectAll() {
        boolean wasLinked = device != null && device.connectionState != BluetoothProfile.STATE_DISCONNECTED;
        close();
        if (wasLinked) {
            connectCallback.onConnectionChanged(device);
        }
    }

    private void close() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        if (device != null) {
            device.connectionState = BluetoothProfile.STATE_DISCONNECTED;
        }
    }

    /** Stops the scan, drops the connection and forgets the context, so init can run again. */
    public void released() {
        if (scanner != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanner);
        }
        scanner = null;
        close();
        device = null;
        context = null;
        ready = false;
    }

    public void setMTU(String address, int mtu, BleMtuCallback<T> callback) {
        mtuCallback = callback;
        gatt.requestMtu(mtu);
    }

    public void enableNotify(T target, boolean enable, BleNotifyCallback<T> callback) {
        notifyCallback = callback;
        BluetoothGattCharacteristic cha = find(options.uuid_service, null,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE);
        BluetoothGattDescriptor cccd = cha == null ? null : cha.getDescriptor(CCCD);
        if (cccd == null || !gatt.setCharacteristicNotification(cha, enable)) {
            callback.onNotifyFailed(target, BluetoothGatt.GATT_FAILURE);
            return;
        }
        cccd.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(cccd)) {
            callback.onNotifyFailed(target, BluetoothGatt.GATT_FAILURE);
        }
    }

    public void write(T target, byte[] data, BleWriteCallback<T> callback) {
        writeByUuid(target, data, options.uuid_service, null, callback);
    }

    public void writeByUuid(T target, byte[] data, UUID serviceUuid, UUID charUuid, BleWriteCallback<T> callback) {
        writeCallback = callback;
        BluetoothGattCharacteristic cha = find(serviceUuid, charUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        if (cha == null || !cha.setValue(data) || !gatt.writeCharacteristic(cha)) {
            callback.onWriteFailed(target, BluetoothGatt.GATT_FAILURE);
        }
    }

    public void readByUuid(T target, UUID serviceUuid, UUID charUuid, BleReadCallback<T> callback) {
        readCallback = callback;
        BluetoothGattCharacteristic cha = find(serviceUuid, charUuid, BluetoothGattCharacteristic.PROPERTY_READ);
        if (cha == null || !gatt.readCharacteristic(cha)) {
            callback.onReadFailed(target, BluetoothGatt.GATT_FAILURE);
        }
    }

    /** The characteristic charUuid, or else the first one with one of properties, in serviceUuid (any service when null). */
    private BluetoothGattCharacteristic find(UUID serviceUuid, UUID charUuid, int properties) {
        if (gatt == null) {
            return null;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            if (serviceUuid != null && !serviceUuid.equals(service.getUuid())) {
                continue;
            }
            for (BluetoothGattCharacteristic cha : service.getCharacteristics()) {
                if (charUuid != null ? charUuid.equals(cha.getUuid()) : (cha.getProperties() & properties) != 0) {
                    return cha;
                }
            }
        }
        return null;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            T target = device;
            if (target == null || g != gatt) {
                return;
            }
            boolean wasConnecting = target.isConnecting();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                target.connectionState = newState;
                connectCallback.onConnectionChanged(target);
                g.discoverServices();
                return;
            }
            close();
            if (wasConnecting && retries < options.connectFailedRetryCount) {
                retries++;
                connectGatt(g.getDevice(), target);
            } else if (wasConnecting) {
                connectCallback.onConnectFailed(target, status);
            } else {
                connectCallback.onConnectionChanged(target);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && device != null) {
                connectCallback.onReady(device);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (mtuCallback != null) {
                mtuCallback.onMtuChanged(g.getDevice(), mtu, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (notifyCallback == null || !CCCD.equals(descriptor.getUuid())) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                notifyCallback.onNotifyFailed(device, status);
            } else if (descriptor.getValue() != null && descriptor.getValue()[0] != 0) {
                notifyCallback.onNotifySuccess(device);
            } else {
                notifyCallback.onNotifyCanceled(device);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (notifyCallback != null) {
                notifyCallback.onChanged(device, characteristic);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (readCallback == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                readCallback.onReadSuccess(device, characteristic);
            } else {
                readCallback.onReadFailed(device, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (writeCallback == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                writeCallback.onWriteSuccess(device, characteristic);
            } else {
                writeCallback.onWriteFailed(device, status);
            }
        }
    };
}
