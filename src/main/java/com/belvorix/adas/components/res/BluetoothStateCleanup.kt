/*
 * Unregisters a broadcast receiver when invoked, serving as the dispose callback passed to a
 * produce-state scope's awaitDispose.
 */
package com.belvorix.adas.components.res

import android.content.BroadcastReceiver
import android.content.Context

class BluetoothStateCleanup(
    private val context: Context,
    private val broadcastReceiver: BroadcastReceiver
) : () -> Unit {
    override fun invoke() {
        cleanup()
    }

    private fun cleanup() {
        context.unregisterReceiver(broadcastReceiver)
    }
}
