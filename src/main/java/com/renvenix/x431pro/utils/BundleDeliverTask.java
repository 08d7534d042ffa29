/*
 * Delivers a result bundle to a serial-port session's success callback, then closes the port.
 */
package com.renvenix.x431pro.utils;

import android.os.Bundle;

public final class BundleDeliverTask implements Runnable {
    public final SerialPortThread session;
    public final Bundle bundle;

    public BundleDeliverTask(final SerialPortThread session1, final Bundle bundle1) {
        this.session = session1;
        this.bundle = bundle1;
    }

    @Override
    public final void run() {
        // A session that is already closed gets neither the callback nor a second close.
        if (this.session.closed) {
            return;
        }
        this.session.callback.onSuccess(this.bundle);
        this.session.closeSerialPort();
    }
}
