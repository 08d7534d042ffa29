package com.belvorix.adas.components.res

import android.bluetooth.BluetoothAdapter
import kotlinx.coroutines.delay

class DiscoveryRestarter(private val adapter: BluetoothAdapter) {
    // Waits a moment before starting the next discovery round
    suspend fun restart() {
        // delay is cancellable, so disposing the launching scope skips the restart.
        delay(3000L)
        adapter.startDiscovery()
    }
}
