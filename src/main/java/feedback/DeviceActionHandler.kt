package feedback

import action.DeviceAction
import app.device.callback.GenericListener
import app.feedback.DeviceEventAdapter
import device.DeviceItem
import device.WaDevice

/**
 * Stand-in for the device-state panel's handler: hands the panel the rig on start and again on
 * every connection or fault change. The panel drives no motors, so touches send nothing; reset
 * resets the rig.
 */
class DeviceActionHandler(
    private val device: WaDevice<*>,
    private val listener: GenericListener<DeviceAction>
) : DeviceAction {

    private val events = object : DeviceEventAdapter() {
        override fun onOpen(unit: DeviceItem) = refresh()
        override fun onClose() = refresh()
        override fun onReady(unit: DeviceItem) = refresh()
        override fun onFault() = refresh()
        override fun onClear() = refresh()
    }

    private fun refresh() = listener.onDevice(this, device)

    override fun onCreate() {
        device.addListener(events)
        refresh()
    }

    override fun onDestroy() {
        device.removeListener(events)
    }

    override fun startTouch(direction: Byte) {}

    override fun keepTouch(direction: Byte) {}

    override fun stopTouch(direction: Byte) {}

    override fun reset() {
        runCatching { device.reset() }
        refresh()
    }
}
