package app.feedback

import action.PassiveAction
import action.RangeAction
import app.device.callback.RangeListener
import app.device.message.CalibrationStateMsg
import device.WaDevice

/**
 * Watches the rig's target states for the target state screen: hands it the rig, then every
 * calibration state message the rig's units send.
 */
class TargetStateWatcher(
    private val device: WaDevice<*>,
    private val listener: RangeListener
) : PassiveAction, RangeAction {

    private val events = object : DeviceEventAdapter() {
        override fun onAck(result: CalibrationStateMsg) {
            listener.onRangeState(result)
        }
    }

    override fun onCreate() {
        device.addListener(events)
        listener.onDevice(this, device)
    }

    override fun onDestroy() {
        device.removeListener(events)
    }
}
