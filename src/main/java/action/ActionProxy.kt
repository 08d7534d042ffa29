package action

import device.WaDevice

/**
 * The host screen's job for the current rig, started off the main thread once the rig is known.
 */
interface ActionProxy : Lifecycle {
    fun start(device: WaDevice<*>)
}
