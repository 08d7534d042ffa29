/*
 * Runs repeated Bluetooth discovery for a produce-state scope that holds the filtered device set.
 * Two sets seeded from the current value are shared with the receiver: one collects the current
 * round's hits, and the other holds the previous round's result. On dispose, the stop action
 * unregisters the receiver and saves the collecting set into the holder.
 */
package com.belvorix.adas.components.res

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import androidx.compose.runtime.ProduceStateScope
import app.device.ValueHolder

class DiscoveryFlowBlock(
    private val context: Context,
    private val adapter: BluetoothAdapter,
    private val filter: (BluetoothDevice) -> Boolean,
    private val cacheList: ValueHolder<Set<BluetoothDevice>>
) {
    suspend operator fun invoke(codes: ProduceStateScope<Set<BluetoothDevice>>) {
        // Seeding both copies from the current value makes already-shown devices count as seen in
        // a previous round, so they skip the filter.
        val found = HashSet(codes.value)
        val cached = HashSet(codes.value)
        val receiver = DiscoveryReceiver(found, cached, codes, adapter, filter, cacheList)
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        context.registerReceiver(receiver, intentFilter)
        adapter.startDiscovery()
        codes.awaitDispose(DiscoveryStopAction(context, receiver, found, cacheList))
    }
}
