/*
 * Reads version strings from a device's first unit on the IO dispatcher and shows them in six text
 * views of VersionInfoFragment, with "V--.--" for any null value.
 */
package adas.fragment

import device.Wa939Unit
import device.WaDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.adas.Logger2

class VersionInfoRefresher(
    private val waDevice: WaDevice<*>,
    private val fragment: VersionInfoFragment
) {

    suspend fun refresh() {
        // first() throws on an empty unit list, and a first unit that is not a Wa939Unit ends the
        // refresh silently.
        val unit = waDevice.units.first() as? Wa939Unit ?: return
        runCatching {
            withContext(Dispatchers.IO) {
                // readDeviceInfo runs before each cache read, four times per refresh; index 3 is
                // joined as system/mcu.
                arrayOf(
                    unit.getFirmware(true) ?: "V--.--",
                    run { unit.readDeviceInfo(); unit.cache.mcuMainVersion } ?: "V--.--",
                    unit.getHardware() ?: "V--.--",
                    "${run { unit.readDeviceInfo(); unit.cache.systemVersion } ?: "V--.--"}/${
                        run { unit.readDeviceInfo(); unit.cache.mcuVersion } ?: "V--.--"
                    }",
                    run { unit.readDeviceInfo(); unit.cache.measurementVersion } ?: "V--.--",
                    "V--.--",
                )
            }
        }.onFailure {
            Logger2.log("VersionInfoFragment", "onFailure $it")
        }.getOrNull()?.also {
            // This runs in the caller's context after withContext returns, so refresh must be
            // called from the main thread.
            fragment.tvTotalVersion.text = it[0]
            fragment.tvMainVersion.text = it[1]
            fragment.tvSystemVersion.text = it[2]
            fragment.tvMcuVersion.text = it[3]
            fragment.tvMeasurementVersion.text = it[4]
            fragment.tvWatchBachOtherVersion.text = it[5]
        }
    }
}
