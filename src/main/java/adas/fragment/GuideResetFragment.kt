/*
 * Shows the automatic zeroing guide layout and connects it to reset logic. A lazily built
 * ResultListener proxy wraps an anonymous ResetFlow over the collaborators inherited from
 * BaseFragment and runs its calls on the main dispatcher. In onCreate, each device value emitted
 * by the shared model's waDeviceFlow becomes a ResetAction proxy around a FeedbackAction that
 * reports to that presenter.
 */
package adas.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import action.ResetAction
import action.Lifecycle
import app.calibration.flow.ResetFlow
import app.device.callback.ResultListener
import app.feedback.FeedbackAction
import proxy.ExecutorHolder
import proxy.DeviceInvocationHandler
import com.belvorix.adas.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ui.adas.Logger2
import java.lang.reflect.Proxy

/**
 * 自动归零引导图
 */
class GuideResetFragment : BaseFragment() {

    /**
     * Built on first access, which the code below reaches at the first flow emission, so ResetFlow
     * reads actionListener, dialogFactory, popup and actionFactory only at that point.
     */
    private val presenter by lazy {
        val proxy = Proxy.newProxyInstance(
            ResultListener::class.java.classLoader,
            arrayOf(ResultListener::class.java),
            DeviceInvocationHandler(
                object : ResetFlow(
                    actionListener,
                    dialogFactory,
                    popup,
                    actionFactory
                ) {},
                Dispatchers.Main.asExecutor()
            )
        )
        // Let every handler in the chain know the proxy it serves
        DeviceInvocationHandler.of(proxy).handlers().forEach { it.bind(proxy) }
        (proxy as? Lifecycle)?.onCreate()
        // The cast holds because the proxy was created for the ResultListener interface.
        proxy as ResultListener
    }

    override fun getTitle(): String =
        "GuideResetFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.adas_fragment_guide_reset, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection runs in lifecycleScope and is cancelled when the fragment is destroyed.
        // onCompletion logs in that case too, because it also runs on cancellation.
        this.lifecycleScope.launch {
            adasModel.waDeviceFlow
                .map {
                    // Each emission gets a new proxy and a new FeedbackAction, and all of them
                    // share the one presenter. They run on ExecutorHolder's executor, not on the
                    // main one.
                    val proxy = Proxy.newProxyInstance(
                        ResetAction::class.java.classLoader,
                        arrayOf(ResetAction::class.java),
                        DeviceInvocationHandler(FeedbackAction(it, presenter), ExecutorHolder.executor())
                    )
                    DeviceInvocationHandler.of(proxy).handlers().forEach { handler -> handler.bind(proxy) }
                    (proxy as? Lifecycle)?.onCreate()
                    proxy as ResetAction
                }
                .onCompletion {
                    // 流完成时执行的操作
                    Logger2.log("GuideResetFragment", "onCompletion")
                }
                .collect {
                    // 收集数据
                    Logger2.log("GuideResetFragment", "collect")
                }
        }
    }

}
