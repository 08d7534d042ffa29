/*
 * Holds the repository's serial and device flows, the connection helpers, and plain mutable
 * holders that the step screens fill in. Saving a serial pushes it into the repository's serial
 * flow, which swaps the active device. Clearing the model stops whichever device is current.
 */
package com.belvorix.adas

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ADASModel(
    context: Context,
    val adasRepository: ADASRepository
) : ViewModel() {

    /**
     * Runs before the property initializers below, so each new model resets the shared serial to
     * the saved or first listed one.
     */
    init {
        adasRepository.serialNoFlow.value = adasRepository.getDefaultSerialNo()
    }

    val serialNoFlow = adasRepository.serialNoFlow
    val wifiHelper = DeviceContext(context)
    val waDeviceFlow = adasRepository.waDeviceFlow
    val adasHelper = DeviceConnectionManager(context, wifiHelper)

    // Calibration choices shared by the step screens; the screens that pick them fill them in.
    @JvmField val deviceConfig = DeviceConfig()
    val calibConfig = CalibConfig()
    @JvmField val stepState = StepState()
    val callbackHolder = CallbackHolder()
    val configRepository = ConfigRepository()

    class DeviceConfig(@JvmField var productCode: String = "", var placementIndex: Int = 0)
    class CalibConfig(var calibType: Byte = 0)
    class StepState(@JvmField var flag: Byte = 0)
    /** The rig measure parameters (MeasureParamReq ids to values) a screen picked; null keeps the rig's own. */
    class ConfigRepository(var config: Map<Byte, Any>? = null) {
        fun currentConfig(): Map<Byte, Any>? = config
    }
    class CallbackHolder(var adasCallback: ADASFragment.IADASCallback? = null)

    /**
     * The flow is set before the preference is written, and commit writes synchronously on the
     * calling thread.
     */
    fun saveSerialNo(sn: String) {
        adasRepository.serialNoFlow.value = sn
        adasRepository.prefs.edit().putString("SN", sn).commit()
    }

    override fun onCleared() {
        // A fresh IO scope lets the stop outlive the cleared model, and runCatching swallows any
        // failure.
        CoroutineScope(Dispatchers.IO).launch {
            waDeviceFlow.value?.runCatching { stop() }
        }
    }
}
