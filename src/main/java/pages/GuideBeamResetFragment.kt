package pages

import action.Lifecycle
import action.ResetAction
import adas.fragment.BaseFragment
import adas.fragment.adasModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.calibration.flow.ResetFlow
import app.device.callback.ResultListener
import app.feedback.FeedbackAction
import com.belvorix.adas.R
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import proxy.DeviceInvocationHandler
import proxy.ExecutorHolder

/**
 * The beam guide-reset step: how to bring the beam back to its zero position, the rig's message,
 * and the rig's reset run through the reset flow (its buttons and result dialogs).
 */
class GuideBeamResetFragment : BaseFragment() {

    private val presenter by lazy {
        val proxy = Proxy.newProxyInstance(
            ResultListener::class.java.classLoader,
            arrayOf(ResultListener::class.java),
            DeviceInvocationHandler(object : ResetFlow(actionListener, dialogFactory, popup, actionFactory) {}, Dispatchers.Main.asExecutor())
        )
        DeviceInvocationHandler.of(proxy).handlers().forEach { it.bind(proxy) }
        (proxy as? Lifecycle)?.onCreate()
        proxy as ResultListener
    }

    override fun getTitle(): String = "GuideBeamResetFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.adas_fragment_beam_reset, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_step1).setText(R.string.adas_guide_reset_step1)
        view.findViewById<TextView>(R.id.tv_step2).setText(R.string.adas_guide_reset_step2)
        view.findViewById<TextView>(R.id.msg).text = adasModel.wifiHelper.deviceMsg.orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            adasModel.waDeviceFlow
                .map {
                    val proxy = Proxy.newProxyInstance(
                        ResetAction::class.java.classLoader,
                        arrayOf(ResetAction::class.java),
                        DeviceInvocationHandler(FeedbackAction(it, presenter), ExecutorHolder.executor())
                    )
                    DeviceInvocationHandler.of(proxy).handlers().forEach { handler -> handler.bind(proxy) }
                    (proxy as? Lifecycle)?.onCreate()
                    proxy as ResetAction
                }
                .collect {}
        }
    }
}
