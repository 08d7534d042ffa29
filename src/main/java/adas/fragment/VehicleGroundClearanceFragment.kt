/*
 * Shows and edits a vehicle's ground-clearance height. In onCreate, each device emitted by
 * adasModel.waDeviceFlow is wrapped with a ClearanceMapper in a dynamic ManagedAction proxy. When
 * that proxy differs from the held one, the old action is destroyed and a job restarts that
 * collects the setting's height, converted from meters into the setting's unit. heightState is
 * written both by that collector and by the presenter's onValue, and onViewCreated reads it to
 * seed the edit field. onViewCreated also attaches editor-action and keyboard-layout listeners,
 * which onDestroyView detaches.
 */
package adas.fragment

import action.Lifecycle
import action.ManagedAction
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.calibration.flow.SettingPresenter
import app.feedback.ClearanceMapper
import app.util.AppUtils
import com.belvorix.adas.R
import app.device.callback.FloatListener
import kotlinx.coroutines.asExecutor
import proxy.DeviceInvocationHandler
import proxy.ExecutorHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ui.adas.Logger2
import java.lang.reflect.Proxy

class VehicleGroundClearanceFragment : BaseFragment() {
    /**
     * Built lazily on first use inside the device flow, so one presenter and proxy serve every
     * later device; onValue stores the new height in heightState and forwards it to
     * heightListener().
     */
    private val heightAction = lazy {
        val presenter = object : SettingPresenter(actionListener, dialogFactory, popup, actionFactory) {
            override fun onValue(action: ManagedAction, height: Float?) {
                super.onValue(action, height)
                Logger2.d("VehicleGroundClearanceFragment", "setHeight=$height")
                heightState.value = height
                heightListener().onHeightChanged(height)
            }
        }
        // Presenter calls go through a proxy that runs them on the main-thread executor
        val executor = Dispatchers.Main.asExecutor()
        val proxy = Proxy.newProxyInstance(
            FloatListener::class.java.classLoader,
            arrayOf(FloatListener::class.java),
            DeviceInvocationHandler(presenter, executor),
        )
        // Each handler is bound to the proxy itself; onCreate then runs only if the proxy also
        // implements Lifecycle.
        for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
            (handler as DeviceInvocationHandler<*>).bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        proxy as FloatListener
    }
    @JvmField var heightTextView: TextView? = null
    @JvmField var isReady = false
    /**
     * Height in the display unit, null until a first value arrives.
     */
    @JvmField internal var heightState: MutableStateFlow<Float?> = AppUtils.wrapValue(null)
    /**
     * Proxy whose setting is being collected; replaced, and destroyed, when a different one is
     * emitted.
     */
    private var activeAction: ManagedAction? = null
    private var keyboardLayoutListener: KeyboardLayoutListener? = null

    override fun getTitle(): String =
        "VehicleGroundClearanceFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger2.d("VehicleGroundClearanceFragment", "onCreate")
        lifecycleScope.launch {
            // Local to this coroutine, so cancelling it before each relaunch keeps at most one
            // height collector running.
            var heightJob: Job? = null
            adasModel.waDeviceFlow.map {
                val mapper = ClearanceMapper(it, heightAction.value)
                val executor = ExecutorHolder.executor()
                val proxy = Proxy.newProxyInstance(
                    ManagedAction::class.java.classLoader,
                    arrayOf(ManagedAction::class.java),
                    DeviceInvocationHandler(mapper, executor),
                )
                for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
                    handler.bind(proxy)
                }
                (proxy as? Lifecycle)?.onCreate()
                val action = proxy as ManagedAction
                // A fresh proxy is made on every emission, so this comparison goes through the
                // proxy's equals; only a differing action restarts collection.
                if (activeAction != action) {
                    activeAction?.onDestroy()
                    activeAction = action

                    heightJob?.cancel()
                    heightJob = lifecycleScope.launch {
                        val setting = action.setting()
                        setting.height.collect {
                            if (isReady) {
                                // Set text only if not entered by user
                            } else {
                                heightTextView?.text = it.convertFromMeters(setting.unit).toString()
                            }
                            // Stored whether or not the text was skipped, so the latest height is
                            // kept even before the view exists.
                            heightState.value = it.convertFromMeters(setting.unit)
                        }
                    }
                }
            }.onCompletion {
                Logger2.d("VehicleGroundClearanceFragment", "onCompletion")
            }.collect {
                Logger2.d("VehicleGroundClearanceFragment", "collect")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.adas_fragment_vehicle_ground_clearance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editText: EditText = view.findViewById(R.id.edit_height)

        // Bind current height as predefined value to text input
        heightState.value?.let {
            Logger2.d("VehicleGroundClearanceFragment", "setText")
            // Zero decimals with rounding, e.g. 42.6 becomes "43".
            editText.setText(String.format("%.0f", it))
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                Logger2.d("VehicleGroundClearanceFragment", "addTextChangedListener")
            }
        })
        editText.setOnEditorActionListener(EditorActionListener2(this))

        heightTextView = editText
        // Kept in a field so onDestroyView can remove it.
        val listener = KeyboardLayoutListener(view, this)
        keyboardLayoutListener = listener
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onDestroyView() {
        // The view is off the window by now, and the listener sits in the window's observer.
        keyboardLayoutListener?.let { requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        // Dropped so a later view creation starts with a fresh listener.
        keyboardLayoutListener = null
        super.onDestroyView()
    }
}
