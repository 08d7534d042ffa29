/*
 * Animates a trail of dots on the download screen while the activity's downloading flag stays
 * true. Every 300 ms it grows dotText by one dot, or resets it to a single dot once dotCount
 * passes 10. It then posts message 4096 so the UI thread redraws the text.
 */
package bluetooth;

import android.os.ResourceHelper;

import com.renvenix.x431pro.activity.bluetooth.DownloadBinActivity;

public final class DotAnimationThread extends Thread {
    public final DownloadBinActivity activity;

    public DotAnimationThread(DownloadBinActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (this.activity.downloading) {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }

            // 重置逻辑
            if (this.activity.dotCount > 10) {
                this.activity.dotCount = 0;
                this.activity.dotText = ".";
            } else {
                // 正常追加动画点数
                this.activity.dotText = ResourceHelper.appendTwoAndBuild(new StringBuilder(), this.activity.dotText, ".");
            }
            this.activity.dotCount++;
            this.activity.handler.sendEmptyMessage(4096);
        }
    }
}
