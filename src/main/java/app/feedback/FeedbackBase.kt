package app.feedback

import action.Calibrator
import app.device.callback.SystemStateListener
import app.device.message.CalibrationStateMsg
import app.device.step.StepOutcome
import app.device.step.StepResult
import device.DeviceItem
import device.WA939Device
import device.WaDevice

/**
 * Stand-in for the calibration job on the rig: writes the chosen calibration value to its lane,
 * runs the calibration while switched on, and relays the rig's calibration states meanwhile.
 */
open class FeedbackBase<T : DeviceItem>(
    device: WaDevice<T>,
    listener: SystemStateListener,
    private val calibrationIdx: Byte,
    private val calibrationCode: Float
) : BaseTask<SystemStateListener, WaDevice<T>>(device, listener), Calibrator {

    private val events = object : DeviceEventAdapter() {
        override fun onAck(result: CalibrationStateMsg) {
            if (running) view.onCalibrationState(result)
        }
    }

    override fun onCreate() {
        model.addListener(events)
        view.onDevice(this, model)
    }

    override fun onDestroy() {
        model.removeListener(events)
    }

    override fun setCalibrating(calibrating: Boolean) {
        if (!calibrating) {
            if (running) stop()
            return
        }
        setSucceeded(false)
        setBusy(true)
        try {
            (model as? WA939Device)?.setEnabled2(calibrationIdx, calibrationCode)
            setSucceeded(model.calibrate())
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
    }
}
