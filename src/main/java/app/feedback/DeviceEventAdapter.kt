package app.feedback

import app.device.event.AlertEvent
import app.device.event.ErrorEvent
import app.device.event.NoticeEvent
import app.device.event.Payload
import app.device.message.CalibrationStateMsg
import app.device.message.FirmwareUpgradeStateMsg
import app.device.message.RollingMeasureState
import app.device.message.SystemUpgradeState
import app.protocol.response.MotorRangeResp
import data.SensorMessage
import device.DeviceItem
import device.WaDevice

/**
 * A rig listener that ignores every event; the rig jobs override the few they relay.
 */
open class DeviceEventAdapter : WaDevice.EventListener {
    override fun onOpen(unit: DeviceItem) {}
    override fun onClose() {}
    override fun onEndpoints() {}
    override fun onReady(unit: DeviceItem) {}
    override fun onAlert(event: AlertEvent) {}
    override fun onNotice(event: NoticeEvent) {}
    override fun onEvent(event: ErrorEvent) {}
    override fun onStatus(data: SensorMessage) {}
    override fun onAck(result: CalibrationStateMsg) {}
    override fun onMessage(message: Payload) {}
    override fun onSync() {}
    override fun onFault() {}
    override fun onProgress(unit: DeviceItem, encoded: Int) {}
    override fun onClear() {}
    override fun onReset() {}
    override fun onUpload(result: FirmwareUpgradeStateMsg) {}
    override fun onPreview(snapshot: MotorRangeResp) {}
    override fun onDownload(calibration: RollingMeasureState) {}
    override fun onUpdate() {}
    override fun onRecording(update: SystemUpgradeState) {}
}
