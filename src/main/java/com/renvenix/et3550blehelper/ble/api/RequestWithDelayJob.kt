package com.renvenix.et3550blehelper.ble.api

import app.ble.BleUuids
import com.renvenix.et3550blehelper.ble.core.BleCore2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Reads a characteristic of the ET3550 after a pause and reports the value as (UTF-8) JSON text
 * through the callback, on the main thread (its callers update their pages).
 */
class RequestWithDelayJob(
    private val callback: Et3550BleViewModel.ReadCallback,
    private val viewModel: Et3550BleViewModel,
    private val characteristicUUID: BleUuids,
    private val delayMillis: Long,
    completion: Continuation<*>?
) : (CoroutineScope, Continuation<in Unit>) -> Any? {
    private val body: suspend () -> Unit = { run() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    suspend fun run() {
        callback.onReadStart()
        delay(delayMillis)
        val result = suspendCancellableCoroutine<Pair<Boolean, ByteArray>> { cont ->
            BleCore2.INSTANCE.read(viewModel.deviceAddress, characteristicUUID.value) { success, value ->
                if (cont.isActive) {
                    cont.resume(Pair(success, value))
                }
                Unit
            }
        }
        withContext(Dispatchers.Main) {
            callback.onReadResult(result.first, String(result.second, Charsets.UTF_8), if (result.first) "" else "read failed")
        }
    }
}
