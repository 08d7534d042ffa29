package app.feedback

import action.ResetAction
import app.device.callback.ResultListener
import app.device.step.StepOutcome
import app.device.step.StepResult
import device.WaDevice

/**
 * Resets the rig and reports the run to the reset screen: enter, then result and finish, or a
 * failed step with the error.
 */
class FeedbackAction(
    private val device: WaDevice<*>,
    private val listener: ResultListener
) : ResetAction {

    override fun onCreate() {
        listener.onDevice(this, device)
    }

    override fun start() {
        listener.onEnter(this)
        try {
            if (device.reset()) {
                listener.onResult()
                listener.onFinish(this)
            } else {
                listener.onStepFailed(this, StepResult.FAILURE, StepOutcome.NONE)
            }
        } catch (e: Exception) {
            listener.onStepFailed(this, StepResult.from(e), StepOutcome.NONE)
        } finally {
            listener.onExit(this)
        }
    }
}
