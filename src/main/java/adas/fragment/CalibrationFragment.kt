/*
 * Hosts a calibration screen whose Compose content and message text follow the calibration state
 * reported to a step listener. Each device emitted by the model's flow gets a fresh calibration
 * task. The task and the listener are each wrapped in a DeviceInvocationHandler proxy and bound.
 * The task is then started with calibrating switched off, and destroyed when the next device
 * arrives or collection ends. The listener proxy is built lazily on first use, so one instance
 * serves every task the fragment creates.
 */
package adas.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import app.calibration.flow.CalibrationStep
import app.common.ViewInsetsHelper
import app.device.callback.ActionListener.ActionType
import app.device.callback.SystemStateListener
import app.device.message.CalibrationStateMsg
import action.Calibrator
import action.Lifecycle
import com.belvorix.adas.R
import device.WaDevice
import proxy.DeviceInvocationHandler
import proxy.ExecutorHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import java.lang.reflect.Proxy

class CalibrationFragment : BaseFragment() {
    /**
     * Structural equality means assigning a message equal to the current one does not mark the
     * state changed, so Compose skips recomposition.
     */
    private val actionState = mutableStateOf<CalibrationStateMsg?>(null, policy = structuralEqualityPolicy())
    /**
     * Built on first access, which happens when the first device's task is created; later tasks
     * reuse this same proxy.
     */
    private val calibrationController: SystemStateListener by lazy {
        val listener = object : CalibrationStep(actionListener, dialogFactory, popup, actionFactory) {
            override fun onDevice(
                action: Calibrator,
                waDevice: WaDevice<*>
            ) {
            }

            override fun onEnter(action: Calibrator) {
                // Actions and handlers are paired by index: PREV, TARGET_FOLLOW and NEXT each get
                // a CalibrationAction of the same type.
                flow.setActions(arrayOf(ActionType.PREV, ActionType.TARGET_FOLLOW, ActionType.NEXT), arrayOf(
                    CalibrationAction(action, ActionType.PREV),
                    CalibrationAction(action, ActionType.TARGET_FOLLOW),
                    CalibrationAction(action, ActionType.NEXT)
                ))
                if (stopped) {
                    stopped = false
                }
                dialogs.dismiss()
            }

            // Feeds both the Compose state and the plain text view; a null message clears the
            // text.
            override fun onCalibrationState(action: CalibrationStateMsg?) {
                actionState.value = action
                msgTextView.text = action?.toString() ?: ""
            }
        }
        // Wrap the listener in a proxy backed by DeviceInvocationHandler
        val instance = Proxy.newProxyInstance(
            SystemStateListener::class.java.classLoader,
            arrayOf(SystemStateListener::class.java),
            DeviceInvocationHandler(listener, Dispatchers.Main.asExecutor())
        )
        // Every handler reported for the proxy is bound to the proxy itself before onCreate, which
        // runs only if the proxy also implements Lifecycle.
        for (handler in DeviceInvocationHandler.of(instance).handlers()) {
            handler.bind(instance)
        }
        (instance as? Lifecycle)?.onCreate()
        instance as SystemStateListener
    }

    private lateinit var msgTextView: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logd("CalibrationFragment", "onCreateView")
        val viewOfScreen = inflater.inflate(R.layout.adas_fragment_calibration, container, false)
        val composeView = viewOfScreen.findViewById<ComposeView>(R.id.compose_view).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CalibrationScreen(actionState.value, settings().code())
            }
        }
        val msgTextView: TextView = viewOfScreen.findViewById(R.id.msg)
        this.msgTextView = msgTextView
        ViewInsetsHelper.attach(viewOfScreen) {
        }
        return viewOfScreen
    }

    override fun getTitle(): String {
        return "CalibrationFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // flatMapLatest cancels the previous device's flow when a new device arrives, which
            // triggers the cleanup paths below.
            adasModel.waDeviceFlow.flatMapLatest { d ->
                callbackFlow<Calibrator> {
                    // A null stored value is passed as 0f.
                    val command = CalibrationDeviceTask(d, calibrationController, settings().code(), settings().value()?: 0f)
                    // Wrap the task in a proxy backed by DeviceInvocationHandler
                    val instance = Proxy.newProxyInstance(
                        Calibrator::class.java.classLoader,
                        arrayOf(Calibrator::class.java),
                        DeviceInvocationHandler(command, ExecutorHolder.executor())
                    )
                    for (handler in DeviceInvocationHandler.of(instance).handlers()) {
                        handler.bind(instance)
                    }
                    (instance as? Lifecycle)?.onCreate()
                    val proxy = instance as Calibrator
                    // Waits 300 ms before turning calibrating off and emitting. Cancellation
                    // during the delay or the send is caught here, because awaitClose is not yet
                    // registered; the proxy is destroyed and the exception rethrown.
                    try {
                        delay(300)
                        proxy.setCalibrating(false)
                        send(proxy)
                    } catch (e: CancellationException) {
                        proxy.onDestroy()
                        throw e
                    }
                    // Keeps the flow open until it is cancelled, then destroys the task proxy.
                    awaitClose { proxy.onDestroy() }
                }
            }
                .onCompletion {
                    logd("CalibrationFragment", "onCompletion")
                }
                .collect{
                    logd("CalibrationFragment", "collect")
                }
        }
    }
}
