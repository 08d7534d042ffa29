/*
 * Registers a LockWifi holder's state receiver once. If the holder is not yet registered, it
 * stores tag as ssid and value as password, registers the receiver with the holder's filter,
 * schedules message 0 on the holder's handler after 10000 ms and marks the holder registered;
 * later runs do nothing.
 */
package app.diagnose;

import app.network.LockWifi;

public final class ReceiverRegisterTask
        implements Runnable {
    public final LockWifi holder;
    public final String tag;
    public final String value;


    public ReceiverRegisterTask(LockWifi wifiLockHolder, String str, String str2) {
        this.holder = wifiLockHolder;
        this.tag = str;
        this.value = str2;
    }

    @Override
    public final void run() {
        LockWifi wifiLockHolder = this.holder;
        String str = this.tag;
        String str2 = this.value;
        if (!wifiLockHolder.registered) {
            wifiLockHolder.ssid = str;
            wifiLockHolder.password = str2;
            wifiLockHolder.context.registerReceiver(wifiLockHolder.stateReceiver, wifiLockHolder.intentFilter);
            wifiLockHolder.handler.sendEmptyMessageDelayed(0, 10000L);
            wifiLockHolder.registered = true;
        }
    }
}
