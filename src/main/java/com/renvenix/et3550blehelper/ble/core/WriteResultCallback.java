/*
 * Adapts a Kotlin Boolean callback to BleCore.WriteCallback, so each onResult value reaches the
 * function given to BleCore2.write.
 */
package com.renvenix.et3550blehelper.ble.core;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class WriteResultCallback implements BleCore.WriteCallback {
    private final Function1<Boolean, Unit> callback;

    public WriteResultCallback(Function1<? super Boolean, Unit> function1) {
        this.callback = (Function1<Boolean, Unit>) function1;
    }
    @Override
    public final void onResult(boolean z) {
        callback.invoke(z);
    }
}
