/*
 * Follows a system or firmware upgrade through device events on behalf of an UpgradePresenter.
 * While no upgrade is active, status events trigger a throttled silent version check. While one is
 * active, status events compare the unit's version with the expected one to decide success or
 * failure. Progress messages re-arm the presenter's watchdog, forward stage progress to the view,
 * and start or cancel a background UpgradeTask. task and pendingState are shared with UpgradeTask
 * and changed through the synchronized startTask and cancelTask.
 */
package app.feedback;

import device.DeviceItem;
import device.WaDevice;
import device.Wa939Unit;

import java.util.Locale;
import java.util.concurrent.FutureTask;

import app.device.step.StepOutcome;
import app.device.step.StepResult;

import app.device.message.FirmwareUpgradeStateMsg;
import app.device.message.SystemUpgradeState;

import version.VersionComparator;

public final class UpgradeListener extends WaDevice.Listener {

    public final UpgradePresenter<?> presenter;

    /**
     * Time in milliseconds of the last silent version check; its start value of 0 makes the first
     * idle status event check.
     */
    public long lastCheckTime = 0;

    /**
     * 等待状态
     */
    public FutureTask<Object> task = null;
    /**
     * Stage the running UpgradeTask waits for, or null when none; UpgradeTask reads it to see
     * whether its stage is still current.
     */
    public app.device.callback.UpgradeListener.UpgradeStage pendingState = null;

