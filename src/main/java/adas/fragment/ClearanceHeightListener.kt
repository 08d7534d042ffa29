package adas.fragment

import com.belvorix.adas.ADASModel

/** The ground-clearance receiver: keeps the chosen height in the shared step state. */
class ClearanceHeightListener(private val model: ADASModel) {
    fun onHeightChanged(height: Float?) {
        model.wifiHelper.vehicleGroundClearanceHeight = height
    }
}

fun BaseFragment.heightListener() = ClearanceHeightListener(adasModel)

fun Float.convertFromMeters(unitsPerMeter: Float) = this * unitsPerMeter
