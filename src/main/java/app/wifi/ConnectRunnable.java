/*
 * Binds the second Wi-Fi service, switches the connector's Wi-Fi on if it is off, and then posts a
 * type-0 CallbackRunnable to the connector's main handler so that startMonitor runs there with the
 * stored message.
 */
package app.wifi;

public final class ConnectRunnable implements Runnable {
    public final WifiConnector wifi;
    public final SecondWifiManager2 secondWifi;
    public final String message;


    public ConnectRunnable(WifiConnector wifiConnector, SecondWifiManager2 secondWifiManager, String str) {
        this.wifi = wifiConnector;
        this.secondWifi = secondWifiManager;
        this.message = str;
    }

    @Override
    public final void run() {
        WifiConnector wifiConnector = this.wifi;
        SecondWifiManager2 secondWifiManager = this.secondWifi;
        String str = this.message;
        // This call can block for up to three seconds. Its result is ignored, so the enable and
        // post steps still run if binding failed.
        secondWifiManager.ensureServiceBound(wifiConnector.mainHandler);
        if (!wifiConnector.isEnabled()) {
            wifiConnector.setWifiEnabled2(true);
        }
        wifiConnector.mainHandler.post(new CallbackRunnable(wifiConnector, str, 0));
    }
}
