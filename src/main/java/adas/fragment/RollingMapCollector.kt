/*
 * Maps each upstream device, WaDevice.NONE included, to a new RollingMachine proxy and emits it
 * downstream. The proxy wraps a RollingActionHandler for that device and the fragment's viewModel,
 * on the executor from ExecutorHolder. Its handlers are bound to it, and onCreate runs if it
 * implements Lifecycle, before emission.
 */
package adas.fragment

import action.Lifecycle
import action.RollingMachine
import device.WaDevice
import feedback.RollingActionHandler
import kotlinx.coroutines.flow.FlowCollector
import proxy.DeviceInvocationHandler
import proxy.ExecutorHolder
import java.lang.reflect.Proxy

class RollingMapCollector(
    private val downstream: FlowCollector<RollingMachine>,
    private val fragment: RollingFragment
) : FlowCollector<WaDevice<*>> {

    override suspend fun emit(value: WaDevice<*>) {
        val handler = RollingActionHandler(value, fragment.viewModel)
        val executor = ExecutorHolder.executor()
        val proxy = Proxy.newProxyInstance(
            RollingMachine::class.java.classLoader,
            arrayOf(RollingMachine::class.java),
            DeviceInvocationHandler(handler, executor)
        )
        for (invocationHandler in DeviceInvocationHandler.of(proxy).handlers()) {
            (invocationHandler as DeviceInvocationHandler<*>).bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        // Emitting suspends until the downstream collector has handled this machine, so the next
        // device waits for it.
        downstream.emit(proxy as RollingMachine)
    }
}
