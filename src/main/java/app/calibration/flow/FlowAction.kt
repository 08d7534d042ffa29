package app.calibration.flow

import action.ActionFactory
import action.Timer2
import app.device.callback.ActionListener
import app.device.callback.ActionListener.ActionType
import app.device.callback.DialogFactory
import app.device.callback.TaskListener
import app.device.step.StepOutcome
import app.device.step.StepResult

/**
 * Step around a timed rig job: a failed or finished step is shown as a dialog and the bar falls
 * back to PREV and NEXT; the screen builds its bar on enter from Step buttons.
 */
abstract class FlowAction<T : Timer2>(
    val actionListener: ActionListener,
    val navigator: DialogFactory,
    val machine: ActionFactory
) : TaskListener {

    /** 1: the job keeps measuring by itself, so no restart step is offered. */
    var mode: Int = 0

    private fun showNavigation(action: Timer2) {
        actionListener.setActions(
            arrayOf(ActionType.PREV, ActionType.NEXT),
            arrayOf(Step(action, ActionType.PREV), Step(action, ActionType.NEXT))
        )
    }

    override fun onStepFailed(action: Timer2, result: StepResult, outcome: StepOutcome) {
        showNavigation(action)
        navigator.proceed(result, outcome)
    }

    override fun onStepDone(action: Timer2, result: StepResult, outcome: StepOutcome) {
        navigator.proceed(result, outcome)
    }

    override fun onExit(action: Timer2) {}

    override fun onFinish(action: Timer2) {
        showNavigation(action)
    }

    override fun onTimerTick(timer: Timer2, elapsed: Int) {}

    inner class Step(action: Timer2, type: ActionType) : MenuClickRunnable<Timer2>(action, type) {
        override fun perform(action: Timer2, type: ActionType) {
            when (type) {
                ActionType.PREV -> machine.goPrevious()
                ActionType.NEXT -> machine.goNext()
                ActionType.RESTART_TARGET_DISTANCE -> action.start()
                else -> {}
            }
        }
    }
}
