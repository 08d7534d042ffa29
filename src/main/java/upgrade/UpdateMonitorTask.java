/*
 * Background loop that advances a simulated progress bar while the device installs an update;
 * handler message 35 starts it once the phase is 3. Each tick it sleeps, advances a
 * ProgressCounter and posts message 42 with the new percentage. It then either reports a timeout
 * with message 40 or, past a threshold, calls checkUpdateState to reconnect and query the device
 * version. The loop ends when the phase leaves 3 or the update is stopped.
 */
package upgrade;

import ad.BroadcastSender;
import app.util2.CoreUtils;

import android.os.Handler;
import android.os.Message;

public final class UpdateMonitorTask implements Runnable
{
	public final SystemUpgradeManager manager;

    public UpdateMonitorTask(SystemUpgradeManager paramSystemUpgradeManager)
    {
        this.manager = paramSystemUpgradeManager;
    }

    @Override
    public final void run()
    {
        try
        {
            // The step sets the tick length through configureStep. For example, an application
            // update with timeout 90 and step 10 ticks every 9 s and reaches the timeout after 10
            // ticks.
            SystemUpgradeManager.ProgressCounter localProgressCounter = manager.new ProgressCounter(manager.updateTimeoutMs);
            if (manager.updateType == 1)
            {
                localProgressCounter.configureStep(10);
            }
            else if (BroadcastSender.isSmartbox30(manager.activity, manager.serialNo))
            {
                if (BroadcastSender.isSmartlinkC(manager.activity, manager.serialNo))
                    localProgressCounter.configureStep(5);
                else
                    localProgressCounter.configureStep(1);
            }
            else{
            	localProgressCounter.configureStep(2);
            }
            if (CoreUtils.debugEnabled)
                CoreUtils.log("g", String.format("UpdateMonitor  timeDiffMillis =%d,timeDiff=%d,processDiff=%d", new Object[] { Integer.valueOf(localProgressCounter.timeDiffMillis), Integer.valueOf(localProgressCounter.timeDiff), Integer.valueOf(localProgressCounter.step) }));
            int progress;
            do
            {
                // Checked before each sleep, so a success or failure message that sets phase 1
                // ends the loop on the next pass.
                if (manager.getProgress() != 3 || manager.isStopped())
                    break;
                Thread.sleep(localProgressCounter.timeDiffMillis);
                if (manager.isStopped()){
                	break;
                }
                localProgressCounter.progress += localProgressCounter.step;
                localProgressCounter.elapsed += localProgressCounter.timeDiff;
                
                if (CoreUtils.debugEnabled)
                    CoreUtils.log("g", "UpdateMonitor  timeOut =" + localProgressCounter.elapsed + " TIMEOUT= " + localProgressCounter.timeout);
                Handler localHandler = this.manager.handler;
                Message localMessage = localHandler.obtainMessage(42, Integer.valueOf(localProgressCounter.progress));
                localHandler.sendMessage(localMessage);

                // Message 40 may be sent on several ticks until the handler switches the phase to
                // 1.
                if (localProgressCounter.elapsed >= localProgressCounter.timeout)
                {
                    if (manager.getProgress() == 3)
                        manager.handler.sendEmptyMessage(40);
                }
                else
                {
                    boolean check = false;
                    // Checking starts at 40 percent for application updates, at 50 for Smartlink C
                    // system updates and at 76 for others. checkUpdateState may return early and
                    // be called again on a later tick.
                    if (this.manager.updateType == 1){
                        if (localProgressCounter.progress >= 40 && this.manager.getProgress() == 3)
                            check = true;
                    } else if((BroadcastSender.isSmartlinkC(manager.activity, manager.serialNo) && localProgressCounter.progress >= 50)
                            || localProgressCounter.progress >= 76){
                        if (this.manager.getProgress() == 3)
                            check = true;
                    }
                    if (check){
                        SystemUpgradeManager.checkUpdateState(this.manager, localProgressCounter);
                    }
                }
				// Caps the stored counter at 90 for application updates and at 98 for others; both
				// device branches apply the same 98 cap.
				if(manager.updateType == 1){
					progress = 90;
					if(localProgressCounter.progress<90){
						continue;
					}
				}else{
					progress = 98;
					if(BroadcastSender.isSmartbox30(manager.activity, manager.serialNo)){
						if(localProgressCounter.progress<98){
							continue;
						}
					}else if(localProgressCounter.progress<98){
						continue;
					}
				}
				localProgressCounter.progress = progress;
			} while (true);
            if (CoreUtils.debugEnabled)
                CoreUtils.log("g", "start Update Monitor Finished");
            return;
        }
        catch (InterruptedException localInterruptedException)
        {
            localInterruptedException.printStackTrace();
        }
    }
}
