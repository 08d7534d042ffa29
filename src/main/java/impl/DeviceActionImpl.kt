package impl

import action.ActionProxy
import action.ModeMachine
import app.device.callback.ByteValueListener
import app.device.callback.GenericListener
import app.device.step.StepOutcome
import app.device.step.StepResult
import app.feedback.DeviceEventAdapter
import device.DeviceItem
import device.WA939Device
import device.WaDevice

/**
 * Stand-in for the basic job on the current rig: reports the rig to its screen, again on every
 * connection or fault change. The host starts it to get the rig ready; on the parking step it
 * also offers the parking modes and switches the rig to the chosen one.
 */
class DeviceActionImpl(
    private val device: WaDevice<*>,
    listener: GenericListener<*>
) : ActionProxy, ModeMachine {

    @Suppress("UNCHECKED_CAST")
    private val listener = listener as GenericListener<Any>
    private val modeListener = listener as? ByteValueListener

    @Volatile private var mode: Byte = 0

    private val events = object : DeviceEventAdapter() {
        override fun onOpen(unit: DeviceItem) = refresh()
        override fun onClose() = refresh()
        override fun onFault() = refresh()
        override fun onClear() = refresh()
    }

    private fun refresh() = listener.onDevice(this, device)

    override fun onCreate() {
        device.addListener(events)
        refresh()
        modeListener?.onFinish(this)
    }

    override fun onDestroy() {
        device.removeListener(events)
    }

    override fun start(device: WaDevice<*>) {
        runCatching { device.ensureReady() }
        refresh()
    }

    override fun setMode(mode: Byte) {
        this.mode = mode
    }

    override fun start() {
        val modeListener = modeListener ?: return
        try {
            if ((device as? WA939Device)?.setLaneMode(mode.toInt()) == true) {
                modeListener.onByteValue(this, mode)
                modeListener.onEnter(this)
            } else {
                modeListener.onStepFailed(this, StepResult.FAILURE, StepOutcome.NONE)
            }
        } catch (e: Exception) {
            modeListener.onStepFailed(this, StepResult.from(e), StepOutcome.NONE)
        } finally {
            modeListener.onExit(this)
        }
    }
}
