/*
 * Runs a bound Bluetooth LE client that connects to one device by address and reports GATT events
 * as broadcasts. A client binds, gets this service through LocalBinder, sets bluetoothAdapter,
 * then calls connect. Results come back asynchronously through gattCallback, which updates
 * connectionState and turns connection changes, service discovery and characteristic data into
 * action Intents. The connection is kept in the shared bluetoothGatt field until onUnbind closes
 * it or connect replaces it.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import java.io.UnsupportedEncodingException;

import app.util2.CoreUtils;

// 连接蓝牙设备的后台服务
public class FcsBluetoothBleService extends Service {

    private final static String TAG =  "FcsBluetoothBleService";

    public final static String ACTION_GATT_CONNECTED =
            "com.fcs.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED =
            "com.fcs.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED =
            "com.fcs.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE =
            "com.fcs.bluetooth.le.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA =
            "com.fcs.bluetooth.le.EXTRA_DATA";

    /**
     * Holds one of the three state constants below (0, 1 or 2). connect writes it, and the GATT
     * callback thread writes it again as the link changes.
     */
    public int connectionState = STATE_DISCONNECTED;
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;


    /**
     * No shown code assigns bluetoothManager or bluetoothAdapter. The binding client must set the
     * adapter before connect, otherwise connect returns the disconnected state.
     */
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public String bluetoothDeviceAddress;
    /**
     * The single live GATT client. connect creates or reuses it, and onUnbind closes it and sets
     * it to null.
     */
    public BluetoothGatt bluetoothGatt;

    // Implements callback methods for GATT events that the app cares about.  For example,
    // connection change and services discovered.
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newStage) {
            super.onConnectionStateChange(gatt, status, newStage);
            CoreUtils.logErrorTag(TAG, "onConnectionStateChange status:" + status +
                    "  newStatus" + newStage);
            String intentAction;
            // Only the connected and disconnected states are handled here. Other transitions are
            // logged and leave connectionState and listeners unchanged.
            if (newStage == BluetoothProfile.STATE_CONNECTED) {
                intentAction = ACTION_GATT_CONNECTED;
                connectionState = STATE_CONNECTED;
                broadcastAction(intentAction);
                CoreUtils.logErrorTag(TAG, "Connected to GATT server.");
                // Attempts to discover services after successful connection.
                CoreUtils.logErrorTag(TAG, "Attempting to start service discovery:" +
                        bluetoothGatt.discoverServices());
            } else if (newStage == BluetoothProfile.STATE_DISCONNECTED) {
                intentAction = ACTION_GATT_DISCONNECTED;
                connectionState = STATE_DISCONNECTED;
                CoreUtils.logInfo(TAG, "Disconnected from GATT server.");
                broadcastAction(intentAction);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            CoreUtils.logErrorTag(TAG, "onServicesDiscovered status: " + status);
            // A failed discovery is only logged, so listeners wait for a services-discovered
            // broadcast that never comes.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastAction(ACTION_GATT_SERVICES_DISCOVERED);
            }
        }
        
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                                 BluetoothGattCharacteristic characteristic,
                                                 int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            CoreUtils.logErrorTag(TAG, "onCharacteristicWrite: ");
        }
        
        @Override
        
        // Result of a characteristic read operation
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            CoreUtils.logErrorTag(TAG, "onCharacteristicRead status: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Failed reads produce no broadcast. Successful ones share the data path with
                // notifications below.
                broadcastCharacteristicData(characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // 接收到蓝牙远端数据变化
            CoreUtils.logErrorTag(TAG, "onCharacteristicChanged: ");
            // Fires for notifications and indications from the device. The value is forwarded
            // without checking a status.
            broadcastCharacteristicData(characteristic);
        }
    };

    // 通过Intent发送数据
    public final void broadcastAction(final String action) {
        // The Intent carries only the action string. Receivers must register for the ACTION_
        // constants above.
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    // 解析特征数据并通过Intent传递
    public final void broadcastCharacteristicData(final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        final byte[] data = characteristic.getValue();
        // A null or zero-length value sends no broadcast, so listeners never get an empty
        // EXTRA_DATA.
        if (data != null && data.length > 0) {
            try {
                // The bytes are decoded as GB2312 text. If that charset is unsupported, the stack
                // trace is printed and nothing is broadcast.
                String result = new String(data, "GB2312");
                intent.putExtra(EXTRA_DATA, result);
                sendBroadcast(intent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onBind always returns the single binder instance; it hands its client this service.
     */
    public final class LocalBinder extends Binder {
        public FcsBluetoothBleService getService() {
            return FcsBluetoothBleService.this;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returns the same binder field on every bind.
        return binder;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // After using a given device, BluetoothGatt.close() is called
        // such that resources are cleaned up properly.
        if (bluetoothGatt != null) {
            // Closing and clearing the client here means the next connect cannot take the reuse
            // branch. It builds a fresh connection instead, although bluetoothDeviceAddress is
            // kept.
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        return super.onUnbind(intent);
    }

    public final LocalBinder binder = new LocalBinder();


    @SuppressLint("MissingPermission")
    // 连接到蓝牙设备
    public final int connect(final String address) {
        // Returns 0 (disconnected) at once when the adapter was never set or no address was given.
        if (bluetoothAdapter == null || address == null) {
            CoreUtils.logErrorTag(TAG, "BluetoothAdapter not initialized or unspecified address.");
            connectionState = STATE_DISCONNECTED;
            return STATE_DISCONNECTED;
        }

        // 如果已经连接或正在连接到指定地址的设备，则尝试重新连接
        if (bluetoothDeviceAddress != null && address.equals(bluetoothDeviceAddress)
                && bluetoothGatt != null) {
            CoreUtils.logErrorTag(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                connectionState = STATE_CONNECTING;
                return STATE_CONNECTING;
            } else {
                connectionState = STATE_DISCONNECTED;
                return STATE_DISCONNECTED;
            }
        }

        // 获取远端设备
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            CoreUtils.logErrorTag(TAG, "Device not found.  Unable to connect.");
            connectionState = STATE_DISCONNECTED;
            return STATE_DISCONNECTED;
        }

        // Any previous client is closed before the field is overwritten, so the old connection is
        // released and not left open.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        // Android O and later force the LE transport and the 1M PHY. M and later force the LE
        // transport only. Older releases use the default transport. autoConnect false asks for a
        // direct connection attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bluetoothGatt = device.connectGatt(this, false, gattCallback,
                    BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothGatt = device.connectGatt(this, false, gattCallback,
                    BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = device.connectGatt(this, false, gattCallback);
        }
        CoreUtils.logErrorTag(TAG, "Trying to create a new connection.");

        // The address is stored so that a later connect with the same address can reuse this
        // client.
        bluetoothDeviceAddress = address;
        connectionState = STATE_CONNECTING;
        bluetoothGatt.connect();
        return connectionState;
    }
}
