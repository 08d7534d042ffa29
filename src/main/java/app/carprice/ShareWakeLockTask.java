/*
 * Timer task that, on each run, puts the share service back in the foreground with a freshly built
 * notification and logs whether its wake lock is held.
 */
package app.carprice;

import android.os.PowerManager;

import app.util2.CoreUtils;

import com.renvenix.x431pro.activity.shareMaintenance.ShareService;

import java.util.TimerTask;

public final class ShareWakeLockTask extends TimerTask {
    public final ShareService service;

    public ShareWakeLockTask(ShareService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startForeground(ShareService.processId, service.buildNotification());
        PowerManager.WakeLock wakeLock = service.wakeLockHelper.wakeLock;
        // A null wake lock is logged as false.
        CoreUtils.logErrorTag("share", "wakeLock isHole" + (wakeLock != null ? wakeLock.isHeld() : false));
    }
}
