/*
 * Shows live pitch and roll angles against their standard values. In onCreate it watches
 * adasModel's device flow, and for each device it wraps an AngleFeedSource in a dynamic
 * StartStopMachine proxy, starts it, and destroys it when a newer device replaces it or the scope
 * ends. The feed source reports through angleService, a ConfigListener proxy over
 * PitchRollMessageHandler that is given the main dispatcher as its executor. That handler writes
 * the standards, tolerances and angle views held in this fragment's public fields. The view fields
 * are lateinit and set in onViewCreated, so the handler guards its view writes with isAdded and
 * runCatching.
 */
package adas.fragment

import action.Lifecycle
import adas.action.StartStopMachine
import proxy.ExecutorHolder
import proxy.DeviceInvocationHandler
import adas.view.bindClick
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.asExecutor
import app.device.callback.ConfigListener
import app.feedback.AngleFeedSource
import coil.ImageLoader
import com.belvorix.adas.R
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ui.adas.Logger2

class PitchRollAnglesFragment : BaseFragment() {

    /**
     * Standards stay 0 until PitchRollMessageHandler.onParams overwrites them with Float values
     * from the measure parameters.
     */
    var standardPitch: Float = 0f
    var standardRoll: Float = 0f
    lateinit var standardPTextView: TextView
    lateinit var standardRTextView: TextView
    lateinit var pitchValue: TextView
    lateinit var rollAngleValue: TextView
    lateinit var pitchAngleImageView: ImageView
    lateinit var rollAngleImageView: ImageView
    lateinit var msgTextView: TextView
    /**
     * Tolerances are widened by 0.05 in the handler: with a standard of 2.0 and a tolerance of
     * 0.1, an average of 2.1 counts as in range.
     */
    var pitchTolerance: Float = 0.1f
    var rollTolerance: Float = 0.1f

    // Device callbacks are proxied so that they are delivered on the main thread
    private val angleService by lazy {
        // Built on first access, which happens inside the device flow started in onCreate, so the
        // fragment already exists.
        val handler = PitchRollMessageHandler(
            this,
            actionListener,
            dialogFactory,
            actionFactory,
        )
        val executor = Dispatchers.Main.asExecutor()
        val proxy = Proxy.newProxyInstance(
            ConfigListener::class.java.classLoader,
            arrayOf(ConfigListener::class.java),
            DeviceInvocationHandler(handler, executor)
        )
        // Each handler is given the proxy before onCreate, and onCreate runs only if
        // ConfigListener extends Lifecycle, because a java.lang.reflect.Proxy implements only the
        // interfaces it is given.
        for (proxyHandler in DeviceInvocationHandler.of(proxy).handlers()) {
            proxyHandler.bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        proxy as ConfigListener
    }

    /**
     * Includes the GIF decoder so that the clockwise and counterclockwise drawables animate; it is
     * lazy because requireContext throws before the fragment is attached.
     */
    val imageLoaderProvider by lazy {
        ImageLoader.Builder(requireContext())
            .components {
                add(coil.decode.GifDecoder.Factory())
            }
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.adas_fragment_pitch_roll_angles, container, false)
    }

    /**
     * Both labels use Locale.ENGLISH, so the decimal separator is always a point, for example
     * "1.5°".
     */
    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        standardPTextView = view.findViewById(R.id.tv_standard_pitch_angle)
        // Shows the standards known at this moment, 0.0° unless onParams has already run; onParams
        // rewrites both labels later.
        standardPTextView.text =
            getString(
                R.string.adas_standard_value_s,
                String.format(Locale.ENGLISH, "%.1f°", standardPitch)
            )
        standardRTextView = view.findViewById(R.id.tv_standard_roll_angle)
        standardRTextView.text = getString(
            R.string.adas_standard_value_s,
            String.format(Locale.ENGLISH, "%.1f°", standardRoll)
        )
        pitchValue = view.findViewById(R.id.pitch_value)
        rollAngleValue = view.findViewById(R.id.roll_angle_value)
        pitchAngleImageView = view.findViewById(R.id.iv_pitch_angle)
        rollAngleImageView = view.findViewById(R.id.iv_roll_angle)
        msgTextView = view.findViewById(R.id.msg)

        // A click anywhere on the root view moves on to the semicircle detection screen.
        view.bindClick {
            viewModel.switchFragment(LoadingSemicircleFeedDetectFragment())
        }
    }

    override fun getTitle(): String {
        return "PitchRollAnglesFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels this collection on destroy, which closes the current callbackFlow
        // and runs its awaitClose cleanup.
        lifecycleScope.launch {
            adasModel.waDeviceFlow
                .flatMapLatest { device ->
                    // A new angle action is started for every device and destroyed when it is replaced
                    callbackFlow {
                        // The config is read once for each device, when its feed source is
                        // created.
                        val feedSource = AngleFeedSource(
                            device,
                            angleService,
                            configRepository.currentConfig()
                        )
                        // The feed source uses the shared ExecutorHolder executor, while its
                        // callbacks into angleService use the main executor.
                        val executor = ExecutorHolder.executor()
                        val proxy = Proxy.newProxyInstance(
                            StartStopMachine::class.java.classLoader,
                            arrayOf(StartStopMachine::class.java),
                            DeviceInvocationHandler(feedSource, executor)
                        )
                        for (proxyHandler in DeviceInvocationHandler.of(proxy).handlers()) {
                            proxyHandler.bind(proxy)
                        }
                        (proxy as? Lifecycle)?.onCreate()
                        val angleAction = proxy as StartStopMachine
                        // The action is started before it is sent downstream, so it is already
                        // running when AngleActionEmitter logs it.
                        angleAction.start()
                        send(angleAction)
                        // Keeps this producer open until flatMapLatest cancels it for a newer
                        // device or the scope ends, then destroys the action.
                        awaitClose { angleAction.onDestroy() }
                    }
                }
                .onCompletion { Logger2.log("PitchRollAnglesFragment", "onCompletion") }
                .collect(AngleActionEmitter)
        }
    }
}
