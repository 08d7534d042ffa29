/*
 * Keeps one shared Bluetooth LE helper that connects, scans, writes and reads through the Ble
 * manager held by BleCore, and fans events out to subscribers registered by tag. connect and
 * startScan each create a fresh ConnectDispatcher or ScanDispatcher and wrap it in a handler
 * passed to the library. Those dispatchers update the static connectedDevice reference and call
 * every listener in the lazily created map. write and read only reach a device after the connect
 * flow has stored it in connectedDevice. Results go back to callers through Kotlin function
 * callbacks that take false on failure.
 */
package com.renvenix.et3550blehelper.ble.core;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ble.helper.GattReadCallback;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import cn.com.heaton.blelibrary.ble.Ble;

public final class BleCore2 extends BleCore {
    /**
     * The single shared instance; the dispatchers reach the listener map and connectedDevice
     * through it.
     */
    public static final BleCore2 INSTANCE = new BleCore2();
    /**
     * Built on the first getListeners call by ListenerMapFactory, giving one HashMap keyed by
     * subscriber tag for the whole process.
     */
    public static final Lazy listeners = (Lazy) LazyKt.lazy(ListenerMapFactory.INSTANCE);
    /**
     * Held weakly and starts empty; ConnectDispatcher clears it when a connect starts and sets it
     * on success, and write and read return a failure at once when get() yields null.
     */
    public static WeakReference<BleDevice> connectedDevice = new WeakReference<>(null);
    public static boolean initialized;
    /**
     * Events every registered subscriber receives; each dispatcher method walks the whole map and
     * calls the matching method on every listener.
     */
    public interface BleListener {
        void onDeviceConnected(BleDevice device);

        void onDeviceDisconnected(BleDevice device);

        void onDataReceived(BleDevice device, byte[] data);

        void onDataWritten(byte[] data);

        void onScanStateChanged(boolean isScanning);

        void onStopped();

        void onReset();
    }

    public boolean isConnected() {
        // While initialized is false this reports false without touching the Ble manager lazy, so
        // it is safe to call before setup.
        if (!initialized) return false;
        // 设备是否已连接
        Object value = BleCore.managerLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-instance>(...)");
        Ble bleManager = (Ble) value;
        return bleManager.isConnected();
    }

