/*
 * Handles broadcasts for one discovery session and keeps two sets in step with the published
 * device set. found collects the current round, and cached holds the previous round. When a round
 * ends, the device set is republished only if it changed, found becomes the new cached, and
 * another round starts after a delay.
 */
package com.belvorix.adas.components.res

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.ProduceStateScope
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlinx.coroutines.launch
import app.device.ValueHolder

class DiscoveryReceiver(
    private val found: HashSet<BluetoothDevice>,
    private val cached: HashSet<BluetoothDevice>,
    private val codes: ProduceStateScope<Set<BluetoothDevice>>,
    private val adapter: BluetoothAdapter,
    private val filter: (BluetoothDevice) -> Boolean,
    private val cache: ValueHolder<Set<BluetoothDevice>>
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)) {
                BluetoothAdapter.STATE_ON -> {
                    adapter.startDiscovery()
                }
                BluetoothAdapter.STATE_OFF -> {
                    // Turning the adapter off empties both sets and the published value, so the
                    // next round starts with nothing known.
                    found.clear()
                    cached.clear()
                    codes.value = setOf()
                }
            }

        } else if (BluetoothDevice.ACTION_FOUND == intent.action) {
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            if (device != null) {
                // A device kept from the previous round was already filtered and published, so it
                // is only recorded.
                if (cached.contains(device)) {
                    found.add(device)
                } else {
                    if (!filter(device)) {
                        return
                    }
                    found.add(device)
                    codes.value = codes.value + device
                }
                cache.value = found.toSet()
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == intent.action) {
            // For example, with cached {A,B} and found {B}, {B} is published, cached becomes {B}
            // and found becomes empty.
            if (found != cached) {
                codes.value = found.toSet()
            }
            cached.clear()
            cached.addAll(found)
            found.clear()
            // The restart is launched in the produce-state scope, so a pending delayed restart is
            // cancelled when that scope ends.
            codes.launch { DiscoveryRestarter(adapter).restart() }
        }
    }
}
