package adas.fragment

import com.belvorix.adas.ADASFragment
import com.belvorix.adas.bean.Crumb

/** The device-state panel's actions: each opens a page of the ADAS host's flow. */
class DeviceStateActions(private val fragment: DeviceStateFragment) {

    private fun navigate(crumb: Crumb) {
        FragmentUtilsKt.getParentFragments(fragment).filterIsInstance<ADASFragment>().firstOrNull()?.navigateTo(crumb)
    }

    fun openDeviceNetworkSetting() = navigate(Crumb.DEVICE_WIFI)

    fun useOtherDevice() = navigate(Crumb.DEVICE_CONNECTION)
}

fun DeviceStateFragment.stateViewModel() = DeviceStateActions(this)
