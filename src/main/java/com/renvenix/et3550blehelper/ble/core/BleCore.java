/*
 * Holds state shared by the BLE handlers as statics: the library's Ble manager fetched lazily, the
 * usable payload length, the last device name and the current address. It also defines the
 * callback interfaces the handlers report through. MtuChangedHandler updates mtuSize, and every
 * handler logs under "Et3550BleHelper-" followed by tag.
 */
package com.renvenix.et3550blehelper.ble.core;

import cn.com.heaton.blelibrary.ble.Ble;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public class BleCore {
    /**
     * The simple name of the runtime class, so a subclass logs under its own name.
     */
    public final String tag = getClass().getSimpleName();

    public interface ScanCallback2 {
        void start();

        void onDeviceScanned(BleDevice device);

        void onDeviceFound(BleDevice device, byte[] data);

        void stop();
    }

    public AutoPairingReceiver pairingReceiver;

    public static final class BleManagerAccessor {
        @SuppressWarnings("unchecked")
        public final Ble<BleDevice> getManager() {
            Object value = managerLazy.getValue();
            return (Ble<BleDevice>) value;
        }
    }

    public static final class BleManagerInitializer extends Lambda<Ble<BleDevice>> implements Function0<Ble<BleDevice>> {
        public static final BleManagerInitializer INSTANCE = new BleManagerInitializer();

        public BleManagerInitializer() {
            super(0);
        }

        @Override
        public final Ble<BleDevice> invoke() {
            return Ble.getInstance();
        }
    }

    // 协商 MTU 后可用的数据长度（MTU - 10）
    public static int mtuSize = 240;
    public static String lastDeviceName = "";
    public static String currentAddress = "";
    public static final BleManagerAccessor accessor = new BleManagerAccessor();

    public static final Lazy managerLazy = LazyKt.lazy(BleManagerInitializer.INSTANCE);

    /** The pairing PIN of the ET3550: a setting ("et3550_ble_pin") with no default, as the code holds none. */
    public static String getBlePin() {
        return PreferenceStore.of(GDApplication.appContext).getString("et3550_ble_pin");
    }

    public interface ConnectCallback {
        void onStart();
        void onConnected(BleDevice device);
        void onDataReceived(byte[] data);

        void stop();
    }

    /**
     * Gets false on any write failure, and true only when the written characteristic holds the
     * same bytes that were sent.
     */
    public interface WriteCallback {
        void onResult(boolean success);
    }
}
