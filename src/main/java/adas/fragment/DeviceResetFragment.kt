/*
 * Drives a device reset screen by collecting the device flow from adasModel and turning each
 * emitted WaDevice into a ResetAction, a dynamic proxy around FeedbackAction that reports to one
 * shared presenter. The presenter is a ResultListener proxy around a ResetFlow subclass. It is
 * built lazily on the first device emission, and its menu handler forwards menu changes to the
 * fragment's actionListener. The latest action's start call is kept in Compose state, and each
 * emitted action is only logged.
 */
package adas.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import action.ActionFactory
import action.Lifecycle
import action.ResetAction
import app.calibration.flow.ResetFlow
import app.device.callback.ActionListener
import app.device.callback.ActionListener.ActionType
import app.device.callback.DialogFactory
import app.device.callback.Popup
import app.device.callback.ResultListener
import app.ecu.update.MenuClickListener
import proxy.DeviceInvocationHandler
import proxy.ExecutorHolder
import app.feedback.FeedbackAction
import com.belvorix.adas.R
import device.WaDevice
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ui.adas.Logger2

class DeviceResetFragment : BaseFragment() {

    /**
     * Holds a lambda that starts the most recently built ResetAction; it begins as a no-op and is
     * replaced on every device emission.
     */
    private val actionState = mutableStateOf( { } )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.adas_fragment_device_reset, container, false)
    }

    override fun getTitle(): String = "DeviceResetFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection is tied to lifecycleScope, so it stops when the fragment is destroyed;
        // onCompletion logs on normal end and on cancellation alike.
        lifecycleScope.launch {
            MappingFlow1(adasModel.waDeviceFlow, this@DeviceResetFragment).onCompletion {
                Logger2.log(getTitle(), "onCompletion")
            }.collect(CollectLogger)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.reset).setOnClickListener(MenuClickListener(this, 3))
    }

    private class DeviceResetController(
        menu: ResetMenuHandler,
        dialog: DialogFactory,
        popup: Popup,
        action: ActionFactory
    ) : ResetFlow(menu, dialog, popup, action)

    /**
     * Adapts menu calls from ResetFlow for the fragment's actionListener; menu, enabled and clicks
     * are parallel arrays read by the same index.
     */
    private class ResetMenuHandler(private val fragment: DeviceResetFragment) : ActionListener {

        override fun setActionsEnabled(menu: Array<out ActionType>, enabled: BooleanArray, clicks: Array<out Runnable>) {
            //屏蔽上一步菜单
            if (fragment.adasModel.deviceConfig.productCode == "JZ_FWZJ") {
                // Only the first PREV is dropped, and that index is removed from all three arrays
                // to keep them aligned, e.g. menu [PREV, NEXT] with enabled [true, false] becomes
                // [NEXT] with [false].
                val position = menu.indexOf(ActionType.PREV)
                if (position >= 0) {
                    fragment.actionListener.setActionsEnabled(
                        menu.filterIndexed { index, _ ->  index != position}.toTypedArray(),
                        enabled.filterIndexed { index, _ ->  index != position}.toBooleanArray(),
                        clicks.filterIndexed { index, _ ->  index != position}.toTypedArray()
                    )
                    return
                }
            }
            fragment.actionListener.setActionsEnabled(menu, enabled, clicks)
        }

        override fun addActions(menu: Array<out ActionType>, clicks: Array<out Runnable>) {
            // Forwarded unchanged, without the PREV filtering applied above.
            fragment.actionListener.addActions(menu, clicks)
        }

        override fun setActions(menu: Array<out ActionType>, clicks: Array<out Runnable>) {
            // Builds an all-true array of menu.size and routes through setActionsEnabled, so the
            // product-code filter applies here too.
            setActionsEnabled(menu, BooleanArray(menu.size).apply {
                for (i in indices) {
                    set(i, true)
                }
            }, clicks)
        }
    }

    private val menuHandler by lazy {
        ResetMenuHandler(this)
    }

    /**
     * First accessed from MappingCollector1.emit, so dialogFactory, popup and actionFactory must
     * be usable by the first device emission; every action shares this one instance.
     */
    private val presenter by lazy {
        val controller = DeviceResetController(
            menuHandler,
            dialogFactory,
            popup,
            actionFactory
        )
        // Wrap the controller in a proxy backed by the main dispatcher
        val proxy = Proxy.newProxyInstance(
            ResultListener::class.java.classLoader,
            arrayOf(ResultListener::class.java),
            DeviceInvocationHandler(controller, Dispatchers.Main.asExecutor())
        )
        // Each handler registered for the proxy is bound to the proxy itself, and onCreate runs
        // only when the proxy also implements Lifecycle.
        for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
            handler.bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        proxy as ResultListener
    }

    private class MappingFlow1(
        private val upstream: Flow<WaDevice<*>>,
        private val fragment: DeviceResetFragment
    ) : Flow<ResetAction> {

        override suspend fun collect(collector: FlowCollector<ResetAction>) {
            // Cold flow: each collect subscribes to upstream again and maps through a new
            // MappingCollector1.
            upstream.collect(MappingCollector1(collector, fragment))
        }
    }

    private object CollectLogger : FlowCollector<ResetAction> {
        /**
         * Ignores the action and only logs one line per emitted item.
         */
        override suspend fun emit(value: ResetAction) {
            Logger2.log("DeviceResetFragment", "collect")
        }
    }

    private class MappingCollector1(
        private val collector: FlowCollector<ResetAction>,
        private val fragment: DeviceResetFragment
    ) : FlowCollector<WaDevice<*>> {
        override suspend fun emit(value: WaDevice<*>) {
            // Same wrapping steps as presenter, but the handler gets ExecutorHolder's executor
            // instead of the main dispatcher.
            val proxy = Proxy.newProxyInstance(
                ResetAction::class.java.classLoader,
                arrayOf(ResetAction::class.java),
                DeviceInvocationHandler(FeedbackAction(value, fragment.presenter), ExecutorHolder.executor())
            )
            for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
                handler.bind(proxy)
            }
            (proxy as? Lifecycle)?.onCreate()
            val action = proxy as ResetAction
            // Overwrites the previous start lambda, so only the latest device's action is
            // reachable through actionState.
            fragment.actionState.value = {action.start()}
            // Emitted after binding and onCreate, so downstream receives an action that is already
            // set up.
            collector.emit(action)
        }
    }
}