    public UpgradeListener(UpgradePresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStatus(final DeviceItem unit) {
        //refresh state
        this.presenter.view.onDevice(this.presenter, this.presenter.model);

        //Wa939 started
        if(this.presenter.model.isOnline()){

            //upgrading
            if(this.presenter.active){

                //finished
                if(this.presenter.finished)
                    return;

                //do 3 times
                for(int i=0; i<3; i++){

                    // Up to three attempts. An exception in any step waits 300 ms and retries,
                    // while a return or the break after the switch ends the loop. Example: if
                    // getHardware throws on the first try, the second try runs about 300 ms later.
                    try {
                        if(unit instanceof Wa939Unit){
                            Wa939Unit wa939Unit = (Wa939Unit)unit;
                            this.presenter.logger.debug(String.format(Locale.ENGLISH, "wa939Unit.getStartTime()=%tT getStartTime()=%tT",
                                                wa939Unit.activeSince, this.presenter.startTime));
                            // A status whose activeSince is earlier than the presenter's startTime
                            // is ignored, so only a unit active since the upgrade began is judged.
                            if(wa939Unit.activeSince < this.presenter.startTime)
                                return;

                            //upgrade state
                            byte upgradeState = ((Wa939Unit)unit).readAndClearCount();
                            this.presenter.logger.debug("upgradeState="+upgradeState);
                            // Upgrade state 1 or -1 returns without a verdict, leaving the
                            // decision to a later status event.
                            if(upgradeState == 1 || upgradeState == -1)
                                return;
                        }

                        if(this.presenter.upgradeType == null)
                            return;

                        switch (this.presenter.upgradeType){
                            case SYSTEM:
                                //compare version
                                if(this.presenter.systemVersion == null)
                                    return;

                                // An equal version counts as success and calls setRunning(true),
                                // which also reruns a version check; any difference fails the
                                // upgrade. Either way the pending stage task is cancelled.
                                if(VersionComparator.compare(this.presenter.systemVersion.version, ((Wa939Unit)unit).getHardware()) == 0){
                                    this.presenter.setRunning(true);
                                    this.presenter.logger.debug(i+ " 系统升级成功");
                                }else{
                                    this.presenter.fail(StepResult.FAILURE, StepOutcome.UPGRADE_FAIL);
                                    this.presenter.logger.debug(i+ " 系统升级失败");
                                }
                                this.cancelTask();
                                break;

                            case FIRMWARE:
                                //compare version
                                if(this.presenter.firmwareVersion == null)
                                    return;
                                if(VersionComparator.compare(this.presenter.firmwareVersion.version, ((Wa939Unit)unit).getFirmware(false)) == 0){
                                    this.presenter.setRunning(true);
                                    this.presenter.logger.debug(i+ " 固件升级成功");
                                }else{
                                    this.presenter.fail(StepResult.FAILURE, StepOutcome.UPGRADE_FAIL);
                                    this.presenter.logger.debug(i+ " 固件升级失败");
                                }
                                this.cancelTask();
                                break;
                        }

                        break;

                    } catch (Exception ignored) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException ignored1) {
                        }
                    }
                }

            //ready
            }else{

                try{
                    if(unit instanceof Wa939Unit){
                        Wa939Unit wa939Unit = (Wa939Unit) unit;
                        //upgrade state
                        byte upgradeState = wa939Unit.readAndClearCount();
                        if(upgradeState == 1 || upgradeState == -1)
                            return;

                        // Throttles silent checks to one per 3000 ms. With a check at t=0 and
                        // statuses at t=1000 and t=3500, only the one at t=3500 checks again.
                        if(System.currentTimeMillis() - this.lastCheckTime > 3000){
                            this.lastCheckTime = System.currentTimeMillis();
                            this.presenter.checkVersions(true);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onProgress(SystemUpgradeState status) {
        // Messages count only while an upgrade is active and unfinished. Each one re-arms the
        // watchdog, so its 120 s timeout measures the silence between messages.
        if(this.presenter.active){
            //finished
            if(this.presenter.finished)
                return;

            this.presenter.watchdog.reset();

            //progress
            if(status.getProgressType() == 0){
                // Type 0 shows download progress and cancels any stage task. Types 14 and 5 show
                // the UPGRADE_SYSTEM and REBOOT stages at 0 and start a stage task for them.
                this.presenter.view.onStageProgress(app.device.callback.UpgradeListener.UpgradeStage.DOWNLOAD_SYSTEM, status.getProgress());
                //next
                this.cancelTask();
            }else if(status.getProgressType() == 14){
                this.presenter.view.onStageProgress(app.device.callback.UpgradeListener.UpgradeStage.UPGRADE_SYSTEM, 0);
                //next
                this.startTask(app.device.callback.UpgradeListener.UpgradeStage.UPGRADE_SYSTEM);
            }else if(status.getProgressType() == 5){
                //OK
                this.presenter.view.onStageProgress(app.device.callback.UpgradeListener.UpgradeStage.REBOOT, 0);
                //next
                this.startTask(app.device.callback.UpgradeListener.UpgradeStage.REBOOT);
            }else{
                // Types 1, 9 and 6 report a step failure, and type 6 puts the raw progress value
                // into the StepResult text. Any other type only re-arms the watchdog.
                switch (status.getProgressType()){
                    case 1:
                        //FILE NOT EXIST
                        this.presenter.view.onStepFailed(this.presenter, StepResult.FAILURE, StepOutcome.UPGRADE_FILE_NOT_EXIST);
                        break;
                    case 9:
                        //FILE MD5
                        this.presenter.view.onStepFailed(this.presenter, StepResult.FAILURE, StepOutcome.UPGRADE_MD5_ERROR);
                        break;
                    case 6:
                        this.presenter.view.onStepFailed(this.presenter, new StepResult(6, "UPGRADE_FAIL "+status.getProgress()), StepOutcome.UPGRADE_FAIL);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onFirmwareProgress(FirmwareUpgradeStateMsg status) {
        if(this.presenter.active){
            //finished
            if(this.presenter.finished)
                return;

            this.presenter.watchdog.reset();

            //progress
            if(status.getProgressType() == 0){
                // Progress below 100 is shown as download progress. At 100 or more the stage
                // switches to UPGRADE_FIRMWARE, and the pendingState check makes repeated 100
                // messages show that stage and start its task once.
                if(status.getProgress() < 100){
                    this.presenter.view.onStageProgress(app.device.callback.UpgradeListener.UpgradeStage.DOWNLOAD_FIRMWARE, status.getProgress());
                    //next
                    this.cancelTask();
                }else if(this.pendingState != app.device.callback.UpgradeListener.UpgradeStage.UPGRADE_FIRMWARE){
                    //OK
                    this.presenter.view.onStageProgress(app.device.callback.UpgradeListener.UpgradeStage.UPGRADE_FIRMWARE, 0);
                    //next
                    this.startTask(app.device.callback.UpgradeListener.UpgradeStage.UPGRADE_FIRMWARE);
                }
            }else if(status.getProgressType() == 5){
                // Type 5 moves to REBOOT, and the failure types match onProgress. Type 14 falls to
                // the default branch here and is ignored.
                this.presenter.view.onStageProgress(app.device.callback.UpgradeListener.UpgradeStage.REBOOT, 0);
                //next
                this.startTask(app.device.callback.UpgradeListener.UpgradeStage.REBOOT);
            }else{
                switch (status.getProgressType()){
                    case 1:
                        //FILE NOT EXIST
                        this.presenter.view.onStepFailed(this.presenter, StepResult.FAILURE, StepOutcome.UPGRADE_FILE_NOT_EXIST);
                        break;
                    case 9:
                        //FILE MD5
                        this.presenter.view.onStepFailed(this.presenter, StepResult.FAILURE, StepOutcome.UPGRADE_MD5_ERROR);
                        break;
                    case 6:
                        this.presenter.view.onStepFailed(this.presenter, new StepResult(6, "UPGRADE_FAIL "+status.getProgress()), StepOutcome.UPGRADE_FAIL);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Asking for the stage already pending does nothing. Otherwise the old task is interrupted and
     * pendingState is set before the thread starts, so the new task's first check already sees its
     * own stage. Each call starts a new thread.
     */
    public synchronized void startTask(app.device.callback.UpgradeListener.UpgradeStage stage){
        if(stage == this.pendingState)
            return;

        this.cancelTask();

        this.task = new FutureTask<Object>(new UpgradeTask(this, stage));
        this.pendingState = stage;

        new Thread(this.task).start();
    }

    /**
     * cancel(true) interrupts the task's sleep, which ends it with InterruptedException. Clearing
     * pendingState keeps any task from reporting while no stage is pending.
     */
    public synchronized void cancelTask(){
        if(this.task != null)
            this.task.cancel(true);
        this.pendingState = null;
    }
}
