package adas.fragment

import com.belvorix.adas.ADASModel

/**
 * The calibration choice the step screens share: the calibration type picked earlier
 * and the vehicle's measured ground clearance it calibrates with (null until measured).
 */
class CalibrationSettings(private val model: ADASModel) {
    fun code(): Byte = model.calibConfig.calibType

    fun value(): Float? = model.wifiHelper.vehicleGroundClearanceHeight
}

fun BaseFragment.settings() = CalibrationSettings(adasModel)
