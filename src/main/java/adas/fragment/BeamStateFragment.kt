/*
 * Shows a live device-state screen with pitch, roll and height readings and an image chosen from
 * two position bytes. onCreate collects adasModel.waDeviceFlow through DeviceActionEmitter. For
 * each emitted device other than WaDevice.NONE, it builds a TouchPresenter behind a DeviceAction
 * proxy and hands it the shared deviceProxy. deviceProxy routes CalibrationListener calls to
 * BeamStateCallback, which writes into the views bound in onViewCreated.
 */
package adas.fragment

import action.DeviceAction
import action.Lifecycle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.calibration.flow.ResetPresenter
import app.device.callback.CalibrationListener
import app.device.callback.DialogFactory
import executor.DirectExecutor
import app.feedback.TouchPresenter
import com.belvorix.adas.R
import device.WaDevice
import proxy.DeviceInvocationHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import java.lang.reflect.Proxy
import java.util.Locale
import data.SensorMessage
import kotlinx.coroutines.asExecutor

class BeamStateFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.adas_layout_dialog_beam_state, container, false)
    }

    override fun getTitle(): String = "NewDeviceStateFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts in onCreate, before any view exists, so callbacks can arrive while the
        // lateinit views are still unassigned.
        lifecycleScope.launchWhenCreated {
            adasModel.waDeviceFlow.collect(DeviceActionEmitter(this@BeamStateFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pitchValue = view.findViewById(R.id.pitch_value)
        rollAngleValue = view.findViewById(R.id.roll_angle_value)
        heightValue = view.findViewById(R.id.height_value)
        deviceImageView = view.findViewById(R.id.device)
    }

    /**
     * Last action passed to BeamStateCallback.onDevice.
     */
    private var currentAction: DeviceAction? = null

    /**
     * Assigned in onViewCreated; reading any of these views earlier throws, which the callbacks'
     * runCatching absorbs.
     */
    lateinit var pitchValue: TextView

    lateinit var rollAngleValue: TextView

    lateinit var heightValue: TextView

    lateinit var deviceImageView: ImageView

    /**
     * Lazy, so requireContext runs only on first access, when the fragment must be attached.
     */
    private val sensorConfig by lazy {
        coil.ImageLoader.Builder(requireContext())
            .components { add(coil.decode.GifDecoder.Factory()) }
            .build()
    }

    /**
     * Built on first access, from DeviceActionEmitter.emit, so every presenter created afterwards
     * shares this one listener instance.
     */
    private val deviceProxy by lazy {
        val callback = BeamStateCallback(this, dialogFactory)
        val executor = Dispatchers.Main.asExecutor()
        // Wraps the callback in a proxy whose handler runs on the main-dispatcher executor
        val proxy = Proxy.newProxyInstance(
            CalibrationListener::class.java.classLoader,
            arrayOf<Class<*>>(CalibrationListener::class.java),
            DeviceInvocationHandler(callback, executor)
        )
        // Each handler reported for the proxy is bound back to the proxy itself before the
        // optional Lifecycle onCreate call.
        val iterator = DeviceInvocationHandler.of(proxy).handlers().iterator()
        while (iterator.hasNext()) {
            (iterator.next() as DeviceInvocationHandler<*>).bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        proxy as CalibrationListener
    }

    private class BeamStateCallback(private val fragment: BeamStateFragment, connection: DialogFactory) : ResetPresenter(connection) {
        override fun onDevice(action: DeviceAction, waDevice: WaDevice<*>) {
            fragment.currentAction = action
        }

        override fun onSensorMessage(sensorMsg: SensorMessage) {
            // Skips updates once the fragment is detached.
            if (!fragment.isAdded) return

            // Any failure, such as unassigned views, is dropped silently.
            runCatching {
                // Pitch and roll are averaged over the two readings
                val pitch = (sensorMsg.firstPitch + sensorMsg.secondPitch) / 2f
                // For example, firstRoll 2.0 and secondRoll 3.0 average to 2.5, shown as "2.5°".
                val roll = (sensorMsg.firstRoll + sensorMsg.secondRoll) / 2f

                // Locale.ENGLISH keeps a dot as the decimal separator on every device locale.
                fragment.pitchValue.text = String.format(Locale.ENGLISH, "%.1f°", pitch)
                fragment.rollAngleValue.text = String.format(Locale.ENGLISH, "%.1f°", roll)
                // Zero decimals round the height, so 152.6 shows as "153mm".
                fragment.heightValue.text = String.format(Locale.ENGLISH, "%.0fmm", sensorMsg.height)
            }
        }

        override fun onByteValues(startPosSpy: Byte, endPosSpy: Byte) {
            if (!fragment.isAdded) return

            runCatching {
                // Only the value 1 is tested. Both at 1 gives down_down, start alone gives
                // down_up, end alone gives up_down, and anything else gives up_up.
                val newResId = when {
                    startPosSpy == 1.toByte() && endPosSpy == 1.toByte() -> R.drawable.adas_target_holder_down_down
                    startPosSpy == 1.toByte() -> R.drawable.adas_target_holder_down_up
                    endPosSpy == 1.toByte() -> R.drawable.adas_target_holder_up_down
                    else -> R.drawable.adas_target_holder_up_up
                }

                // The tag remembers the last resource id, so a repeated combination does not
                // reload the drawable.
                if (fragment.deviceImageView.tag != newResId) {
                    fragment.deviceImageView.setImageResource(newResId)
                    fragment.deviceImageView.tag = newResId
                }
            }
        }
    }

    private class DeviceActionEmitter(private val fragment: BeamStateFragment) : FlowCollector<WaDevice<*>> {

        override suspend fun emit(value: WaDevice<*>) {
            // NONE emissions build nothing.
            if (value == WaDevice.NONE) {
                return
            }

            // A new presenter is made on every emission, reading calibType from adasModel at that
            // moment.
            val presenter = TouchPresenter(
                value,
                fragment.deviceProxy,
                fragment.adasModel.calibConfig.calibType
            )
            val proxy = Proxy.newProxyInstance(
                DeviceAction::class.java.classLoader,
                arrayOf<Class<*>>(DeviceAction::class.java),
                DeviceInvocationHandler(presenter, DirectExecutor.INSTANCE)
            )
            // As with deviceProxy, each handler is bound to the proxy and onCreate runs only if
            // the proxy implements Lifecycle.
            for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
                handler.bind(proxy)
            }
            (proxy as? Lifecycle)?.onCreate()
        }
    }
}
