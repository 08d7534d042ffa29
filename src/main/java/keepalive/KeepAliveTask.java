/*
 * Runnable whose run method only writes one debug log line under the tag dev.
 */
package keepalive;

import app.util2.CoreUtils;

public final class KeepAliveTask implements Runnable {
    @Override
    public void run() {
        CoreUtils.logDebug("dev", "keepAliveLoopTimer.run enter.");
    }
}
