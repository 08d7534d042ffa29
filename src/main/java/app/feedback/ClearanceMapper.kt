package app.feedback

import action.HeightSetting
import action.ManagedAction
import app.device.callback.FloatListener
import data.SensorMessage
import device.WaDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Stand-in for the ground-clearance step on the rig: offers the rig's measured heights (shown in
 * millimetres), takes the height entered or accepted on the screen and moves on when started.
 */
class ClearanceMapper(
    private val device: WaDevice<*>,
    private val listener: FloatListener
) : ManagedAction {

    private val heights = MutableStateFlow<Float?>(null)

    private val events = object : DeviceEventAdapter() {
        override fun onStatus(data: SensorMessage) {
            heights.value = data.height
        }
    }

    override fun onCreate() {
        device.addListener(events)
        listener.onDevice(this, device)
        listener.onFinish(this)
    }

    override fun onDestroy() {
        device.removeListener(events)
    }

    override fun setting() = HeightSetting(heights.filterNotNull(), 1000f)

    override fun onHeightChanged(height: Float) {
        listener.onValue(this, height)
    }

    override fun start() {
        listener.onEnter(this)
    }
}
