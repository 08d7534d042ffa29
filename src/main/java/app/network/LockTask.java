/*
 * Runnable that hands a target SSID and password to a LockWifi and starts or refreshes its
 * monitoring. The first run registers the state receiver and schedules the first check in 10 s;
 * later runs only make sure Wi-Fi is switched on.
 */
package app.network;

import java.util.Objects;

public final class LockTask implements Runnable {
    public final LockWifi lockWifi;
    public final String ssid;
    public final String password = "<wifi-password>";

    public LockTask(LockWifi wifi, String ssid) {
        this.lockWifi = wifi;
        this.ssid = ssid;
    }

    @Override
    public final void run() {
        LockWifi wifi = lockWifi;
        String ssid = this.ssid;
        String password = this.password;
        Objects.requireNonNull(wifi);

        LockWifi.LOG.debug(String.format("lock(%s, %s) -> post lock=%s", new Object[]{ssid, "******", wifi.registered}));
        wifi.ssid = ssid;
        wifi.password = password;
        // The registered flag ensures the receiver is registered only once.
        if (!wifi.registered) {
            wifi.context.registerReceiver(wifi.stateReceiver, wifi.intentFilter);
            wifi.handler.sendEmptyMessageDelayed(0, 10000L);
            wifi.registered = true;
        } else {
            wifi.enableWifi();
        }
    }
}
