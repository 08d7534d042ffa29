/*
 * Builds one DeviceAction proxy per device collected from the device flow, skipping WaDevice.NONE.
 * The proxy dispatches to a DeviceActionHandler for that device and the fragment's viewModel, on
 * the executor from ExecutorHolder. If the proxy implements Lifecycle, onCreate is then called on
 * it.
 */
package adas.fragment

import action.DeviceAction
import action.Lifecycle
import device.WaDevice
import feedback.DeviceActionHandler
import kotlinx.coroutines.flow.FlowCollector
import proxy.DeviceInvocationHandler
import proxy.ExecutorHolder
import java.lang.reflect.Proxy

class DeviceStateCollector(
    private val fragment: DeviceStateFragment
) : FlowCollector<WaDevice<*>> {

    override suspend fun emit(value: WaDevice<*>) {
        if (value == WaDevice.NONE) {
            return
        }
        val handler = DeviceActionHandler(value, fragment.viewModel)
        val executor = ExecutorHolder.executor()
        val proxy = Proxy.newProxyInstance(
            DeviceAction::class.java.classLoader,
            arrayOf(DeviceAction::class.java),
            DeviceInvocationHandler(handler, executor)
        )
        // Each handler behind the proxy is bound to the proxy before onCreate runs, so handlers
        // already hold it when the lifecycle starts.
        for (invocationHandler in DeviceInvocationHandler.of(proxy).handlers()) {
            (invocationHandler as DeviceInvocationHandler<*>).bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
    }
}
