/*
 * Draws one device state into DeviceStateFragment's views. Only a state that is both a WA939Device
 * and a NetworkApi is drawn; any other state leaves the views as they were. The device counts as
 * connected when the SSID of its connected Wi-Fi equals its serial number and it is online. That
 * test drives the state icon and the serial-number text, and any exception thrown while drawing is
 * swallowed.
 */
package adas.fragment

import action.DeviceAction
import app.device.callback.GenericListener
import com.belvorix.adas.R
import device.WA939Device
import device.WaDevice
import network.NetworkApi

@Suppress("LeakingThis")
class DeviceStateReceiver(
    private val fragment: DeviceStateFragment
) : GenericListener<DeviceAction> {

    override fun onDevice(action: DeviceAction, state: WaDevice<*>) {
        // getString needs the fragment attached to a context, so detached fragments are skipped.
        if (!fragment.isAdded) return
        try {
            (state as? WA939Device)?.let { device ->
                if (device is NetworkApi) {
                    // For example, an SSID equal to the serial but an offline device shows
                    // connecting; a different SSID shows searching whatever the online state.
                    fragment.stateImageView.setImageResource(
                        if (device.connectedWifi()?.ssid != device.serialNumber) {
                            R.drawable.adas_ic_bind_state_searching2 // 搜索中
                        } else if (!device.isOnline()) {
                            R.drawable.adas_ic_bind_state_connecting2 // 连接中
                        } else {
                            R.drawable.adas_ic_bind_state_success2 // 已连接
                        }
                    )
                    fragment.snTextView.text = if (device.connectedWifi()?.ssid == device.serialNumber &&
                        device.isOnline()
                    ) {
                        fragment.getString(R.string.adas_state_connected) + ':' + (device).serialNumber
                    } else {
                        fragment.getString(R.string.adas_state_disconnect) + ':' + (device).serialNumber
                    }
                    // On the network row, an offline device and an online device without a fault
                    // both show the normal icon with the disconnect label. Only an online device
                    // whose hasFault() is true shows the connected icon and label.
                    if (!device.isOnline()) {
                        fragment.networkStateImageView.setImageResource(R.drawable.wa_device_connection_network_state_normal3)
                        fragment.networkNameTextView.text = fragment.getString(R.string.adas_state_disconnect) + ":"
                    } else if (device.hasFault()) {
                        fragment.networkStateImageView.setImageResource(R.drawable.wa_device_connection_network_state_connected3)
                        fragment.networkNameTextView.text = fragment.getString(R.string.adas_state_connected) + ':' + device.getUsername()
                    } else {
                        fragment.networkStateImageView.setImageResource(R.drawable.wa_device_connection_network_state_normal3)
                        fragment.networkNameTextView.text = fragment.getString(R.string.adas_state_disconnect) + ':' + device.getUsername()
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }
}
