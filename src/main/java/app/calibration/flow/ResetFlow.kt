package app.calibration.flow

import action.ActionFactory
import action.ResetAction
import action.ResultAction
import app.device.callback.ActionListener
import app.device.callback.ActionListener.ActionType
import app.device.callback.DialogFactory
import app.device.callback.Popup
import app.device.callback.ResultListener
import app.device.step.StepOutcome
import app.device.step.StepResult
import device.DeviceItem
import device.WaDevice

/**
 * Step of the rig reset: offers PREV and RESET, blocks RESET while the reset runs, shows a failed
 * reset as a dialog and offers NEXT once it is done.
 */
open class ResetFlow(
    val flow: ActionListener,
    val navigator: DialogFactory,
    val dialogs: Popup,
    val machine: ActionFactory
) : ResultListener {

    private fun showBar(action: ResultAction, next: ActionType, enabled: Boolean) {
        flow.setActionsEnabled(
            arrayOf(ActionType.PREV, next),
            booleanArrayOf(true, enabled),
            arrayOf(ResetStep(action, ActionType.PREV), ResetStep(action, next))
        )
    }

    override fun onDevice(action: ResultAction, device: WaDevice<out DeviceItem>?) {
        showBar(action, ActionType.RESET, true)
    }

    override fun onEnter(action: ResultAction) {
        dialogs.dismiss()
        showBar(action, ActionType.RESET, false)
    }

    override fun onStepFailed(action: ResultAction, result: StepResult, outcome: StepOutcome) {
        showBar(action, ActionType.RESET, true)
        navigator.proceed(result, outcome)
    }

    override fun onExit(action: ResultAction) {}

    override fun onStepDone(action: ResultAction, result: StepResult, outcome: StepOutcome) {
        navigator.proceed(result, outcome)
    }

    override fun onFinish(action: ResultAction) {
        showBar(action, ActionType.NEXT, true)
    }

    override fun onResult() {}

    inner class ResetStep(action: ResultAction, type: ActionType) :
        MenuClickRunnable<ResultAction>(action, type) {
        override fun perform(action: ResultAction, type: ActionType) {
            when (type) {
                ActionType.PREV -> machine.goPrevious()
                ActionType.NEXT -> machine.goNext()
                ActionType.RESET -> (action as? ResetAction)?.start()
                else -> {}
            }
        }
    }
}
