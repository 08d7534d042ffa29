package com.renvenix.x431pro.utils;

import app.net.ResultCallback2;

/**
 * Ends a session with failure code -1. Skips everything if the session is already closed, so a
 * closed session is never reported on twice.
 */
public final class StopRunnable implements Runnable {
    public final ResultCallback2 listener;
    public final SerialPortThread session;

    public StopRunnable(final SerialPortThread session1, final ResultCallback2 listener1) {
        this.session = session1;
        this.listener = listener1;
    }

    // Reports a failure and closes the port unless the session is already closed.
    @Override
    public final void run() {
        if (this.session.closed) {
            return;
        }
        this.listener.onFailure(-1);
        // The callback is dropped before the port is closed, after onFailure has run.
        this.session.callback = null;
        this.session.closeSerialPort();
    }
}
