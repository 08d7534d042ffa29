package network

/**
 * The pad's own network: Wi-Fi scan, the joined network, internet reachability and a sound alert.
 * A listener hears the joined SSID through onMessage and a disconnect through onOpen.
 */
interface NetworkApi {

    fun scanNetworks(): List<WifiNetwork>

    fun playAlert()

    fun connectedWifi(): WifiNetwork?

    fun isConnected(): Boolean

    fun removeListener(networkListener: NetworkListener)

    interface NetworkListener {
        fun onMessage(ssid: String)
        fun onOpen()
    }

    data class WifiNetwork(val ssid: String, val bssid: String, val signal: Int)
}
