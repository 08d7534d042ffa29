/*
 * Waits in the background until the listener's pending stage equals its own. It then reports that
 * stage to the view once, with the pass count as progress, if the upgrade is still active and
 * unfinished.
 */
package app.feedback;

import java.util.concurrent.Callable;

public final class UpgradeTask implements Callable<Object> {

    public final UpgradeListener listener;
    public final app.device.callback.UpgradeListener.UpgradeStage stage;
    public final long delayMillis;

    public UpgradeTask(UpgradeListener listener, app.device.callback.UpgradeListener.UpgradeStage stage) {
        this.listener = listener;
        this.stage = stage;
        //加快刷新速度
        this.delayMillis = stage == app.device.callback.UpgradeListener.UpgradeStage.UPGRADE_FIRMWARE ? 600 : 1000;
    }

    @Override
    public Object call() throws Exception {
        for(int i=0; i<100; i++){

            //stage changed
            if(this.listener.pendingState != this.stage){
                // Waits half of delayMillis for the first 50 passes and three times that
                // afterwards. For UPGRADE_FIRMWARE that is 300 ms, then 900 ms, up to 60 s over
                // 100 passes.
                Thread.sleep(this.delayMillis / 2 * (i < 50 ? 1 : 3));
                continue;
            }

            if(this.listener.presenter.active && !this.listener.presenter.finished)
                this.listener.presenter.view.onStageProgress(this.stage, i);
            break;
        }
        return null;
    }
}
