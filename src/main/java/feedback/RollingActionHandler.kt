package feedback

import action.RollingMachine
import app.device.callback.SystemInfoListener
import app.device.message.RollingMeasureState
import app.device.step.StepOutcome
import app.device.step.StepResult
import app.feedback.BaseTask
import app.feedback.DeviceEventAdapter
import device.WaDevice

/**
 * Stand-in for the rolling measurement on the rig: starts and stops it and relays the rig's
 * rolling states to the rolling screen while it runs.
 */
class RollingActionHandler(
    device: WaDevice<*>,
    listener: SystemInfoListener
) : BaseTask<SystemInfoListener, WaDevice<*>>(device, listener), RollingMachine {

    private val events = object : DeviceEventAdapter() {
        override fun onDownload(calibration: RollingMeasureState) {
            if (running) view.onRollingState(calibration)
        }
    }

    override fun onCreate() {
        model.addListener(events)
        view.onDevice(this, model)
    }

    override fun onDestroy() {
        model.removeListener(events)
    }

    override fun start() {
        setSucceeded(false)
        setBusy(true)
        try {
            model.execute()
            view.onRollingStarted(this)
        } catch (e: Exception) {
            fail(StepResult.from(e), StepOutcome.NONE)
        }
    }

    override fun stop() {
        try {
            model.stop()
        } catch (e: Exception) {
            logger.error("stop failed: $e")
        }
        setBusy(false)
        view.onRollingStopped(this)
    }
}
