/*
 * Handles RollingMachine callbacks for RollingFragment as a RollingStep. The first device state
 * decides once whether rolling starts. Entering the step installs previous, restart-rolling and
 * next actions, each a RollingAction on the same machine. Every RollingMeasureState message is
 * stored in the fragment's rollingState for the Compose screen.
 */
package adas.fragment

import action.ActionFactory
import action.Lifecycle
import action.RollingMachine
import app.calibration.flow.RollingStep
import app.device.callback.ActionListener
import app.device.callback.DialogFactory
import device.WA939Device
import device.WaDevice
import app.device.message.RollingMeasureState

class RollingActionReceiver(
    private val fragment: RollingFragment,
    actionListener: ActionListener,
    dialogFactory: DialogFactory,
    actionFactory: ActionFactory,
) : RollingStep(actionListener, dialogFactory, actionFactory) {

    override fun onDevice(action: RollingMachine, state: WaDevice<*>) {
        (action as RollingMachine).apply {
            if (firstEvent) {
                // The flag is cleared even when the state is not a WA939Device, in which case
                // start is never called. Example: a first device in mode 3 starts rolling, while
                // one in mode 5 does not, and neither is checked again.
                firstEvent = false
                (state as? WA939Device)?.let {
                    try {
                        // Only the first device state counts; these modes do not start rolling
                        if (!listOf<Byte>(2, 5, 6, 7, 8, 9).contains(it.getMode())) {
                            start()
                        }
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    override fun onEnter(action: RollingMachine) {
        (action as RollingMachine).apply {
            // Both arrays list PREV, RESTART_ROLLING and NEXT in the same order.
            flow.setActions(
                arrayOf(
                    ActionListener.ActionType.PREV,
                    ActionListener.ActionType.RESTART_ROLLING,
                    ActionListener.ActionType.NEXT
                ),
                arrayOf<Runnable>(
                    RollingAction(this, ActionListener.ActionType.PREV),
                    RollingAction(this, ActionListener.ActionType.RESTART_ROLLING),
                    RollingAction(this, ActionListener.ActionType.NEXT)
                )
            )
        }
    }

    override fun onRollingState(rollingMeasureStateMsg: RollingMeasureState) {
        // Writing the mutableStateOf value makes the ComposeView, which reads rollingState.value,
        // recompose with the new message.
        fragment.rollingState.value = rollingMeasureStateMsg
    }

    private var firstEvent = true
}
