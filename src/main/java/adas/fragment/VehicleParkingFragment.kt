/*
 * Shows the parking screen and routes device traffic through dynamic proxies. Each device emitted
 * by adasModel.waDeviceFlow is wrapped in a ModeMachine proxy around a DeviceActionImpl, which
 * receives the shared presenter. The presenter is itself a ByteValueListener proxy around
 * ParkingActionHandler. Both proxies are built in the same order: create the proxy, bind its
 * handlers, then call Lifecycle.onCreate if the proxy implements it.
 */
package adas.fragment

import action.ActionFactory
import action.ModeMachine
import action.Lifecycle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.belvorix.adas.R
import device.WaDevice
import impl.DeviceActionImpl
import proxy.ExecutorHolder
import proxy.DeviceInvocationHandler
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ui.adas.Logger2
import app.device.callback.ActionListener
import app.device.callback.DialogFactory
import app.device.callback.ByteValueListener
import app.calibration.flow.ModeStep

class VehicleParkingFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.adas_fragment_vehicle_parking, container, false)
    }

    override fun getTitle(): String {
        return "VehicleParkingFragment"
    }

    /**
     * Built on first access, which is when the first device is mapped in onCreate, so every later
     * device proxy shares this one presenter.
     */
    val presenter: ByteValueListener by lazy {
        val actionHandler = ParkingActionHandler(
            actionListener,
            dialogFactory,
            actionFactory
        )
        // Presenter calls go through DeviceInvocationHandler on the main dispatcher's executor, so handler
        // code may touch views.
        val proxy = Proxy.newProxyInstance(
            ByteValueListener::class.java.classLoader,
            arrayOf(ByteValueListener::class.java),
            DeviceInvocationHandler(actionHandler, Dispatchers.Main.asExecutor())
        )
        // Handlers are attached to the proxy before Lifecycle.onCreate runs, so onCreate can
        // rely on them.
        for (proxyHandler in DeviceInvocationHandler.of(proxy).handlers()) {
            (proxyHandler as DeviceInvocationHandler<*>).bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        proxy as ByteValueListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collection is tied to lifecycleScope, so it is cancelled when the fragment is
        // destroyed; it starts in onCreate, before the view exists.
        lifecycleScope.launch {
            // Each device yields a new ModeMachine proxy with its own DeviceActionImpl, whose
            // calls run on ExecutorHolder's executor rather than on the main executor used by the
            // presenter.
            adasModel.waDeviceFlow
                .map { waDevice ->
                    val proxy = Proxy.newProxyInstance(
                        ModeMachine::class.java.classLoader,
                        arrayOf(ModeMachine::class.java),
                        DeviceInvocationHandler(DeviceActionImpl(waDevice, presenter), ExecutorHolder.executor())
                    )
                    for (proxyHandler in DeviceInvocationHandler.of(proxy).handlers()) {
                        proxyHandler.bind(proxy)
                    }
                    (proxy as? Lifecycle)?.onCreate()
                    proxy as ModeMachine
                }
                .onCompletion {
                    // Runs when the flow ends, fails or is cancelled along with the lifecycle
                    // scope.
                    Logger2.log("VehicleParkingFragment", "onCompletion")
                }
                .collect {
                    Logger2.log("VehicleParkingFragment", "collect")
                }
        }
    }

    private inner class ParkingActionHandler(
        actionListener: ActionListener,
        dialogFactory: DialogFactory,
        actionFactory: ActionFactory
    ) : ModeStep(actionListener, dialogFactory, actionFactory) {

        override fun onDevice(action: ModeMachine, waDevice: WaDevice<*>) {
        }

        override fun onByteValue(action: ModeMachine, value: Byte) {
            // Forwards each byte to the listener returned by byteListener(), whichever ModeMachine
            // reported it.
            byteListener().onValue(value)
        }
    }
}
