/*
 * Wraps a device of any item subtype so it can be used as the base feedback class, passing the
 * controller, calibration index and code straight through.
 */
package adas.fragment

import app.device.callback.SystemStateListener
import app.feedback.FeedbackBase
import device.DeviceItem
import device.WaDevice

class CalibrationDeviceTask(
    connectDevice: WaDevice<out DeviceItem>,
    controller: SystemStateListener,
    calibrationIdx: Byte,
    calibrationCode: Float) : FeedbackBase<DeviceItem>(connectDevice as WaDevice<DeviceItem>, controller, calibrationIdx, calibrationCode)
