/*
 * Shows a readiness state for five target slots (lf, rf, lr, rr and calib) and updates it as
 * calibration range messages arrive. The lateinit views are bound in onViewCreated and changed
 * later by an anonymous PassivePresenter inside deviceProxyLazy. That presenter is wrapped in a
 * RangeListener proxy that hands its calls to the main thread. onCreate collects
 * adasModel.waDeviceFlow and builds one TargetStateWatcher per emitted device, each fed with that
 * same shared listener proxy. A calibType of 7 is the only case in which the lf and rf slots show
 * a live state.
 */
package adas.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import coil.ImageLoader
import coil.request.ImageRequest
import com.belvorix.adas.R
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import action.PassiveAction
import action.RangeAction
import action.Lifecycle
import app.device.callback.RangeListener
import app.device.message.CalibrationStateMsg
import app.feedback.TargetStateWatcher
import app.calibration.flow.PassivePresenter
import proxy.ExecutorHolder
import proxy.DeviceInvocationHandler
import device.WaDevice
import ui.adas.Logger2

class TargetStateFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated and then rewritten on each onRangeState call, so these must not be
     * read before the view exists.
     */
    lateinit var tvLfPosition: TextView
    lateinit var tvRfPosition: TextView
    lateinit var ivLfCamera: ImageView
    lateinit var ivRfCamera: ImageView
    lateinit var ivLrCamera: ImageView
    lateinit var ivRrCamera: ImageView
    lateinit var ivCalibCamera: ImageView
    /**
     * The Ok and Bad views work as pairs per slot: onRangeState shows exactly one of them, or
     * hides both for lf and rf when calibType is not 7.
     */
    lateinit var tvLfTargetStatusOk: View
    lateinit var tvRfTargetStatusOk: View
    lateinit var tvLrTargetStatusOk: View
    lateinit var tvRrTargetStatusOk: View
    lateinit var tvCalibTargetStatusOk: View
    lateinit var tvLfTargetStatusBad: View
    lateinit var tvRfTargetStatusBad: View
    lateinit var tvLrTargetStatusBad: View
    lateinit var tvRrTargetStatusBad: View
    lateinit var tvCalibTargetStatusBad: View

    /**
     * Lazy so that requireContext runs only on first use, which is in onViewCreated or
     * onRangeState, both while the fragment is attached. The GifDecoder lets animated GIF
     * resources play rather than show a single frame.
     */
    private val imageLoaderLazy = lazy {
        ImageLoader.Builder(requireContext())
            .components {
                add(coil.decode.GifDecoder.Factory())
            }
            .build()
    }
    private val imageLoader: ImageLoader get() = imageLoaderLazy.value

    /**
     * Inflated without attaching to the container, because the fragment manager adds the returned
     * view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.adas_layout_dialog_target_state, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvLfPosition = view.findViewById(R.id.tv_lf_position)
        tvRfPosition = view.findViewById(R.id.tv_rf_position)
        // The lr and rr position labels stay local because nothing later changes their icons.
        val tvLrPosition: TextView = view.findViewById(R.id.tv_lr_position)
        val tvRrPosition: TextView = view.findViewById(R.id.tv_rr_position)
        ivLfCamera = view.findViewById(R.id.iv_lf_camera)
        ivRfCamera = view.findViewById(R.id.iv_rf_camera)
        ivLrCamera = view.findViewById(R.id.iv_lr_camera)
        ivRrCamera = view.findViewById(R.id.iv_rr_camera)
        ivCalibCamera = view.findViewById(R.id.iv_calib_camera)
        tvLfTargetStatusOk = view.findViewById(R.id.tv_lf_target_status_ok)
        tvRfTargetStatusOk = view.findViewById(R.id.tv_rf_target_status_ok)
        tvLrTargetStatusOk = view.findViewById(R.id.tv_lr_target_status_ok)
        tvRrTargetStatusOk = view.findViewById(R.id.tv_rr_target_status_ok)
        tvCalibTargetStatusOk = view.findViewById(R.id.tv_calib_target_status_ok)
        tvLfTargetStatusBad = view.findViewById(R.id.tv_lf_target_status_bad)
        tvRfTargetStatusBad = view.findViewById(R.id.tv_rf_target_status_bad)
        tvLrTargetStatusBad = view.findViewById(R.id.tv_lr_target_status_bad)
        tvRrTargetStatusBad = view.findViewById(R.id.tv_rr_target_status_bad)
        tvCalibTargetStatusBad = view.findViewById(R.id.tv_calib_target_status_bad)

        // Each of these five ImageViews gets the same drawable through Coil, which loads it
        // asynchronously and binds the result to that view.
        val positions = intArrayOf(
            R.id.iv_lf_target_status_bad,
            R.id.iv_rf_target_status_bad,
            R.id.iv_lr_target_status_bad,
            R.id.iv_rr_target_status_bad,
            R.id.iv_calib_target_status_bad,
        )
        for (id in positions) {
            val targetTargetStatusBad: ImageView = view.findViewById(id)
            imageLoader.enqueue(
                ImageRequest.Builder(targetTargetStatusBad.context).data(
                    R.drawable.adas_ic_target_work
                ).target(targetTargetStatusBad).build()
            )
        }

        // Sets the disabled icon on the lf and rf labels before any message arrives. onRangeState
        // repeats the same calibType check on every update.
        if (adasModel.calibConfig.calibType != 7.toByte()) {
            applyCameraIcon(tvLfPosition, R.drawable.adas_ic_camera_disable)
            applyCameraIcon(tvRfPosition, R.drawable.adas_ic_camera_disable)
        }
    }

    override fun getTitle(): String =
        "TargetStateFragment"

    /**
     * Uses the view's tag as a cache of the last drawable id, so repeated updates with an
     * unchanged state do not rebuild the drawable. For example, two calls with
     * adas_ic_camera_disable set the drawable once and the second returns early. Any other code
     * that writes this TextView's tag would defeat the check.
     */
    fun applyCameraIcon(textView: TextView, @DrawableRes drawable: Int) {
        // The tag holds a boxed Int, and == on Any compares with equals, so equal resource ids
        // match even when they are separate boxes.
        if (textView.tag == drawable) {
            return
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            textView.resources.getDrawable(drawable),
            null,
            null,
            null
        )
        textView.tag = drawable
    }

    /**
     * Built once per fragment and shared by every TargetStateWatcher that the device flow creates.
     * The first access happens inside the flow's map in onCreate.
     */
    val deviceProxyLazy = lazy {
        val presenter = object : PassivePresenter(
            actionListener,
            dialogFactory,
            actionFactory,
        ) {

            // Same tag-based skip as applyCameraIcon, applied to Coil requests. The tag is set
            // right after enqueue, before the image has actually loaded, so a failed load is not
            // retried for the same data.
            fun ImageView.setCameraImage(data: Any?, imageLoader: ImageLoader) {
                if (tag == data) {
                    return
                }
                imageLoader.enqueue(ImageRequest.Builder(this.context).data(data).target(this).build())
                tag = data
            }

            // For each slot, a state byte of exactly 1 selects the ready image and the Ok view,
            // and any other value selects the warn image and the Bad view. For example, lrState =
            // 0 gives warn_rl with tvLrTargetStatusBad visible, and lrState = 1 gives ready_rl
            // with tvLrTargetStatusOk visible.
            override fun onRangeState(msg: CalibrationStateMsg) {
                // Skips updates once the fragment is detached, because the views and
                // requireContext inside imageLoader need an attached fragment.
                if (!isAdded) {
                    return
                }

                // When calibType is not 7, msg.lfState is ignored: the slot shows the none image
                // and both status views are hidden.
                if (adasModel.calibConfig.calibType != 7.toByte()) {
                    applyCameraIcon(tvLfPosition, R.drawable.adas_ic_camera_disable)
                    ivLfCamera.setCameraImage(R.drawable.wa_939_target_state_none, imageLoader)
                    tvLfTargetStatusOk.visibility = View.GONE
                    tvLfTargetStatusBad.visibility = View.GONE
                } else {
                    if (msg.lfState != 1.toByte()) {
                        applyCameraIcon(
                            tvLfPosition,
                            R.drawable.adas_ic_camera_enable
                        )
                        ivLfCamera.setCameraImage(R.drawable.wa_939_target_state_warn_fl, imageLoader)
                        tvLfTargetStatusOk.visibility = View.GONE
                        tvLfTargetStatusBad.visibility = View.VISIBLE
                    } else {
                        applyCameraIcon(
                            tvLfPosition,
                            R.drawable.adas_ic_camera_enable
                        )
                        ivLfCamera.setCameraImage(R.drawable.wa_939_target_state_ready_fl, imageLoader)
                        tvLfTargetStatusOk.visibility = View.VISIBLE
                        tvLfTargetStatusBad.visibility = View.GONE
                    }
                }

                // The rf slot follows the same calibType gating as lf, with rfState and the fr
                // drawables.
                if (adasModel.calibConfig.calibType != 7.toByte()) {
                    applyCameraIcon(tvRfPosition, R.drawable.adas_ic_camera_disable)
                    ivRfCamera.setCameraImage(R.drawable.wa_939_target_state_none, imageLoader)
                    tvRfTargetStatusOk.visibility = View.GONE
                    tvRfTargetStatusBad.visibility = View.GONE
                } else {
                    if (msg.rfState != 1.toByte()) {
                        applyCameraIcon(
                            tvRfPosition,
                            R.drawable.adas_ic_camera_enable
                        )
                        ivRfCamera.setCameraImage(R.drawable.wa_939_target_state_warn_fr, imageLoader)
                        tvRfTargetStatusOk.visibility = View.GONE
                        tvRfTargetStatusBad.visibility = View.VISIBLE
                    } else {
                        applyCameraIcon(
                            tvRfPosition,
                            R.drawable.adas_ic_camera_enable
                        )
                        ivRfCamera.setCameraImage(R.drawable.wa_939_target_state_ready_fr, imageLoader)
                        tvRfTargetStatusOk.visibility = View.VISIBLE
                        tvRfTargetStatusBad.visibility = View.GONE
                    }
                }

                // The lr, rr and calib slots have no calibType check and always reflect the
                // message.
                if (msg.lrState != 1.toByte()) {
                    ivLrCamera.setCameraImage(R.drawable.wa_939_target_state_warn_rl, imageLoader)
                    tvLrTargetStatusOk.visibility = View.GONE
                    tvLrTargetStatusBad.visibility = View.VISIBLE
                } else {
                    ivLrCamera.setCameraImage(R.drawable.wa_939_target_state_ready_rl, imageLoader)
                    tvLrTargetStatusOk.visibility = View.VISIBLE
                    tvLrTargetStatusBad.visibility = View.GONE
                }

                if (msg.rrState != 1.toByte()) {
                    ivRrCamera.setCameraImage(R.drawable.wa_939_target_state_warn_rr, imageLoader)
                    tvRrTargetStatusOk.visibility = View.GONE
                    tvRrTargetStatusBad.visibility = View.VISIBLE
                } else {
                    ivRrCamera.setCameraImage(R.drawable.wa_939_target_state_ready_rr, imageLoader)
                    tvRrTargetStatusOk.visibility = View.VISIBLE
                    tvRrTargetStatusBad.visibility = View.GONE
                }

                // The calib slot is driven by msg.lmState.
                if (msg.lmState != 1.toByte()) {
                    ivCalibCamera.setCameraImage(R.drawable.wa_939_target_state_warn, imageLoader)
                    tvCalibTargetStatusOk.visibility = View.GONE
                    tvCalibTargetStatusBad.visibility = View.VISIBLE
                } else {
                    ivCalibCamera.setCameraImage(R.drawable.wa_939_target_state_ready, imageLoader)
                    tvCalibTargetStatusOk.visibility = View.VISIBLE
                    tvCalibTargetStatusBad.visibility = View.GONE
                }
            }

            override fun onDevice(action: RangeAction, waDevice: WaDevice<*>) {

            }
        }

        // Wrap the presenter in a proxy whose calls are dispatched on the main thread
        val proxy = Proxy.newProxyInstance(
            RangeListener::class.java.classLoader,
            arrayOf(RangeListener::class.java),
            DeviceInvocationHandler(presenter, Dispatchers.Main.asExecutor())
        )
        // Each handler reported for the proxy is bound to the proxy, so calls those handlers make
        // go back through the proxy and its executor. Proxy.newProxyInstance implements only the
        // interfaces listed, so the Lifecycle cast below is non-null only if RangeListener itself
        // extends Lifecycle.
        for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
            handler.bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        // This cast always succeeds, since RangeListener is the interface the proxy was created
        // for.
        proxy as RangeListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection runs until lifecycleScope is cancelled when the fragment is destroyed, or
        // until the flow completes. onCompletion logs in both cases.
        lifecycleScope.launch {
            adasModel.waDeviceFlow.map {
                // The watcher's own calls run on ExecutorHolder's executor. Calls it forwards to
                // the shared listener are moved to the main thread by the inner proxy, so
                // onRangeState can touch views.
                val presenter = TargetStateWatcher(it, deviceProxyLazy.value)
                val proxy = Proxy.newProxyInstance(
                    PassiveAction::class.java.classLoader,
                    arrayOf(PassiveAction::class.java),
                    DeviceInvocationHandler(presenter, ExecutorHolder.executor())
                )
                // Binds this handler to the new PassiveAction proxy, following the same steps as
                // the listener proxy in deviceProxyLazy.
                for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
                    handler.bind(proxy)
                }
                (proxy as? Lifecycle)?.onCreate()
                proxy as PassiveAction
            }.onCompletion {
                Logger2.i("TargetStateFragment", "onCompletion")
            }.collect {
                Logger2.i("TargetStateFragment", "collect")
            }
        }
    }
}
