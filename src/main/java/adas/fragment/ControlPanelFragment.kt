/*
 * Drives a calibration control panel: press-and-hold buttons move, raise and rotate a rack, a
 * reset button sits beside them, and labels show how far the motor can still go in the selected
 * direction. Devices arrive from adasModel.waDeviceFlow while the fragment is started.
 * ActionCollector wraps each real device in a DeviceAction proxy around a TouchPresenter, which is
 * handed the CalibrationListener proxy held in service. Callbacks on that proxy reach
 * ControlPanelCallback, which stores action and motorRange and redraws the guidelines and rack
 * images. Touch listeners set mode, moveRepeat sends the start and keep-alive commands through
 * action, and MoveCancelHandler sends the stop.
 */
package adas.fragment

import action.DeviceAction
import action.Lifecycle
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import app.calibration.flow.ResetPresenter
import app.device.callback.CalibrationListener
import app.device.callback.DialogFactory
import com.belvorix.adas.R
import device.WaDevice
import executor.DirectExecutor
import app.feedback.TouchPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import listener.ResetClickListener
import ui.adas.Logger2
import app.protocol.response.MotorRangeResp
import proxy.DeviceInvocationHandler
import data.SensorMessage
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Proxy
import java.util.Locale

/**
 * Holds the shared state that the nested callbacks write into. action and motorRange arrive
 * asynchronously and stay null until the device layer reports them, so every use of them goes
 * through a null-safe call.
 */
class ControlPanelFragment : BaseFragment() {

    companion object {
        /**
         * Mode codes stored in mode. NONE is the start value, and both NONE and RESET make setMode
         * hide every label rather than choose a text.
         */
        private const val CALIB_FUNC_TYPE_NONE = 1
        private const val CALIB_FUNC_TYPE_MOVE_FORWARD = 2
        private const val CALIB_FUNC_TYPE_MOVE_BACKWARD = 3
        private const val CALIB_FUNC_TYPE_MOVE_LEFT = 4
        private const val CALIB_FUNC_TYPE_MOVE_RIGHT = 5
        private const val CALIB_FUNC_TYPE_MOVE_UP = 6
        private const val CALIB_FUNC_TYPE_MOVE_DOWN = 7
        private const val CALIB_FUNC_TYPE_ROTATE_LEFT = 8
        private const val CALIB_FUNC_TYPE_ROTATE_RIGHT = 9
        private const val CALIB_FUNC_TYPE_RESET = 10

        // Pause between repeated move commands while a button is held down
        private const val CALIB_RESET_DELAY = 500L

        // Scale applied to the rack drawing's rotation
        private const val ROTATE_ANGLE = 5F
    }

    override fun getTitle() = "ControlPanelFragment"

    /**
     * Latest range report from the device. It is null until the first onMotorRange callback, and
     * while it is null setMode shows an empty range text.
     */
    private var motorRange: MotorRangeResp? = null

    /**
     * Command interface for the connected device, written by ControlPanelCallback.onDevice. While
     * it is null, moveRepeat and MoveCancelHandler send nothing.
     */
    internal var action: DeviceAction? = null
    private lateinit var deviceVLine: Guideline
    private lateinit var deviceHLine: Guideline
    private lateinit var horizontalRack: ImageView

    /**
     * The second guideline and rack image belong to the height view. deviceHLine2 follows the
     * up/down split, and horizontalRack2 follows the live sensor angles.
     */
    private lateinit var deviceHLine2: Guideline
    private lateinit var horizontalRack2: ImageView
    /**
     * Currently selected function, one of the CALIB_FUNC_TYPE codes. formatRange reads it, so it
     * must be set before a range is formatted.
     */
    @JvmField var mode = CALIB_FUNC_TYPE_NONE

