/*
 * Turns the BLE library's read callback into a two-argument closure. A failed read logs its code
 * and passes false with an empty array. A successful read logs the value as hex and passes true
 * with the raw bytes. The core, whose tag prefixes every log line, and the closure are both fixed
 * at construction.
 */
package ble.helper;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.renvenix.et3550blehelper.ble.core.BleCore;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import common.ClientLock;

/**
 * BLE 读取 GATT 特征回调封装，处理成功与失败并把结果通过闭包回传
 */
public final class GattReadCallback extends BleReadCallback<BleDevice> {
    public final BleCore bleCore;
    public final Function2<Boolean, byte[], Unit> callback;

    public GattReadCallback(BleCore bleCore, Function2<? super Boolean, ? super byte[], Unit> function2) {
        this.bleCore = bleCore;
        // The wildcard closure is narrowed by an unchecked cast; this class only ever passes it a
        // Boolean and a byte[].
        this.callback = (Function2<Boolean, byte[], Unit>) function2;
    }

    @Override
    public final void onReadFailed(BleDevice oldState, int newState) {
        String str = this.bleCore.tag;
        Intrinsics.checkNotNullExpressionValue(str, "TAG");
        String str2 = "读取失败：" + newState;
        Intrinsics.checkNotNullParameter(str2, "message");
        Log.e("Et3550BleHelper-" + str, str2);
        // An empty array instead of null keeps the closure's byte argument non-null on failure.
        callback.invoke(false, new byte[0]);
    }

    @Override
    public final void onReadSuccess(BleDevice emitState, BluetoothGattCharacteristic characteristic) {
        // If the characteristic or its value is null, the method returns before logging, so the
        // closure is never called for that read.
        if (characteristic == null || characteristic.getValue() == null) {
            return;
        }
        String str = this.bleCore.tag;
        Intrinsics.checkNotNullExpressionValue(str, "TAG");
        StringBuilder sb = new StringBuilder("readByUuid() 读取成功：");
        sb.append(ClientLock.hex.encode(characteristic.getValue()));
        String sb2 = sb.toString();
        Intrinsics.checkNotNullParameter(sb2, "message");
        Log.d("Et3550BleHelper-" + str, sb2);
        Function2<Boolean, byte[], Unit> function2 = this.callback;
        Boolean bool = Boolean.TRUE;
        byte[] value2 = characteristic.getValue();
        Intrinsics.checkNotNullExpressionValue(value2, "characteristic.value");
        function2.invoke(bool, value2);
    }
}
