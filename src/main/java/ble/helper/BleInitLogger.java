/*
 * Reports the outcome of BLE library initialization by writing one error-level log line, either
 * success or failure with its code, under a tag built from the given core.
 */
package ble.helper;

import android.util.Log;

import cn.com.heaton.blelibrary.ble.Ble;

import com.renvenix.et3550blehelper.ble.core.BleCore;

import kotlin.jvm.internal.Intrinsics;

/**
 * 输出初始化结果日志
 */
public final class BleInitLogger implements Ble.InitCallback {

    public final BleCore bleCore;

    public BleInitLogger(BleCore bleCore) {
        this.bleCore = bleCore;
    }

    // 输出初始化成功日志
    @Override
    public final void success() {
        // The tag uses the core's runtime class name, so a subclass of BleCore logs under its own
        // name.
        String tag = "Et3550BleHelper-" + bleCore.getClass().getSimpleName();
        String message = "初始化成功";
        Log.e(tag, message);
    }

    // 输出初始化失败日志
    @Override
    public final void failed(int errorCode) {
        String tag = "Et3550BleHelper-" + bleCore.getClass().getSimpleName();
        String message = "初始化失败 code " + errorCode;
        Intrinsics.checkNotNullParameter(message, "message");
        Log.e(tag, message);
    }
}