    var touchJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.adas_layout_dialog_control_panel, container, false)
    }

    private lateinit var tvBehavior: TextView
    private lateinit var tvRange: TextView
    private lateinit var tvUnit: TextView

    /**
     * The second label set mirrors the first and is shown only for the up and down functions.
     */
    private lateinit var tvBehavior2: TextView
    private lateinit var tvRange2: TextView
    private lateinit var tvUnit2: TextView

    /**
     * Built on first access, which happens when ActionCollector receives a device. The invocation
     * handler is given the main-dispatcher executor, and each of its handlers is bound to the
     * proxy before the proxy is returned. onCreate runs once if the proxy also implements
     * Lifecycle.
     */
    private val service: CalibrationListener by lazy {
        val presenter = ControlPanelCallback(this,dialogFactory)
        val proxy = Proxy.newProxyInstance(
            CalibrationListener::class.java.classLoader,
            arrayOf(CalibrationListener::class.java),
            DeviceInvocationHandler(presenter, Dispatchers.Main.asExecutor())
        )
        for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
            handler.bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        proxy as CalibrationListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // launchWhenStarted suspends collection while the fragment is below STARTED, so device
        // changes are handled only while the panel is started.
        lifecycleScope.launchWhenStarted {
            adasModel.waDeviceFlow.collect(ActionCollector(this@ControlPanelFragment))
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each direction button gets a press-and-hold listener whose click callback only selects
        // the mode and updates the labels.
        view.findViewById<View>(R.id.iv_horizontal_forward).setRepeatTouchListener(clickListener = {
            setMode(CALIB_FUNC_TYPE_MOVE_FORWARD)
        })
        view.findViewById<View>(R.id.iv_horizontal_backward).setRepeatTouchListener(clickListener = {
            setMode(CALIB_FUNC_TYPE_MOVE_BACKWARD)
        })
        view.findViewById<View>(R.id.iv_horizontal_left).setRepeatTouchListener(clickListener = {
            setMode(CALIB_FUNC_TYPE_MOVE_LEFT)
        })
        view.findViewById<View>(R.id.iv_horizontal_right).setRepeatTouchListener(clickListener = {
            setMode(CALIB_FUNC_TYPE_MOVE_RIGHT)
        })
        view.findViewById<View>(R.id.iv_vertical_up).setRepeatTouchListener(clickListener = {
            setMode(CALIB_FUNC_TYPE_MOVE_UP)
        })
        view.findViewById<View>(R.id.iv_vertical_down).setRepeatTouchListener(clickListener = {
            setMode(CALIB_FUNC_TYPE_MOVE_DOWN)
        })
        view.findViewById<View>(R.id.iv_rotate_l).setRepeatTouchListener(clickListener = {
            setMode(CALIB_FUNC_TYPE_ROTATE_LEFT)
        })
        view.findViewById<View>(R.id.iv_rotate_r).setRepeatTouchListener(clickListener = {
            setMode(CALIB_FUNC_TYPE_ROTATE_RIGHT)
        })

        // Reset uses a plain click listener instead of the repeating touch listener.
        view.findViewById<View>(R.id.iv_reset).setOnClickListener(ResetClickListener(this))

        tvBehavior = view.findViewById(R.id.tv_behavior)
        tvRange = view.findViewById(R.id.tv_range)
        tvUnit = view.findViewById(R.id.tv_unit)

        tvBehavior2 = view.findViewById(R.id.tv_behavior2)
        tvRange2 = view.findViewById(R.id.tv_range2)
        tvUnit2 = view.findViewById(R.id.tv_unit2)

        deviceVLine = view.findViewById(R.id.device_v_line)
        deviceHLine = view.findViewById(R.id.device_h_line)
        val deviceVLine2: Guideline = view.findViewById(R.id.device_v_line2)
        deviceHLine2 = view.findViewById(R.id.device_h_line2)

        horizontalRack = view.findViewById(R.id.horizontal_rack)

        horizontalRack2 = view.findViewById(R.id.horizontal_rack2)
    }




    /**
     * Does nothing when func equals the current mode, so repeated callbacks while a button is held
     * leave the labels untouched.
     */
    fun setMode(func: Int) {
        if (mode != func) {
            // mode must change before formatRange runs below, because formatRange picks both its
            // pattern and its value from mode.
            mode = func

            val unitResId = when(func){
                // NONE and RESET hide both label sets and return early, but mode has already been
                // updated above.
                CALIB_FUNC_TYPE_NONE,CALIB_FUNC_TYPE_RESET ->{
                    tvBehavior.visibility = View.GONE
                    tvRange.visibility = View.GONE
                    tvUnit.visibility = View.GONE
                    tvBehavior2.visibility = View.GONE
                    tvRange2.visibility = View.GONE
                    tvUnit2.visibility = View.GONE
                    return
                }
                // Rotation is shown in degrees, and every movement is shown in millimetres.
                CALIB_FUNC_TYPE_ROTATE_LEFT,
                CALIB_FUNC_TYPE_ROTATE_RIGHT ->{
                    R.string.adas_unit_degrees
                }
                else ->{
                    R.string.adas_unit_mm
                }
            }
            tvUnit.setText(unitResId)
            val behaviorResId = when(func){
                CALIB_FUNC_TYPE_MOVE_FORWARD ->{
                    R.string.adas_move_forward_range
                }
                CALIB_FUNC_TYPE_MOVE_BACKWARD ->{
                    R.string.adas_move_backward_range
                }
                CALIB_FUNC_TYPE_MOVE_LEFT ->{
                    R.string.adas_move_left_range
                }
                CALIB_FUNC_TYPE_MOVE_RIGHT ->{
                    R.string.adas_move_right_range
                }
                CALIB_FUNC_TYPE_MOVE_UP ->{
                    R.string.adas_move_up_range
                }
                CALIB_FUNC_TYPE_MOVE_DOWN ->{
                    R.string.adas_move_down_range
                }
                CALIB_FUNC_TYPE_ROTATE_LEFT ->{
                    R.string.adas_rotate_left_range
                }
                CALIB_FUNC_TYPE_ROTATE_RIGHT ->{
                    R.string.adas_rotate_right_range
                }
                else ->{
                    R.string.adas_unknown
                }
            }
            tvBehavior.setText(behaviorResId)
            // Stays empty until a range report has arrived; onMotorRange fills it in later.
            val rangeStr = motorRange?.run{
                formatRange(this)
            }?:""
            tvRange.setText(rangeStr)

            // Both label sets always carry the same text; only the visibility below decides which
            // set is seen.
            tvUnit2.setText(tvUnit.text)
            tvBehavior2.setText(tvBehavior.text)
            tvRange2.setText(tvRange.text)

            // Up and down use the second set beside the height view. Every other movement and
            // rotation mode uses the first set.
            if (mode == CALIB_FUNC_TYPE_MOVE_UP || mode == CALIB_FUNC_TYPE_MOVE_DOWN) {
                tvBehavior.visibility = View.GONE
                tvRange.visibility = View.GONE
                tvUnit.visibility = View.GONE

                tvBehavior2.visibility = View.VISIBLE
                tvRange2.visibility = View.VISIBLE
                tvUnit2.visibility = View.VISIBLE
            } else {
                tvBehavior.visibility = View.VISIBLE
                tvRange.visibility = View.VISIBLE
                tvUnit.visibility = View.VISIBLE

                tvBehavior2.visibility = View.GONE
                tvRange2.visibility = View.GONE
                tvUnit2.visibility = View.GONE
            }
        }
    }

    /**
     * Picks the range for the current mode and formats it with a fixed English locale, so the
     * decimal separator is a dot whatever the device language. Rotation gets one decimal and
     * movement none: angleDeleteRange 2.36 in ROTATE_LEFT gives "2.4", and moveRangeF 12.6 in
     * MOVE_FORWARD gives "13". Modes without a range format 0 as "0".
     */
    fun formatRange(motorRange: MotorRangeResp): String {
        val lanuage = Locale.ENGLISH

        val pattern = when(mode){
            CALIB_FUNC_TYPE_ROTATE_LEFT,
            CALIB_FUNC_TYPE_ROTATE_RIGHT -> "%.1f"
            else -> "%.0f"
        }

        val rangeFloat = when(mode){
            CALIB_FUNC_TYPE_MOVE_FORWARD ->{
                motorRange.moveRangeF
            }
            CALIB_FUNC_TYPE_MOVE_BACKWARD ->{
                motorRange.moveRangeB
            }
            CALIB_FUNC_TYPE_MOVE_LEFT ->{
                motorRange.moveRangeL
            }
            CALIB_FUNC_TYPE_MOVE_RIGHT ->{
                motorRange.moveRangeR
            }
            CALIB_FUNC_TYPE_MOVE_UP ->{
                motorRange.heightUpRange
            }
            CALIB_FUNC_TYPE_MOVE_DOWN ->{
                motorRange.heightDownRange
            }
            CALIB_FUNC_TYPE_ROTATE_LEFT ->{
                motorRange.angleDeleteRange
            }
            CALIB_FUNC_TYPE_ROTATE_RIGHT ->{
                motorRange.angleAddRange
            }
            else ->{
                0F
            }
        }
        return String.format(lanuage,pattern, rangeFloat)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun View.setRepeatTouchListener(clickListener: () -> Unit) {
        // The FenderTouchListener receives the fragment as well as the callback. The annotation
        // silences the lint warning about touch listeners that do not call performClick.
        setOnTouchListener(
            FenderTouchListener(
                this@ControlPanelFragment,
                clickListener
            )
        )
    }

    /**
     * Sends startTouch once, then keepTouch every CALIB_RESET_DELAY until the coroutine is
     * cancelled, so holding for 1.2 s sends one start and two keep commands. Cancellation ends the
     * loop either at an isActive check or by delay throwing. The stop command is not sent here but
     * by MoveCancelHandler. A null direction keeps the timing but sends nothing.
     */
    suspend fun CoroutineScope.moveRepeat(direction:Byte?){
        direction?.let {
            action?.startTouch(it)
        }
        if (!isActive) return
        delay(CALIB_RESET_DELAY)
        while (true) {
            direction?.let {
                action?.keepTouch(it)
            }
            if (!isActive) return
            delay(CALIB_RESET_DELAY)
        }
    }

    /**
     * Shaped as a coroutine completion handler. Whenever it is invoked, with a null cause or an
     * exception, it sends stopTouch for the same direction, provided action is set.
     */
    class MoveCancelHandler(private val direction:Byte?,private val fragment: ControlPanelFragment) : Function1<Throwable?, Unit> {
        override fun invoke(cause: Throwable?) {
            direction?.let {
                fragment.action?.stopTouch(it)
            }
        }
    }

    /**
     * Receives device callbacks through the service proxy and writes the results into the
     * fragment.
     */
    private class ControlPanelCallback(private val fragment: ControlPanelFragment,dialogFactory: DialogFactory) : ResetPresenter(dialogFactory){

        override fun onDevice(action: DeviceAction, device: WaDevice<*>) {
            // Replaces any earlier action, so later button presses command this device.
            fragment.action = action as DeviceAction
        }

        override fun onMotorRange(motorRangeResp: MotorRangeResp) {
            // The range is stored before the isAdded check, so a later setMode can still format it
            // even if no view update happens now.
            fragment.motorRange = motorRangeResp
            if (fragment.isAdded){
                try {
                    fragment.tvRange.text = fragment.formatRange(motorRangeResp)
                    fragment.tvRange2.text = fragment.tvRange.text

                    // Each guideline sits at one side's share of the total range: moveRangeL 30
                    // and moveRangeR 10 put the vertical line at 30 / 40 = 0.75 of the width.
                    fragment.deviceVLine.setGuidelinePercent(motorRangeResp.moveRangeL / (motorRangeResp.moveRangeL + motorRangeResp.moveRangeR))
                    fragment.deviceHLine.setGuidelinePercent(motorRangeResp.moveRangeF / (motorRangeResp.moveRangeF + motorRangeResp.moveRangeB))

                    fragment.deviceHLine2.setGuidelinePercent(motorRangeResp.heightUpRange / (motorRangeResp.heightUpRange + motorRangeResp.heightDownRange))

                    // Tilts the rack by at most ROTATE_ANGLE degrees for non-negative ranges,
                    // positive when angleDeleteRange is larger: angleDeleteRange 3 and
                    // angleAddRange 1 give 5 * (3 - 1) / 4 = 2.5.
                    fragment.horizontalRack.rotation = ROTATE_ANGLE * (motorRangeResp.angleDeleteRange - motorRangeResp.angleAddRange) / (motorRangeResp.angleAddRange + motorRangeResp.angleDeleteRange)

                } catch (e: Throwable) {
                    // Any throwable from the view updates is printed and also logged with its full
                    // stack trace, and is not rethrown.
                    e.printStackTrace()
                    val writer = StringWriter()
                    val printWriter = PrintWriter(writer)
                    e.printStackTrace(printWriter)
                    printWriter.flush()
                    val stackTrace = writer.toString()
                    Logger2.log("lhc","showMotorRange$stackTrace")
                }
            }
        }

        override fun onSensorMessage(sensorMessage: SensorMessage) {
            if (fragment.isAdded) {
                try {
                    // Uses the mean of the two sensor angles as the second rack's rotation, so 4
                    // and 2 give 3. Errors here are swallowed without logging.
                    fragment.horizontalRack2.rotation = (sensorMessage.angleA + sensorMessage.angleB) / 2
                }catch (e:Throwable){

                }
            }
        }
    }

    /**
     * Skips WaDevice.NONE. Every other emitted device gets a fresh TouchPresenter built with the
     * fragment's service and the configured calibration type.
     */
    private class ActionCollector(private val fragment: ControlPanelFragment) : FlowCollector<WaDevice<*>>{
        override suspend fun emit(value: WaDevice<*>) {
            val device = value
            if (device != WaDevice.NONE) {
                val presenter = TouchPresenter(
                    device,
                    fragment.service,
                    fragment.adasModel.calibConfig.calibType
                )
                // This proxy uses DirectExecutor.INSTANCE, while service uses the main-dispatcher
                // executor. As with service, its handlers are bound and Lifecycle.onCreate runs
                // before the cast.
                val proxy = Proxy.newProxyInstance(
                    DeviceAction::class.java.classLoader,
                    arrayOf(DeviceAction::class.java),
                    DeviceInvocationHandler(presenter, DirectExecutor.INSTANCE)
                )
                for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
                    handler.bind(proxy)
                }
                (proxy as? Lifecycle)?.onCreate()
                proxy as DeviceAction
            }
        }
    }
}
