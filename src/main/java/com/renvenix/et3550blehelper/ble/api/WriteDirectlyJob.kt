/*
 * Writes data once to the view model's deviceAddress on one characteristic through BleCore2 and
 * reports progress to a WriteCallback. Its function type lets it stand in for a coroutine block.
 * invoke runs the write synchronously and returns Unit.
 */
package com.renvenix.et3550blehelper.ble.api

import app.ble.BleUuids
import com.renvenix.et3550blehelper.ble.core.BleCore2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * WriteDirectlyJob 封装向 BLE 设备直接写入数据的操作，
 * 并通过回调通知写入状态和结果。
 */

class WriteDirectlyJob(
    private val callback: Et3550BleViewModel.WriteCallback,
    private val viewModel: Et3550BleViewModel,
    private val characteristicUUID: BleUuids,
    private val data: ByteArray,
    completion: Continuation<*>?
) : (CoroutineScope, Continuation<in Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        run()
        return Unit
    }

    fun run() {
        // The state is marked true before writing. The completion then reports success as both
        // state and result, with an empty message.
        callback.onWriteState(true)

         BleCore2.INSTANCE.write(viewModel.deviceAddress, characteristicUUID.value, data) { success ->
            callback.onWriteState(success)
            callback.onWriteResult(success,"")
        }

    }
}
