/*
 * Forwards BleCore2 scan-state changes to a ScanCallback2 on the main thread. It also reports a
 * device as found when its advertising data carries a matching shortened local name. Only names
 * containing "BB" are parsed. The device is reported only while BleCore2 already reports a
 * connection. Every other event is ignored.
 */
package com.renvenix.et3550blehelper.ble.api

import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.renvenix.et3550blehelper.ble.core.BleCore2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 扫描连接回调监听器
 * **/
class ScanConnectListener(
    private val viewModel: Et3550BleViewModel,
    private val callback: Et3550BleViewModel.ScanCallback2
) : BleCore2.BleListener {

    companion object {
        // 设备名称中的标识
        private val targetName = "BB"
    }

    override fun onScanStateChanged(isScanning: Boolean) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
        callback.onScanningStatusChanged(isScanning)}
    }

    override fun onDeviceConnected(device: BleDevice) {
    }

    override fun onDeviceDisconnected(device: BleDevice) {
    }

    override fun onDataReceived(device: BleDevice, data: ByteArray?) {
        if (device.bleName.contains(targetName)) {
            if (data == null) {
                return
            }
            // 解析广播名称
            var broadcastMatch = false
            var bleName = targetName
            var advBleName = device.bleName

            // 解析广播数据
            var offset = 0
            // Each advertising structure is a length byte, then a type byte, then length-1 payload
            // bytes, so the next structure starts at offset+length+1.
            while (offset < data.size) {
                val length = data[offset].toInt() and 0xFF
                // A zero length ends the data. offset+length is the index of the structure's last
                // byte, so it must lie inside the array.
                if (length == 0 || offset + length >= data.size) {
                    break
                }

                val type = data[offset + 1].toInt() and 0xFF
                // Type 8 is the BLE Shortened Local Name. Only an 8-byte name payload is accepted.
                if (type == 8 && length - 1 == 8) {
                    // This copies indices offset+2 up to offset+length inclusive, which is exactly
                    // length-1 bytes.
                    val nameBytes = data.copyOfRange(offset + 2, offset + 1 + length)
                    val broadcastName = String(nameBytes, Charsets.UTF_8)
                    if (broadcastName.contains(bleName)) {
                        // The first advertised name containing "BB" decides the result, even if
                        // the device name does not start with it.
                        broadcastMatch = advBleName.startsWith(broadcastName)
                        break
                    }
                }
                offset += length + 1
            }

            // 如果广播名称匹配且当前已连接，则触发回调
            if (broadcastMatch && BleCore2.INSTANCE.isConnected()) {
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    callback.onDeviceFound(device)
                }

            }
        }
    }

    override fun onDataWritten(data: ByteArray?) {
    }

    override fun onReset() {
    }

    override fun onStopped() {
    }
}
