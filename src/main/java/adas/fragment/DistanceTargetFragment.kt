/*
 * Shows live distance-target feedback for the measuring position held by a DistancePresenter. A
 * TaskListener proxy wraps TargetUpdateAction with the main-dispatcher executor, and each device
 * emitted by adasModel.waDeviceFlow is wrapped, together with that controller, in a
 * FeedbackHandler behind a new Timer2 proxy. The newest Timer2 replaces and destroys the previous
 * one held in `action`, and outside ADASActivity it is given the position as its duration and
 * started after a short pause. Each payload given to onPayload updates a shared stored value in
 * DiagData and, while the view exists, the height, camera icon, status views and debug text.
 */
package adas.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.calibration.flow.FlowAction
import app.common.ViewInsetsHelper
import action.ActionFactory
import action.Lifecycle
import action.Timer2
import app.device.callback.ActionListener
import app.device.callback.DialogFactory
import app.device.callback.TaskListener
import proxy.DeviceInvocationHandler
import proxy.ExecutorHolder
import app.feedback.FeedbackHandler
import coil.ImageLoader
import coil.load
import com.belvorix.adas.ADASActivity
import com.belvorix.adas.DiagData
import com.belvorix.adas.R
import device.WaDevice
import app.device.event.Payload
import java.lang.reflect.Proxy
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.adas.Logger2

class DistanceTargetFragment : BaseFragment() {

    private lateinit var heightTextView: TextView
    private lateinit var alignMiddleWayGroup: RadioGroup
    private lateinit var cameraImageView: ImageView
    private lateinit var targetStatusOKView: View
    private lateinit var targetStatusBadView: View
    private lateinit var targetStatusWorkView: View
    private lateinit var targetStatusWorkTextView: TextView
    private lateinit var msgTextView: TextView
    /**
     * Built lazily because requireContext needs an attached fragment; the first use is in
     * onViewCreated, so onPayload later reuses the same GIF-capable loader for the camera image.
     */
    private val imageLoader by lazy {
        ImageLoader.Builder(requireContext())
            .components {
                add(coil.decode.GifDecoder.Factory())
            }
            .build()
    }
    /**
     * The Timer2 currently in use: set in the flow's collect, replaced when a different timer
     * arrives, and stopped and destroyed in onDestroy.
     */
    @JvmField
    var action: Timer2? = null

    /**
     * Starts at DEFAULT_STATE; getHelper and uiState both return this same instance, so every
     * position read below sees one shared state.
     */
    private val helper = DistancePresenter(DEFAULT_STATE)

    fun getHelper(): DistancePresenter = helper

    fun uiState(): DistancePresenter = helper

