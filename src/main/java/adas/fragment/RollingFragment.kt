/*
 * Shows the rolling measurement screen in a ComposeView that renders rollingState. On creation it
 * collects adasModel.waDeviceFlow through RollingFlow, which builds a RollingMachine proxy per
 * device. That proxy's handler reports to viewModel, a proxied RollingActionReceiver, which stores
 * RollingMeasureState messages into rollingState. The machines reaching the end of the flow are
 * only logged.
 */
package adas.fragment

import action.Lifecycle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.device.callback.SystemInfoListener
import com.belvorix.adas.R
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ui.adas.Logger2
import app.device.message.RollingMeasureState
import proxy.DeviceInvocationHandler
import androidx.lifecycle.lifecycleScope
import screen.RollingMeasureContent
import java.lang.reflect.Proxy

class RollingFragment : BaseFragment() {

    /**
     * Null until the first RollingMeasureState arrives, so RollingMeasureContent first composes
     * with null.
     */
    val rollingState = mutableStateOf<RollingMeasureState?>(null)

    /**
     * Created on first access, which comes from RollingMapCollector's first device; later devices
     * reuse this proxy.
     */
    val viewModel: SystemInfoListener by lazy {
        RollingActionReceiver(
            this, actionListener, dialogFactory, actionFactory
        ).let { listener ->
            // The receiver is reached through a proxy whose calls go to the main dispatcher's executor
            val proxy = Proxy.newProxyInstance(
                SystemInfoListener::class.java.classLoader,
                arrayOf(SystemInfoListener::class.java),
                DeviceInvocationHandler(listener, Dispatchers.Main.asExecutor())
            )
            val iterator = DeviceInvocationHandler.of(proxy).handlers().iterator()
            while (iterator.hasNext()) {
                (iterator.next() as DeviceInvocationHandler<*>).bind(proxy)
            }
            (proxy as? Lifecycle)?.onCreate()
            proxy as SystemInfoListener
        }
    }

    override fun getTitle(): String {
        return "RollingFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger2.log(TAG, "onCreateView")
        val view = inflater.inflate(R.layout.adas_fragment_rolling, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        // The composition is disposed when the view tree's lifecycle is destroyed, so it follows
        // the fragment's view rather than window attachment.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            RollingMeasureContent(rollingState.value)
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Plain launch keeps collecting while the fragment is stopped; collection ends only when
        // lifecycleScope is cancelled on destroy.
        lifecycleScope.launch {
            RollingFlow(adasModel.waDeviceFlow, this@RollingFragment)
                .onCompletion { cause -> RollingCompletionHandler()(this, cause) }
                .collect(RollingLogCollector)
        }
    }

    companion object {
        const val TAG = "RollingFragment"
    }
}
