/*
 * Asks LoginHelper to require login again; checkLoginThenRun posts it 200 ms after a token-invalid
 * error.
 */
package app.diag;

import app.device2.LoginHelper;

public final class NetworkCheckRunnable implements Runnable {
    @Override
    public final void run() {
        LoginHelper.requireLogin(HealthCheckManager.appContext, 1);
    }
}
