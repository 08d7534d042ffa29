package com.renvenix.et3550blehelper.ble.api;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.renvenix.et3550blehelper.ble.core.BleCore;
import com.renvenix.et3550blehelper.ble.core.BleCore2;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import cn.com.heaton.blelibrary.ble.model.BleDevice;
import app.ble.BleUuids;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * State shared by the ET3550 BLE calls: the tags its listeners are registered under in BleCore2
 * and BleScanner, the GATT service written to, and the scope the jobs run on.
 */
public class Et3550BleViewModel extends ViewModel {
    public final String connectListener = "et3550-connect";
    public final String notifyListener = "et3550-notify";
    public final String readListener = "et3550-read";
    public final String scanKey = "et3550-scan";
    public final String scanTag = "et3550-scan-sn";
    /** The GATT service holding the ET3550 characteristics; every write names it. */
    public String deviceAddress = BleUuids.UUID_PRIMARY_SERVICE.getValue();

    public interface ConnectCallback {
        default void onStart() {
        }

        void onConnectStatusChanged(boolean connected);

        void onNotifyData(byte[] data);

        void onError(String message);

        default void onFinished() {
        }
    }

    public interface ReadCallback {
        void onReadStart();

        void onReadResult(boolean success, String json, String error);
    }

    public interface WriteCallback {
        void onWriteState(boolean writing);

        void onWriteResult(boolean success, String error);
    }

    public interface ScanCallback2 {
        default void onScanningStatusChanged(boolean scanning) {
        }

        void onDeviceFound(BleDevice device);
    }

    public final CoroutineScope getScope() {
        return ViewModelKt.getViewModelScope(this);
    }

    /**
     * Writes the JSON text (UTF-8) to the characteristic in pieces of at most the negotiated
     * data length, one after the other; the first failed piece ends the write.
     */
    public final void writeJson(BleUuids characteristic, String json, WriteCallback callback) {
        callback.onWriteState(true);
        writeFrom(characteristic.getValue(), json.getBytes(StandardCharsets.UTF_8), 0, callback);
    }

    private void writeFrom(String characteristic, byte[] data, int offset, WriteCallback callback) {
        int end = Math.min(data.length, offset + BleCore.mtuSize);
        BleCore2.INSTANCE.write(deviceAddress, characteristic, Arrays.copyOfRange(data, offset, end), success -> {
            if (success && end < data.length) {
                writeFrom(characteristic, data, end, callback);
            } else {
                callback.onWriteState(false);
                callback.onWriteResult(success, success ? "" : "write failed at byte " + offset);
            }
            return Unit.INSTANCE;
        });
    }
}
