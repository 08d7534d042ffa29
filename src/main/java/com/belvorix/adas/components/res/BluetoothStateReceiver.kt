/*
 * Turns adapter state-change broadcasts into a Boolean written to the produce-state scope: true
 * for STATE_ON and false for STATE_OFF.
 */
package com.belvorix.adas.components.res

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.ProduceStateScope
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class BluetoothStateReceiver(private val state: ProduceStateScope<Boolean>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
            // The Int.MIN_VALUE default means a missing extra matches no branch, and transitional
            // states such as turning on or off also leave the value unchanged.
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)) {
                BluetoothAdapter.STATE_ON -> state.value = true
                BluetoothAdapter.STATE_OFF -> state.value = false
            }
        }
    }
}
