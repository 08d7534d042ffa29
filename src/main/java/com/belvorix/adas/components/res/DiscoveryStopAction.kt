/*
 * Dispose callback for a discovery session that unregisters the receiver and then stores the
 * current round's devices in the shared holder.
 */
package com.belvorix.adas.components.res

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import app.device.ValueHolder

class DiscoveryStopAction(
    private val context: Context,
    private val broadcastReceiver: BroadcastReceiver,
    private val scanResultSet: HashSet<BluetoothDevice>,
    private val cacheList: ValueHolder<Set<BluetoothDevice>>
) : () -> Unit {
    override fun invoke() {
        stop()
    }

    private fun stop() {
        context.unregisterReceiver(broadcastReceiver)
        // found is cleared at each round's end, so this set can be empty if the dispose comes just
        // after a round finishes.
        cacheList.value = scanResultSet.toSet()
    }
}
