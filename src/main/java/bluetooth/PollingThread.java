/*
 * Posts message 20 to the download activity's handler about every 300 ms while its polling flag is
 * true; an interrupt is only printed, so clearing the flag is the only way to stop the loop.
 */
package bluetooth;

import com.renvenix.x431pro.activity.bluetooth.DownloadBinActivity;

public final class PollingThread extends Thread {
    public final DownloadBinActivity activity;

    public PollingThread(DownloadBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (this.activity.polling) {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.handler.sendEmptyMessage(20);
        }
    }
}
