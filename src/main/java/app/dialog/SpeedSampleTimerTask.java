/*
 * Timer task that samples the owner AuthResponse's byte counter and turns the change since the
 * last sample into bytes per second. The result is posted to the owner's handler as message 14,
 * with the speed in arg1. The owner's lastSampleTime and lastTotalBytes are shared state and only
 * move forward when a speed is posted.
 */
package app.dialog;

import android.os.Message;

import java.util.TimerTask;

public final class SpeedSampleTimerTask extends TimerTask {
    public final AuthResponse owner;

    public SpeedSampleTimerTask(AuthResponse owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final AuthResponse thiz = this.owner;
        /*
         * Ignore speed if no data transmission at sample time.
         */
        long currentBytes = thiz.getTotalBytes();
        final long currentTime = System.currentTimeMillis();
        final long elapsed = currentTime - thiz.lastSampleTime;
        // Zero elapsed time would divide by zero below.
        if (elapsed == 0L) {
            return;
        }
        // With no new bytes, neither the timestamp nor the count advances, so the next speed spans
        // the whole idle gap.
        if (currentBytes == thiz.lastTotalBytes) {
            return;
        }

        // 51200 new bytes over 500 ms gives 51200 * 1000 / 500 = 102400 bytes per second.
        // Multiplying first keeps short intervals from truncating to zero.
        final long speed = (currentBytes - thiz.lastTotalBytes) * 1000
                / elapsed;

        thiz.lastSampleTime = currentTime;
        thiz.lastTotalBytes = currentBytes;

        Message msg = thiz.handler
                .obtainMessage(14, (int) speed, 0);
        thiz.handler.sendMessage(msg);
    }
}
