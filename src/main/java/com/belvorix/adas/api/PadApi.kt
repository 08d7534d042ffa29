/*
 * Turns Wi-Fi state from a WifiApi into NetworkApi callbacks, and exposes scans, the current
 * connection, internet reachability and an audible alert. WifiApi connection events are relayed to
 * every registered NetworkListener: a connect becomes onMessage with the SSID, and a disconnect
 * becomes onOpen. flush and notifyListener replay the same mapping from a fresh connectedWifi
 * query. Scans block inside WifiApi.scan, so scanNetworks and getEntries should run off the main
 * thread. The lifecycle callbacks do nothing.
 */
package com.belvorix.adas.api

import android.content.Context
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belvorix.adas.R
import java.util.concurrent.CopyOnWriteArrayList
import n10.FeedbackSink
import network.NetworkApi
import service.WifiSource

class PadApi(context: Context, private val wifiApi: WifiApi) :
    NetworkApi, WifiSource, DefaultLifecycleObserver, FeedbackSink {

    /**
     * Public and copy-on-write, so callers add to it directly and the relay can iterate it while
     * listeners are added or removed on other threads.
     */
    val listeners = CopyOnWriteArrayList<NetworkApi.NetworkListener>()

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val playerLazy: Lazy<MediaPlayer> = lazy {
        MediaPlayer.create(context, R.raw.find).also {
            it.setVolume(1f, 1f)
        }
    }

    init {
        // Maps the two WifiApi events onto the two NetworkListener calls. The SSID reaching
        // onMessage here has already had its quotes stripped by WifiApi.
        val connectionListener = object : WifiApi.ConnectionListener {
            override fun onConnected(ssid: String) {
                for (listener in listeners) {
                    listener.onMessage(ssid)
                }
            }

            override fun onDisconnected() {
                for (listener in listeners) {
                    listener.onOpen()
                }
            }
        }
        // Registered once per PadApi and never taken out in the shown code, so each PadApi keeps
        // receiving events for as long as the WifiApi lives.
        wifiApi.listeners.add(connectionListener)
    }

    /** Hands every listener the current Wi-Fi state once more. */
    override fun flush() {
        listeners.forEach { notifyListener(it) }
    }

    /**
     * Uses the same mapping as the broadcast relay: onMessage with the SSID while associated,
     * otherwise onOpen.
     */
    fun notifyListener(listener: NetworkApi.NetworkListener) {
        val wifiNetwork = connectedWifi()
        if (wifiNetwork != null) {
            val ssid = wifiNetwork.ssid.replace("\"", "")
            listener.onMessage(ssid)
        } else {
            listener.onOpen()
        }
    }

    /**
     * Converts each scan result's RSSI into a level from 0 to 4 and sorts strongest first. toSet
     * drops entries that are equal while keeping that order, and ArrayList turns the result back
     * into a list.
     */
    override fun scanNetworks(): List<NetworkApi.WifiNetwork> {
        return ArrayList(
            wifiApi.scan().map {
                NetworkApi.WifiNetwork(
                    it.SSID,
                    it.BSSID,
                    WifiManager.calculateSignalLevel(
                        it.level,
                        5
                    )
                )
            }.sortedWith(SignalComparator()).toSet()
        )
    }

    /** Scanned networks as Wi-Fi entries without a password. */
    override fun getEntries(): List<WifiSource.Entry> =
        scanNetworks().map { WifiSource.Entry(it.ssid, "", it.signal) }

    /**
     * Creates the player on first use, then starts it three times one second apart, blocking the
     * caller for about three seconds. runCatching swallows any playback failure.
     */
    override fun playAlert() {
        runCatching {
            for (i in 1..3) {
                playerLazy.value.start()
                Thread.sleep(1000)
            }
        }
    }

    /**
     * Reports a network only once the supplicant handshake has completed, so a half-associated
     * state counts as not connected. BSSID is left empty.
     */
    override fun connectedWifi(): NetworkApi.WifiNetwork? {
        val wifiInfo = wifiApi.wifiManager.connectionInfo
            .takeIf { it?.supplicantState == SupplicantState.COMPLETED }

        return wifiInfo?.let {
            NetworkApi.WifiNetwork(
                it.ssid.replace("\"", ""),
                "",
                WifiManager.calculateSignalLevel(it.rssi, 5)
            )
        }
    }

    /**
     * 是否浮连接网络
     */
    override fun isConnected(): Boolean {
        // From Android Q on, the active network must have internet capability and be validated.
        // Older versions only ask whether the active network is connected.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val network = connectivityManager.activeNetwork ?: return false

            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun removeListener(networkListener: NetworkApi.NetworkListener) {
        listeners.remove(networkListener)
    }


    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    // Orders networks by signal level, strongest first
    private class SignalComparator : Comparator<Any?> {
        override fun compare(o1: Any?, o2: Any?): Int {
            // Negating the signals makes ascending order put the strongest first: levels 4 and 2
            // compare as -4 and -2, so the level-4 network comes first.
            return compareValues(
                -(o1 as NetworkApi.WifiNetwork).signal,
                -(o2 as NetworkApi.WifiNetwork).signal
            )
        }

    }
}
