/*
 * Relays BleCore2 connection events to a ConnectCallback, each on the main thread through the view
 * model's scope. A connect reports true and a stop reports false, and both are followed by
 * onFinished. Written data is forwarded as notify data. When the expected device disconnects while
 * BleCore2 still reports a connection, it reconnects with "BB" removed from the name.
 */
package com.renvenix.et3550blehelper.ble.api

import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.renvenix.et3550blehelper.ble.core.BleCore2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConnectBySnListener(
    private val deviceName: String,
    private val deviceAddress: String,
    private val viewModel: Et3550BleViewModel,
    private val callback: Et3550BleViewModel.ConnectCallback
) : BleCore2.BleListener {

    companion object {
        private val targetName = "BB"
    }

    override fun onDeviceConnected(device: BleDevice) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            callback.onConnectStatusChanged(true)
            callback.onFinished()
        }
    }

    override fun onDeviceDisconnected(device: BleDevice) {
        // The name must match exactly, but the address only has to begin with deviceAddress.
        if (device.bleName.equals(deviceName) && device.bleAddress.startsWith(deviceAddress)) {
            // 检查当前连接状态
            if (BleCore2.INSTANCE.isConnected()) {
                // 以去除标识后的名称连接设备
                BleCore2.INSTANCE.connect(device.bleAddress,device.bleName.replace(targetName,""))
            }
        }
    }

    override fun onDataReceived(device: BleDevice, data: ByteArray?) {}

    override fun onDataWritten(data: ByteArray?) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // Null data is dropped without any callback.
            if (data != null) {
                callback.onNotifyData(data)
            }
        }
    }

    override fun onStopped() {
        viewModel.viewModelScope.launch(Dispatchers.Main) {

            callback.onConnectStatusChanged(false)
            callback.onFinished()
        }
    }

    override fun onScanStateChanged(isScanning: Boolean) {}

    override fun onReset() {}
}
