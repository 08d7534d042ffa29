package app.feedback

import adas.action.StartStopMachine
import app.device.callback.ConfigListener
import app.device.event.AlertEvent
import app.device.step.StepOutcome
import app.device.step.StepResult
import data.SensorMessage
import device.WA939Device
import device.WaDevice

/**
 * The pitch/roll measurement on the rig: hands the screen the rig's measure parameters, writes the
 * given ones to the rig on start, and relays sensor data and alerts while it runs.
 */
class AngleFeedSource(
    device: WaDevice<*>,
    listener: ConfigListener,
    private val config: Map<Byte, Any>?
) : BaseTask<ConfigListener, WaDevice<*>>(device, listener), StartStopMachine {

    override fun onCreate() {
        model.addListener(events)
        view.onDevice(this, model)
        try {
            view.onParams(model.fetchStateMap())
        } catch (e: Exception) {
            logger.error("fetchStateMap failed: $e")
        }
    }

    override fun onDestroy() {
        model.removeListener(events)
    }

    override fun start() {
        setSucceeded(false)
        setBusy(true)
        try {
            if (config != null) {
                (model as? WA939Device)?.applyConfig(config)
            }
            model.execute()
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

    private val events = object : DeviceEventAdapter() {
        override fun onStatus(data: SensorMessage) {
            if (running) view.onSensorMessage(data)
        }

        override fun onAlert(event: AlertEvent) {
            if (running) view.onAlert(event)
        }
    }
}
