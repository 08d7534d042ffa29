/*
 * Feeds a produce-state scope with Bluetooth on/off updates by registering a receiver for adapter
 * state changes.
 */
package com.belvorix.adas.components.res

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import androidx.compose.runtime.ProduceStateScope

class BluetoothStateFlowBlock(private val context: Context) {
    suspend operator fun invoke(state: ProduceStateScope<Boolean>) {
        val receiver = BluetoothStateReceiver(state)
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        context.registerReceiver(receiver, intentFilter)
        // This call suspends, so the receiver stays registered until the state is disposed; the
        // cleanup then unregisters it.
        state.awaitDispose(BluetoothStateCleanup(context, receiver))
    }
}
