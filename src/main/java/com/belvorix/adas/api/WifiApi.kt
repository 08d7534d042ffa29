/*
 * Wraps WifiManager with a blocking scan and with connection events taken from system broadcasts.
 * A receiver registered at construction fills a shared result list and releases a semaphore when
 * scan results arrive. scan waits on that semaphore, and listeners are told of connects and
 * disconnects. getInstance offers a shared instance, though the constructor stays public.
 */
package com.belvorix.adas.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import app.filelog.LoggerFactory
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

class WifiApi(context: Context) {

    companion object {
        private val logger = LoggerFactory.getLogger2("WifiApi")

        private var instance: WifiApi? = null

        /**
         * Double-checked creation under the companion lock, so concurrent first calls still create
         * only one instance.
         */
        fun getInstance(context: Context): WifiApi {
            return instance ?: synchronized(this) {
                instance ?: WifiApi(context).also { instance = it }
            }
        }
    }

    /**
     * Starts with zero permits, so an acquire succeeds only after a results broadcast has released
     * one.
     */
    private val semaphoreLazy = lazy {
        Semaphore(0)
    }
    private val semaphore: Semaphore
        get() {
            return semaphoreLazy.value
        }

    private val wifiManagerLazy = lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
    val wifiManager: WifiManager
        get() {
            return wifiManagerLazy.value
        }

    private val scanResults = CopyOnWriteArrayList<ScanResult>()

    val listeners = CopyOnWriteArrayList<ConnectionListener>()

    init {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                // Errors inside handling are swallowed, so a failing listener or lookup does not
                // escape the receiver.
                runCatching {
                    when (intent.action) {
                        WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                            // Replaces rather than appends, so the list only ever holds the latest
                            // scan.
                            scanResults.clear()
                            scanResults.addAll(wifiManager.scanResults)
                            semaphore.release()
                        }
                        WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                            val networkInfo: NetworkInfo? =
                                intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)

                            // A missing network info counts as a disconnect. On connect, a null
                            // connection info gives an empty SSID.
                            if (networkInfo != null && networkInfo.isConnected) {
                                val wifiInfo: WifiInfo? = wifiManager.connectionInfo

                                val ssid = (wifiInfo?.ssid ?: "").replace("\"", "")
                                logger.debug("ssid=$ssid")

                                for (listener in listeners) {
                                    listener.onConnected(ssid)
                                }

                            } else {
                                for (listener in listeners) {
                                    listener.onDisconnected()
                                }
                            }
                        }
                    }
                }
            }
        }

        // The receiver is registered on the application context, so it is not tied to any
        // activity's lifetime.
        context.applicationContext.registerReceiver(receiver, IntentFilter().apply {
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        })
    }

    fun scan(): List<ScanResult> {
        // Drop permits left over from earlier scans
        while (semaphore.tryAcquire()) {
        }
        wifiManager.startScan()

        // Wait up to 30 seconds for the scan results broadcast
        semaphore.tryAcquire(30000L, TimeUnit.MILLISECONDS)
        // If no broadcast arrives within the timeout, this returns whatever the previous scan
        // left, possibly an empty list. The copy keeps later receiver updates from changing what
        // the caller holds.
        return ArrayList<ScanResult>(scanResults)
    }

    interface ConnectionListener {
        fun onConnected(ssid: String)
        fun onDisconnected()
    }
}
