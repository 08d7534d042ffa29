/*
 * Timer task that works out download speed from the fragment's traffic counter and posts it to the
 * handler as message 14. The fragment's lastTimestamp and trafficBase fields carry the previous
 * sample between runs.
 */
package app.upgrade;

import android.os.Message;

import java.util.TimerTask;

public final class SpeedTimerTask extends TimerTask {
    public final DownloadFragment activity;

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        long trafficKb = this.activity.getTrafficKb();
        long currentTimeMillis = System.currentTimeMillis();
        // Nothing is posted when no time has passed, which would divide by zero, or when traffic
        // has not changed; the stored sample is kept for the next run.
        if (currentTimeMillis - this.activity.lastTimestamp == 0 || trafficKb == this.activity.trafficBase) {
            return;
        }
        // KB per second: 512 KB more over 2000 ms gives 512 * 1000 / 2000 = 256.
        long j = ((trafficKb - this.activity.trafficBase) * 1000) / (currentTimeMillis - this.activity.lastTimestamp);
        this.activity.lastTimestamp = currentTimeMillis;
        this.activity.trafficBase = trafficKb;
        // The speed is cast to int to fit arg1.
        Message obtainMessage = this.activity.handler.obtainMessage(14, (int) j, 0);
        this.activity.handler.sendMessage(obtainMessage);
    }

    public SpeedTimerTask(DownloadFragment downloadFragment) {
        this.activity = downloadFragment;
    }
}
