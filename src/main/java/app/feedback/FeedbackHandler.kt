package app.feedback

import action.Timer2
import app.device.callback.TaskListener
import app.device.event.Payload
import app.device.step.StepOutcome
import app.device.step.StepResult
import device.WA939Device
import device.WaDevice

/**
 * The target distance measurement on the rig: detects at the chosen position and relays each
 * target message to the distance screen while it runs.
 */
class FeedbackHandler(
    private val device: WaDevice<*>,
    private val listener: TaskListener
) : Timer2 {

    @Volatile private var position = 1
    @Volatile private var running = false

    private val events = object : DeviceEventAdapter() {
        override fun onMessage(message: Payload) {
            if (running) listener.onPayload(message)
        }
    }

    override fun onCreate() {
        device.addListener(events)
        listener.onDevice(this, device)
    }

    override fun onDestroy() {
        device.removeListener(events)
    }

    override fun setDuration(duration: Int) {
        position = duration
    }

    override fun start() {
        running = true
        listener.onEnter(this)
        try {
            (device as? WA939Device)?.setDetectMode(position)
            device.execute()
        } catch (e: Exception) {
            running = false
            listener.onStepFailed(this, StepResult.from(e), StepOutcome.NONE)
        }
    }

    override fun stop() {
        running = false
        try {
            device.stop()
        } catch (e: Exception) {
            listener.onStepFailed(this, StepResult.from(e), StepOutcome.NONE)
        }
        listener.onExit(this)
    }
}