    /**
     * Runs in a fixed order: drop existing links, remember the name, register the pairing receiver
     * once, then start the connect with a handler that reports through a new ConnectDispatcher.
     */
    public void connect(String sn, String deviceName ) {
        final ConnectDispatcher disPather = new ConnectDispatcher();
        // 连接前先断开当前连接
        Object value = BleCore.managerLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-instance>(...)");
        ((Ble) value).disconnectAll();
        lastDeviceName = deviceName;
        Context context = Ble.getInstance().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getInstance<BleDevice>().context");

        // 注册全局配对请求接收器
        if (pairingReceiver == null) {
            pairingReceiver = new AutoPairingReceiver() {
                @Override
                protected String getBlePin() {
                    return BleCore.getBlePin();
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
            // 设置广播优先级
            try {
                // Priority 1000 asks to receive the pairing broadcast ahead of lower-priority
                // receivers; if setting it fails, the failure is only logged and registration goes
                // on.
                filter.setPriority(1000);
            } catch (Exception e) {
                String tag = this.tag;
                Intrinsics.checkNotNullExpressionValue(tag, "TAG");
                Log.d("Et3550BleHelper-" + tag, "无法设置高优先级");
            }

            context.registerReceiver(pairingReceiver, filter);
            String tag = this.tag;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            Log.d("Et3550BleHelper-" + tag, "全局配对请求接收器已注册");
        }
        Object value1 = BleCore.managerLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value1, "<get-instance>(...)");
        Ble bleManager = (Ble) value1;
        ConnectHandler connectHandler = new ConnectHandler(this, disPather);
        // Connecting under the manager's monitor serializes this call with any other code that
        // synchronizes on the same Ble instance.
        synchronized (bleManager) {
            bleManager.connect(sn, connectHandler);
        }
    }
    /**
     * Disconnects any live connection before scanning. The scan runs for
     * Ble.options().scanPeriod.
     */
    public void startScan(String... prefixName) {
        ScanDispatcher disPatcher = new ScanDispatcher();
        // 转换为标准数组类型
        String[] prefixNames = Arrays.copyOf(prefixName, prefixName.length);
        Intrinsics.checkNotNullParameter(prefixNames, "prefixName");
        Object value = BleCore.managerLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-instance>(...)");
        if (((Ble) value).isConnected()) {
            Object value1 = BleCore.managerLazy.getValue();
            Intrinsics.checkNotNullExpressionValue(value1, "<get-instance>(...)");
            ((Ble) value1).disconnectAll();
        }
        Ble bleManager = Ble.getInstance();
        ScanResultHandler scanHandler = new ScanResultHandler(this, prefixNames, disPatcher);
        bleManager.startScan(scanHandler, Ble.options().scanPeriod);
    }

    /**
     * Sends data to connectedDevice and reports through function1. For example, with no device obj
     * stays null and function1 gets false at once; with a device, the outcome comes from
     * WriteResultHandler or, on an exception, from the catch block.
     */
    public void write(String mainServiceUUID, String writeChaUUID, byte[] data, Function1<? super Boolean, Unit> function1) {
        Intrinsics.checkNotNullParameter(mainServiceUUID, "mainServiceUUID");
        Intrinsics.checkNotNullParameter(writeChaUUID, "writeChaUUID");
        Intrinsics.checkNotNullParameter(data, "data");
        Object obj = null;
        BleDevice bleDevice = connectedDevice.get();
        if (bleDevice != null) {
            // Marks that a device was present, so the fallback at the end fires only in the
            // no-device case.
            obj = Unit.INSTANCE;
            WriteResultCallback writeCallback = new WriteResultCallback(function1);
            try {

                Ble bleManager;
                boolean matched = false;
                WriteResultHandler resultHandler = new WriteResultHandler(data, writeCallback, this);
                // Both strings must be non-empty to address a specific characteristic; for example
                // an empty writeChaUUID sends the bytes through the library's plain write instead.
                if(mainServiceUUID.length() > 0 && writeChaUUID.length() > 0){
                    matched = true;
                }
                if( matched){
                    BleCore bleCore = this;
                    String tag = bleCore.tag;
                    Intrinsics.checkNotNullExpressionValue(tag, "TAG");
                    Log.d(("Et3550BleHelper-" + tag), "开始写入byUUID");
                    Object value = BleCore.managerLazy.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "<get-instance>(...)");
                    bleManager = (Ble) value;
                    // UUID.fromString throws on a malformed string, which the catch below turns
                    // into a false result.
                    UUID mainServiceUUIDNew = UUID.fromString(mainServiceUUID);
                    UUID writeChaUUIDNew = UUID.fromString(writeChaUUID);
                    bleManager.writeByUuid(bleDevice, data, mainServiceUUIDNew, writeChaUUIDNew, resultHandler);

                }else{
                    Object value = BleCore.managerLazy.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "<get-instance>(...)");
                    bleManager = (Ble) value;
                    bleManager.write(bleDevice, data, resultHandler);
                }
            } catch (Exception e) {
                BleCore bleCore = this;
                String tag = bleCore.tag;
                Intrinsics.checkNotNullExpressionValue(tag, "TAG");
                String iVar = "写入异常： "+e;
                Intrinsics.checkNotNullParameter(iVar, "message");
                Log.e("Et3550BleHelper-" + tag, iVar);
                // Going through writeCallback makes a thrown error reach function1 as false, the
                // same way a failed write does.
                writeCallback.onResult(false);
            }

        }
        if (obj == null) {
            function1.invoke(Boolean.FALSE);
        }
    }

    /**
     * Reads the characteristic readChaUUID of mainServiceUUID from the connected device; function2
     * gets false and an empty array when no device is connected or the read cannot start.
     */
    public void read(String mainServiceUUID, String readChaUUID, Function2<? super Boolean, ? super byte[], Unit> function2) {
        BleDevice bleDevice = connectedDevice.get();
        if (bleDevice == null) {
            function2.invoke(Boolean.FALSE, new byte[0]);
            return;
        }
        try {
            Ble bleManager = (Ble) BleCore.managerLazy.getValue();
            // A malformed UUID string throws before the read starts and lands in the catch; a read
            // that does start hands its result to GattReadCallback.
            bleManager.readByUuid(bleDevice, UUID.fromString(mainServiceUUID), UUID.fromString(readChaUUID), new GattReadCallback(this, function2));
        } catch (Exception e) {
            Log.e("Et3550BleHelper-" + tag, "读取异常： " + e);
            function2.invoke(Boolean.FALSE, new byte[0]);
        }
    }

    /**
     * 获取订阅List
     */
    public final Map<String, BleListener> getListeners() {
        // Returns the same lazily created map every time, so changes made through it are what
        // every dispatcher iterates over.
        return (Map) listeners.getValue();
    }

    /**
     * 添加订阅者
     */
    public void addListener(String tag, BleListener listener) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // put replaces any listener already held under the same tag.
        getListeners().put(tag, listener);
        BleDevice bleDevice = connectedDevice.get();
        // A listener added while a device is connected is told about it at once, so it need not
        // wait for the next connect.
        if (bleDevice != null) {
            listener.onDeviceConnected(bleDevice);
        }
    }
    /**
     * 删除订阅者
     */
    public void removeListener(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Removing a tag that was never added does nothing.
        getListeners().remove(tag);
    }





}