    /**
     * Created on first access, which happens when the first device is mapped in onCreate's flow.
     * Each handler is bound to the proxy, and onCreate is called if the proxy also implements
     * Lifecycle. The main-dispatcher executor is handed in alongside TargetUpdateAction, whose
     * onPayload touches views.
     */
    private val controller: TaskListener by lazy {
        Proxy.newProxyInstance(
            TaskListener::class.java.classLoader,
            arrayOf(TaskListener::class.java),
            DeviceInvocationHandler(
                TargetUpdateAction(this, actionListener, dialogFactory, actionFactory),
                Dispatchers.Main.asExecutor()
            )
        ).let { proxy ->
            DeviceInvocationHandler.of(proxy).handlers().forEach { handler -> handler.bind(proxy) }
            (proxy as? Lifecycle)?.onCreate()
            proxy as TaskListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.adas_fragment_distance_target,
            container,
            false,
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the position afresh on every call, so the radio listener can rerun it after a
        // change. Positions 1, 2 and 3 map to backgrounds a, c and b in that order, and any other
        // value falls back to position 1's background, title and description.
        fun updateBackground() {
            val image = view.findViewById<ImageView>(R.id.image)
            val bgResTmp = when (uiState().position()) {
                1 -> R.drawable.adas_distance_target_bg_a
                2 -> R.drawable.adas_distance_target_bg_c
                3 -> R.drawable.adas_distance_target_bg_b
                else -> R.drawable.adas_distance_target_bg_a
            }
            image.setImageResource(bgResTmp)
            val text = uiState().tipText()
            // With no tip text the position's own title and description are shown; otherwise the
            // title is hidden and cleared, and the tip text takes the description's place.
            if (text.isNullOrEmpty()) {
                view.findViewById<View>(R.id.tv_tips_title).isGone = false
                //标题
                view.findViewById<TextView>(R.id.tv_tips_title).text = getString(
                    when (uiState().position()) {
                        1 -> R.string.adas_distance_measure_position_license_plate
                        2 -> R.string.adas_distance_measure_position_front_windshield
                        3 -> R.string.adas_distance_measure_position_front_wheel
                        else -> R.string.adas_distance_measure_position_license_plate
                    }
                )
                //内容
                view.findViewById<TextView>(R.id.tv_tips_desc).text = getString(
                    when (uiState().position()) {
                        1 -> R.string.adas_distance_measure_position_desc_license_plate
                        2 -> R.string.adas_distance_measure_position_desc_front_windshield
                        3 -> R.string.adas_distance_measure_position_desc_front_wheel
                        else -> R.string.adas_distance_measure_position_desc_license_plate
                    }
                )
            } else {
                view.findViewById<View>(R.id.tv_tips_title).isGone = true
                view.findViewById<TextView>(R.id.tv_tips_title).text = ""
                view.findViewById<TextView>(R.id.tv_tips_desc).text =
                    uiState().tipText()
            }

            // These two are complementary: position 1 shows the distance card and hides the camera
            // panel, and every other position does the reverse.
            view.findViewById<View>(R.id.cardview_distance).isVisible =
                uiState().position() == 1
            view.findViewById<View>(R.id.cl_camera).isGone =
                uiState().position() == 1
        }
        updateBackground()
        this.heightTextView = view.findViewById(R.id.tv_height)
        alignMiddleWayGroup = view.findViewById(R.id.alignMiddleWay)
        // Only inside ADASActivity does a selection change refresh the background and tips;
        // elsewhere they stay as first drawn.
        if (activity is ADASActivity) {
            alignMiddleWayGroup.setOnCheckedChangeListener(RadioSelectionListener(this) {
                updateBackground()
            })
        }
        val position: TextView = view.findViewById(R.id.tv_position)
        this.cameraImageView = view.findViewById(R.id.iv_camera)

        this.targetStatusOKView = view.findViewById(R.id.ll_target_status_ok)
        this.targetStatusBadView = view.findViewById(R.id.ll_target_status_bad)
        this.targetStatusWorkView = view.findViewById(R.id.ll_target_status_work)
        val workImage = view.findViewById<ImageView>(R.id.iv_target_status_work)
        val workIconRes = R.drawable.adas_ic_target_work
        // Loaded through the GIF-capable loader so an animated work icon can play.
        workImage.load(workIconRes, imageLoader)
        this.targetStatusWorkTextView = view.findViewById(R.id.tv_target_status_work)
        this.msgTextView = view.findViewById(R.id.msg)
        ViewInsetsHelper.attach(view) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection is tied to lifecycleScope, so it runs from onCreate until the fragment is
        // destroyed.
        lifecycleScope.launch {
            adasModel.waDeviceFlow
                .map { device ->
                    Proxy.newProxyInstance(
                        Timer2::class.java.classLoader,
                        arrayOf(Timer2::class.java),
                        DeviceInvocationHandler(
                            FeedbackHandler(device, controller),
                            ExecutorHolder.executor()
                        )
                    ).let { proxy ->
                        DeviceInvocationHandler.of(proxy).handlers().forEach { handler -> handler.bind(proxy) }
                        (proxy as? Lifecycle)?.onCreate()
                        proxy as Timer2
                    }
                }.onEach { timer ->
                    val isADAS = activity is ADASActivity
                    // Outside ADASActivity the timer's duration is set to the position number (1
                    // for the licence plate) and it starts 300 ms later; inside ADASActivity it is
                    // only stored, not started here.
                    if (!isADAS) {
                        timer.setDuration(uiState().position())
                        delay(300L)
                        timer.start()
                    }
                }.onCompletion {
                    Logger2.log("DistanceTargetFragment", "onCompletion")
                }.collect { timer ->
                    if (action != timer) {
                        action?.onDestroy()
                        action = timer
                    }
                    Logger2.log("DistanceTargetFragment", "collect")
                }


        }
    }

    /**
     * The current timer is stopped before it is destroyed, and both happen before the base class
     * tears down.
     */
    override fun onDestroy() {
        action?.stop()
        action?.onDestroy()
        super.onDestroy()
    }

    override fun getTitle(): String = "DistanceTargetFragment"

    companion object {
        /** The position chosen until the user picks one: the licence plate. */
        const val DEFAULT_STATE = 1
    }

    /**
     * Turns controller calls into on-screen actions and view updates, holding the fragment to
     * reach its views and presenter.
     */
    class TargetUpdateAction(
        private val fragment: DistanceTargetFragment,
        listener: ActionListener,
        f: DialogFactory,
        fxx: ActionFactory,
    ) :
        FlowAction<Timer2>(listener, f, fxx) {
        override fun onEnter(action: Timer2) {
            // Mode 1 offers only PREV and NEXT; any other mode inserts RESTART_TARGET_DISTANCE
            // between them. Each Step is listed in the same order as its action type.
            if (mode == 1) {
                actionListener.setActions(
                    arrayOf(ActionListener.ActionType.PREV, ActionListener.ActionType.NEXT),
                    arrayOf(
                        Step(action, ActionListener.ActionType.PREV),
                        Step(action, ActionListener.ActionType.NEXT)
                    )
                )
            } else {
                actionListener.setActions(
                    arrayOf(
                        ActionListener.ActionType.PREV,
                        ActionListener.ActionType.RESTART_TARGET_DISTANCE,
                        ActionListener.ActionType.NEXT
                    ),
                    arrayOf(
                        Step(action, ActionListener.ActionType.PREV),
                        Step(
                            action,
                            ActionListener.ActionType.RESTART_TARGET_DISTANCE
                        ),
                        Step(action, ActionListener.ActionType.NEXT)
                    )
                )
            }
        }

        /**
         * Device changes need no handling here.
         */
        override fun onDevice(action: Timer2, waDevice: WaDevice<*>) {

        }

        override fun onPayload(adasTargetMsg: Payload) {
            val lastTemp = DiagData.defaultValue
            // The stored value tracks distance minus 50 and only moves on changes above 20. For
            // example, with 100 stored, a distance of 175 gives 125, a difference of 25, so 125 is
            // stored; a distance of 160 gives 110, a difference of 10, so 100 stays. A difference
            // of exactly 20 is not stored.
            val temp = adasTargetMsg.distance - 50
            val tmp = abs(lastTemp - temp)
            // Only remember the new value once it moved far enough from the stored one
            if (tmp > 20) {
                DiagData.defaultValue = temp
            }
            // The stored value is updated first, so it still changes when the fragment is
            // detached or has no view yet. Only the view updates below are skipped then.
            if (!fragment.isAdded || fragment.view == null) {
                return
            }
            // Rounded to a whole number using the default locale.
            fragment.heightTextView.text = String.format("%.0f", adasTargetMsg.distance)
            // The target counts as good only when status is not 2 and the second flag is 0; flags
            // must hold at least two entries or this throws.
            val good =
                if (adasTargetMsg.status != 2) {
                    0 == adasTargetMsg.flags[1].toInt()
                } else {
                    false
                }
            val imageId =
                (if (good) R.drawable.camera_lr else R.drawable.camera_bad)
            // The tag remembers the drawable last loaded, so the image is reloaded only when it
            // changes. The tag starts null, so the first payload always loads.
            if (fragment.cameraImageView.tag != imageId) {
                fragment.cameraImageView.load(imageId, fragment.imageLoader)
                fragment.cameraImageView.tag = imageId
            }
            // Exactly one of the OK and work views is visible; the bad-status view is left
            // unchanged here.
            fragment.targetStatusOKView.isInvisible = !good
            fragment.targetStatusWorkView.isInvisible = good

            // Debug text joining the payload's and presenter's string forms.
            fragment.msgTextView.text = "$adasTargetMsg\n${fragment.uiState()}"

            // Position 1 always shows the loading text. Other positions show loading while the
            // distance is exactly 0 and keeping once any distance is reported.
            if (fragment.uiState().position() == 1) {
                setStatusText(fragment.targetStatusWorkTextView, R.string.adas_target_loading)
            } else {
                val showFixedW9 = adasTargetMsg.distance == 0f
                if (showFixedW9) {
                    setStatusText(fragment.targetStatusWorkTextView, R.string.adas_target_loading)
                } else {
                    setStatusText(fragment.targetStatusWorkTextView, R.string.adas_target_keeping)
                }
            }


        }

        /**
         * The tag caches the string resource last set, so repeated payloads with the same status
         * skip setText.
         */
        private fun setStatusText(tv: TextView, @StringRes textResId: Int) {
            if (tv.tag == textResId) {
                return
            }
            tv.setText(textResId)
            tv.tag = textResId
        }
    }
}
