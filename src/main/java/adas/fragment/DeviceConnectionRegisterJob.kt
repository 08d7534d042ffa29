/*
 * Watches the model's device flow while the fragment is at least started. For each device other
 * than WaDevice.NONE, it wraps a DeviceActionHandler in a dynamic DeviceAction proxy whose calls
 * go through DeviceInvocationHandler with the executor from ExecutorHolder. It binds the handlers
 * reported for that proxy to it, and calls onCreate when the proxy is also an action.Lifecycle.
 */
package adas.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import action.DeviceAction
import app.device.callback.GenericListener
import feedback.DeviceActionHandler
import device.WaDevice
import java.lang.reflect.Proxy
import kotlinx.coroutines.launch
import proxy.DeviceInvocationHandler
import proxy.ExecutorHolder
import ui.adas.Logger2

class DeviceConnectionRegisterJob(private val fragment:DeviceConnectionFragment) {

    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        // The block restarts each time the lifecycle reaches STARTED and is cancelled when it
        // falls below, so every start creates a new collector.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            Logger2.log("DeviceConnection", "launchWhenStarted")
            launch {
                fragment.adasModel.waDeviceFlow.collect { device ->
                    if(device == WaDevice.NONE)
                        null
                    else DeviceActionHandler(
                        device = device,
                        listener = fragment.deviceListener.value as GenericListener<DeviceAction>
                    ).let { handler ->
                        val holder = ExecutorHolder
                        val executor = holder.executor()
                        // The proxy implements only DeviceAction, and each call on it is passed to
                        // an invocation handler that holds the handler and the executor.
                        val lifecycle = Proxy.newProxyInstance(
                            DeviceAction::class.java.classLoader,
                            arrayOf(DeviceAction::class.java),
                            DeviceInvocationHandler(
                                target = handler,
                                executor = executor
                            )
                        )
                        val invocationHandler = DeviceInvocationHandler.of(lifecycle)
                            .handlers()
                        invocationHandler.forEach { hand -> hand.bind(lifecycle) }
                        val proxy = lifecycle as? action.Lifecycle
                        proxy?.onCreate()
                        lifecycle as DeviceAction
                    }
                    Logger2.log("DeviceConnection", "collect")
                }

            }
        }
    }
}
