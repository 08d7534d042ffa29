/*
 * Drives a system or firmware upgrade for a device. authorize checks the password with the device
 * and marks the presenter busy. checkVersions asks the store for the newest system and firmware
 * versions and offers one to the view. The UpgradeListener feeds progress and the final verdict
 * back through setRunning and fail, while a Watchdog fails the upgrade when progress stops.
 * onCreate registers the listener; onDestroy removes it and stops the watchdog timer.
 */
package app.feedback;

import action.UpgradeAction;

import device.DeviceItem;
import device.WA939Device;
import device.WaDevice;

import app.feedback.FeedbackUploader;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import service.StoragePaths;

import app.device.callback.DialogFactory;

import version.VersionComparator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class UpgradePresenter<T extends DeviceItem> extends BaseTask<app.device.callback.UpgradeListener, WaDevice<T>> implements UpgradeAction {

    /**
     * 固件资源
     */
    public FeedbackUploader.AppVersion firmwareVersion;

    /**
     * 系统资源
     */
    public FeedbackUploader.AppVersion systemVersion;

    /**
     * 升级类型
     */
    public Target upgradeType;

    /**
     * 升级回调
     */
    public final UpgradeListener listener;

    /**
     * Set to true by the constructor, so checkVersions offers an upgrade whenever a unit's version
     * differs at all, newer or older.
     */
    public final boolean strictMatch;

    public final FeedbackUploader store;

    public final StoragePaths checker;

    /**
     * Fails a running upgrade when the rig sends no progress for two minutes; each message re-arms it.
     */
    public final Watchdog watchdog = new Watchdog();

    public final class Watchdog {
        public final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        public ScheduledFuture<?> pending;

        /**
         * Cancels the previous timeout without interrupting it and schedules a new one on the
         * timer thread. That check fails the upgrade only if it is still active and unfinished 120
         * s later. Example: messages at t=0 and t=100 s push the timeout to t=220 s.
         */
        public synchronized void reset() {
            if (pending != null)
                pending.cancel(false);
            pending = timer.schedule(() -> {
                if (active && !finished)
                    fail(StepResult.FAILURE, StepOutcome.UPGRADE_FAIL);
            }, 120, TimeUnit.SECONDS);
        }
    }

    /**
     * @see UpgradeAction#authorize(Target, String)
     */
    @Override
    public void authorize(Target target, String password) {
        // Ignored while an upgrade is active. upgradeType is stored before the password check, so
        // a denied attempt still leaves it set.
        if(this.active) return;
        this.upgradeType = target;
        try {
            if(this.model instanceof WA939Device){

                final WA939Device WA939Device = (WA939Device) this.model;
                boolean authorize;
                if(target == Target.SYSTEM)
                    authorize = WA939Device.isAllUnitsY(password);
                else
                    authorize = WA939Device.isAllUnitsX(password);

                // On success the presenter turns busy, success is cleared with setRunning(false),
                // and the view starts at DOWNLOAD_FIRMWARE for both targets.
                if(authorize){
                    setBusy(true);
                    this.setRunning(false);
                    this.view.onStageProgress(app.device.callback.UpgradeListener.UpgradeStage.DOWNLOAD_FIRMWARE, 0);
                }else{
                    this.view.onStepFailed(this, StepResult.FAILURE, StepOutcome.REQUEST_DENIED);
                }
            }
        } catch (Exception e) {
            this.view.onStepFailed(this, StepResult.from(e), StepOutcome.NONE);
        }
    }

    /**
     * 检查资源有无新固件
     */
    @Override
    public void checkVersions(boolean silent) {

        try{

            //系统
            this.systemVersion = this.store.getAppVersionInfo(this.model.getSerialNumber(), FeedbackUploader.AppVersion.AppKind.SYSTEM);
            // The system version is checked first and returns at the first differing unit, so
            // firmware is fetched only when no system upgrade is offered.
            if(this.systemVersion != null)
                for(T item : this.model.getUnits()){
                    int result = VersionComparator.compare(this.systemVersion.version, item.getHardware());
                    // && binds tighter than ||: in strict mode any difference offers the upgrade;
                    // otherwise only a positive compare result does.
                    if(this.strictMatch && result != 0 || !this.strictMatch && result > 0){
                        this.view.onUpgradeInfo(this, new DialogFactory.TitledParams(1, this.systemVersion.version, this.systemVersion.remark));
                        return;
                    }
                }

            //固件
            this.firmwareVersion = this.store.getAppVersionInfo(this.model.getSerialNumber(), FeedbackUploader.AppVersion.AppKind.FIRMWARE);
            if(this.firmwareVersion != null)
                for(T item : this.model.getUnits()){
                    int result = VersionComparator.compare(this.firmwareVersion.version, item.getFirmware(false));
                    if(this.strictMatch && result != 0 || !this.strictMatch && result > 0){
                        this.view.onUpgradeInfo(this, new DialogFactory.TitledParams(2, this.firmwareVersion.version, this.firmwareVersion.remark));
                        return;
                    }
                }

            //无升级
            this.view.onUpgradeStarted();

        } catch (FeedbackUploader.UploadException e) {
            // Store errors keep their own codes. In silent mode, which the listener's idle check
            // uses, all failures are dropped.
            if(!silent)
                this.view.onStepFailed(this, e.getApiCode(), e.getBizCode());
        } catch (Exception e) {
            if(!silent)
                this.view.onStepFailed(this, StepResult.from(e), StepOutcome.NONE);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.model.addListener(this.listener);
        this.view.onDevice(this, this.model);
        if(this.model instanceof WA939Device){
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.model.removeListener(this.listener);
        // shutdownNow stops the watchdog thread, so a pending timeout does not fire after the
        // presenter is destroyed.
        this.watchdog.timer.shutdownNow();
    }

    /**
     * running=true clears busy, passes true to setSucceeded and reruns a non-silent version check,
     * so the view hears of any further upgrade or of none. running=false only passes false to
     * setSucceeded.
     */
    @Override
    public void setRunning(boolean running) {
        if(running)
            setBusy(false);
        super.setSucceeded(running);
        if(running)
            this.checkVersions(false);
    }

    public UpgradePresenter(WaDevice<T> device, app.device.callback.UpgradeListener view, FeedbackUploader store, StoragePaths checker) {
        super(device, view);
        this.listener = new UpgradeListener(this);
        this.store = store;
        this.checker = checker;
        this.strictMatch = true;
    }
}
