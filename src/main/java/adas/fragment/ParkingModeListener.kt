package adas.fragment

import com.belvorix.adas.ADASModel

/** The parking-mode receiver: keeps the mode the rig switched to in the shared step state. */
class ParkingModeListener(private val model: ADASModel) {
    fun onValue(value: Byte) {
        model.stepState.flag = value
    }
}

fun BaseFragment.byteListener() = ParkingModeListener(adasModel)
