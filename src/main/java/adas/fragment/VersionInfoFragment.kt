/*
 * Shows device version details and drives an upgrade screen for whichever device the model
 * currently offers. In onCreate the fragment collects adasModel.waDeviceFlow and, for each device,
 * builds an UpgradeAction wrapped in a DeviceInvocationHandler proxy that runs on ExecutorHolder's
 * executor, marks it running, and destroys it when a newer device arrives or the collection ends.
 * The action reports back through the lazy presenter, a second proxy that dispatches
 * VersionInfoCallback on the main-thread executor. That callback fills the message text, upgrade
 * button, four indicators and three progress bars, and locks or unlocks the parent
 * MenuDialogFragment's cancel behaviour. The view fields are lateinit and set only in
 * onViewCreated, so every UI callback first checks isAdded.
 */
package adas.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import action.ActionFactory
import action.Lifecycle
import app.calibration.flow.UpgradePresenter
import app.device.callback.DialogFactory
import app.device.callback.Popup
import app.device.callback.UpgradeListener
import app.ecu.update.ConfirmClickListener
import proxy.DeviceInvocationHandler
import proxy.ExecutorHolder
import app.device.step.StepOutcome
import app.device.step.StepResult
import action.UpgradeAction
import com.belvorix.adas.PlatformApi
import com.belvorix.adas.R
import com.belvorix.adas.widgets.CircleProgressBar
import device.WaDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onCompletion
import java.lang.reflect.Proxy
import ui.adas.FragmentHost
import ui.adas.Logger2
import ui.adas.AdasHelperContext

class VersionInfoFragment : BaseFragment() {
    /**
     * Set by findViewById in onViewCreated; reading any of these lateinit fields before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tvTotalVersion: TextView
    lateinit var tvMainVersion: TextView
    lateinit var tvSystemVersion: TextView
    lateinit var tvMcuVersion: TextView
    lateinit var tvMeasurementVersion: TextView
    lateinit var tvWatchBachOtherVersion: TextView

    lateinit var tvUpgradeMsg: TextView
    lateinit var btnUpgrade: Button

    lateinit var upgradePanel: View
    /**
     * Each indicator's tag holds the color resource id last applied to it, so repeated callbacks
     * skip redundant setBackgroundResource calls; the tag starts as null, so the first update
     * always applies.
     */
    lateinit var progressIndicatorState1: View
    lateinit var progressIndicatorState2: View
    lateinit var progressIndicatorState3: View
    lateinit var progressIndicatorState4: View

    /**
     * Bar 1 follows the download stage, bar 2 the upgrade stage and bar 3 the reboot stage, each
     * paired with the tvState text of the same number.
     */
    lateinit var progressBarState1: CircleProgressBar
    lateinit var progressBarState2: CircleProgressBar
    lateinit var progressBarState3: CircleProgressBar

    lateinit var tvState1: TextView
    lateinit var tvState2: TextView
    lateinit var tvState3: TextView

    /**
     * Built once per fragment on first access, which happens inside the device flow in onCreate,
     * so every UpgradeAction created for later devices reports to this same listener instance.
     */
    val presenter by lazy {
        val listener = VersionInfoCallback(
            this, FragmentHost(this), dialogFactory, popup, actionFactory,
        )
        // 用 DeviceInvocationHandler 动态代理回调，并传入主线程执行器
        val proxy = Proxy.newProxyInstance(
            UpgradeListener::class.java.classLoader,
            arrayOf(UpgradeListener::class.java),
            DeviceInvocationHandler(listener, Dispatchers.Main.asExecutor())
        )
        // Every handler reported for the proxy is bound to the proxy before onCreate runs; the
        // Lifecycle cast only succeeds if UpgradeListener itself extends Lifecycle, since that is
        // the single interface the proxy implements.
        for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
            handler.bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        proxy as UpgradeListener
    }

    override fun getTitle(): String {
        return "VersionInfoFragment"
    }

    /**
     * 解析按钮背景
     */
    fun resolveButtonBackground(context: Context, attr: Int): Int {
        // Two-step lookup: the theme attribute must resolve to a style resource, then that style's
        // android:background entry is read. Returns 0 when the attribute does not resolve to a
        // resource or the style has no background. The TypedArray is recycled in finally even if
        // getResourceId throws.
        val outValue = TypedValue()
        context.theme.resolveAttribute(attr, outValue, true)
        return if (outValue.resourceId != 0) {
            val style =
                context.obtainStyledAttributes(outValue.resourceId, intArrayOf(android.R.attr.background))
            return try {
                style.getResourceId(0, 0)
            } finally {
                style.recycle()
            }
        } else {
            0
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.adas_layout_dialog_version_info, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launched in onCreate, before any view exists, and cancelled with the fragment's
        // lifecycleScope.
        lifecycleScope.launch {
            // flatMapLatest cancels the previous inner callbackFlow whenever a new device is
            // emitted, which triggers its awaitClose block, so at most one UpgradeAction stays
            // alive.
            adasModel.waDeviceFlow.flatMapLatest { waDevice ->
                callbackFlow {
                    // Fully qualified to use app.feedback.UpgradePresenter rather than the
                    // imported app.calibration.flow.UpgradePresenter; requireContext is valid here
                    // because onCreate runs while the fragment is attached.
                    val upgradeAction = app.feedback.UpgradePresenter(
                        waDevice, presenter,
                        PlatformApi.INSTANCE,
                        AdasHelperContext(requireContext())
                    )
                    // Unlike the listener proxy, calls on the action are dispatched on
                    // ExecutorHolder's executor rather than the main thread.
                    val proxy = Proxy.newProxyInstance(
                        UpgradeAction::class.java.classLoader,
                        arrayOf(UpgradeAction::class.java),
                        DeviceInvocationHandler(upgradeAction, ExecutorHolder.executor())
                    )
                    for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
                        handler.bind(proxy)
                    }
                    (proxy as? Lifecycle)?.onCreate()
                    val action = proxy as UpgradeAction
                    // The action is marked running before it is emitted downstream.
                    action.setRunning(true)
                    send(action)
                    // Suspends until the inner flow is cancelled, either by a newer device or by
                    // the scope ending, and then destroys the action through its proxy.
                    awaitClose {
                        action.onDestroy()
                    }
                }
            }
                .onCompletion {
                    // Runs once the outer collection finishes or is cancelled; the collect block
                    // only logs and never uses the emitted action.
                    Logger2.log("VersionInfoFragment", "onCompletion")
                }
                .collect { action ->
                    Logger2.log("VersionInfoFragment", "collect")
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every lateinit view field is bound here, so presenter callbacks that reach these fields
        // before the view is created would fail.
        tvTotalVersion = view.findViewById(R.id.adas_total_version)
        tvMainVersion = view.findViewById(R.id.adas_main_version)
        tvSystemVersion = view.findViewById(R.id.adas_system_version)
        tvMcuVersion = view.findViewById(R.id.adas_mcu_version)
        tvMeasurementVersion = view.findViewById(R.id.adas_measurement_version)
        tvWatchBachOtherVersion = view.findViewById(R.id.adas_watchBachOther_version)

        tvUpgradeMsg = view.findViewById(R.id.upgrade_msg)
        btnUpgrade = view.findViewById(R.id.btn_upgrade)

        upgradePanel = view.findViewById(R.id.upgrade_panel)
        progressIndicatorState1 = view.findViewById(R.id.progress_indicator_state1)
        progressIndicatorState2 = view.findViewById(R.id.progress_indicator_state2)
        progressIndicatorState3 = view.findViewById(R.id.progress_indicator_state3)
        progressIndicatorState4 = view.findViewById(R.id.progress_indicator_state4)

        progressBarState1 = view.findViewById(R.id.progress_bar_state1)
        progressBarState2 = view.findViewById(R.id.progress_bar_state2)
        progressBarState3 = view.findViewById(R.id.progress_bar_state3)

        tvState1 = view.findViewById(R.id.tv_state1)
        tvState2 = view.findViewById(R.id.tv_state2)
        tvState3 = view.findViewById(R.id.tv_state3)
    }

    /**
     * Receives upgrade events from UpgradeAction on the main thread through the proxy. The UI
     * callbacks return early when the fragment is not added. onEnter makes the parent
     * MenuDialogFragment non-cancelable, and onExit, onStepDone, onStepFailed and onFinish make it
     * cancelable again.
     */
    class VersionInfoCallback(
        val fragment: VersionInfoFragment,
        globalState: FragmentHost,
        platformService: DialogFactory,
        popup: Popup,
        actionFactory: ActionFactory,
    ) : UpgradePresenter(globalState, platformService, popup, actionFactory) {

        override fun onUpgradeInfo(action: UpgradeAction, upgradeData: DialogFactory.TitledParams) {
            // Views belong to the fragment, so nothing is touched once it is detached.
            if (!fragment.isAdded) {
                return
            }

            // A value of 1 selects the system-version message and any other value the firmware
            // message, with the title as the format argument.
            val type = upgradeData.value
            fragment.tvUpgradeMsg.text = fragment.getString(
                if (type == 1) {
                    R.string.adas_dialog_check_system_version_new_version
                } else {
                    R.string.adas_dialog_check_firmware_version_new_version
                }, upgradeData.title
            )

            // Failures while styling, such as requireContext throwing, are swallowed so the button
            // is still enabled and wired below; a resolved id of 0 clears the background.
            runCatching {
                fragment.btnUpgrade.setBackgroundResource(
                    fragment.resolveButtonBackground(
                        fragment.requireContext(), R.attr.adasDialogButtonStyle
                    )
                )
            }
            fragment.btnUpgrade.setEnabled(true)
            fragment.btnUpgrade.setOnClickListener(ConfirmClickListener(action, upgradeData, 2))
        }

        /**
         * Shows the no-version message and disables the button with a fixed drawable, clearing its
         * listener so it cannot be tapped again.
         */
        override fun onUpgradeStarted() {
            if (!fragment.isAdded) {
                return
            }

            fragment.tvUpgradeMsg.text =
                fragment.getString(R.string.adas_dialog_check_version_no_version)

            fragment.btnUpgrade.setBackgroundResource(R.drawable.adas_939_btn_normal) // 设置按钮的背景
            fragment.btnUpgrade.setEnabled(false)
            fragment.btnUpgrade.setOnClickListener(null);
        }

        override fun onFinish(action: UpgradeAction) {
            // The parent is made cancelable before the isAdded check, so the dialog can be
            // dismissed even if this fragment has already been detached.
            super.onFinish(action)
            val fatherFragment = fragment.parentFragment

            if (fatherFragment is MenuDialogFragment) {
                fatherFragment.setCancelable(true)
            }

            if (!fragment.isAdded) {
                return
            }

            listOfNotNull(
                fragment.progressIndicatorState1,
                fragment.progressIndicatorState2,
                fragment.progressIndicatorState3,
                fragment.progressIndicatorState4
            ).forEach { progressIndicator ->
                val targetColorRes = R.color.adas_blue
                // tag is an Any? compared against a boxed Int, so an untouched indicator (tag
                // null) always gets recolored.
                val currentColorRes = progressIndicator.tag
                if (currentColorRes != targetColorRes) {
                    progressIndicator.tag = targetColorRes // 存储新颜色
                    progressIndicator.setBackgroundResource(targetColorRes) // 应用新颜色
                }
            }

            // On finish, all three bars show full regardless of which stage last reported.
            fragment.progressBarState1.setProgress(100)
            fragment.progressBarState2.setProgress(100)
            fragment.progressBarState3.setProgress(100)
            fragment.tvState1.text = "100%"
            fragment.tvState2.text = "100%"
            fragment.tvState3.text = "100%"
        }

        /**
         * Maps each stage to a bar: download moves bar 1, upgrade fills bar 1 and moves bar 2, and
         * reboot fills bars 1 and 2 and moves bar 3. For example, REBOOT at 60 colors indicators 1
         * to 3 and shows "100%", "100%" and "60%". Other stages change nothing but the panel
         * visibility.
         */
        @SuppressLint("SetTextI18n")
        override fun onStageProgress(step: UpgradeListener.UpgradeStage, progress: Int) {
            if (!fragment.isAdded) {
                return
            }

            // The panel becomes visible for every stage, including ones the when below ignores.
            fragment.upgradePanel.visibility = View.VISIBLE
            when (step) {
                UpgradeListener.UpgradeStage.DOWNLOAD_SYSTEM,
                UpgradeListener.UpgradeStage.DOWNLOAD_FIRMWARE -> {
                    arrayOf(
                        fragment.progressIndicatorState1
                    ).forEach { progressIndicator ->
                        val targetColorRes = R.color.adas_blue
                        if (progressIndicator.tag != targetColorRes) {
                            progressIndicator.tag = targetColorRes
                            progressIndicator.setBackgroundResource(targetColorRes)
                        }
                    }
                    // Only the download branch resets indicators 2 to 4 to transparent, so
                    // returning to download after a later stage clears them; the other branches
                    // never clear any indicator.
                    arrayOf(
                        fragment.progressIndicatorState2,
                        fragment.progressIndicatorState3,
                        fragment.progressIndicatorState4
                    ).forEach { progressIndicator ->
                        val targetColorRes = android.R.color.transparent
                        if (progressIndicator.tag != targetColorRes) {
                            progressIndicator.tag = targetColorRes
                            progressIndicator.setBackgroundResource(targetColorRes)
                        }
                    }
                    fragment.progressBarState1.setProgress(progress)
                    fragment.progressBarState2.setProgress(0)
                    fragment.progressBarState3.setProgress(0)
                    fragment.tvState1.text = "$progress%"
                    fragment.tvState2.text = ""
                    fragment.tvState3.text = ""
                }

                UpgradeListener.UpgradeStage.UPGRADE_SYSTEM,
                UpgradeListener.UpgradeStage.UPGRADE_FIRMWARE -> {
                    listOfNotNull(
                        fragment.progressIndicatorState1,
                        fragment.progressIndicatorState2,
                    ).forEach { progressIndicator ->
                        val targetColorRes = R.color.adas_blue
                        if (progressIndicator.tag != targetColorRes) {
                            progressIndicator.tag = targetColorRes
                            progressIndicator.setBackgroundResource(targetColorRes)
                        }
                    }
                    fragment.progressBarState1.setProgress(100)
                    fragment.progressBarState2.setProgress(progress)
                    fragment.progressBarState3.setProgress(0)
                    fragment.tvState1.text = "100%"
                    fragment.tvState2.text = "$progress%"
                    fragment.tvState3.text = ""
                }

                UpgradeListener.UpgradeStage.REBOOT -> {
                    // Indicator 4 turns blue only when reboot progress reaches exactly 100; below
                    // that it keeps whatever tag and color it had.
                    listOfNotNull(
                        fragment.progressIndicatorState1,
                        fragment.progressIndicatorState2,
                        fragment.progressIndicatorState3,
                        if (progress == 100) {
                            fragment.progressIndicatorState4
                        } else null
                    ).forEach { progressIndicator ->
                        val targetColorRes = R.color.adas_blue
                        if (progressIndicator.tag != targetColorRes) {
                            progressIndicator.tag = targetColorRes
                            progressIndicator.setBackgroundResource(targetColorRes)
                        }
                    }
                    fragment.progressBarState1.setProgress(100)
                    fragment.progressBarState2.setProgress(100)
                    fragment.progressBarState3.setProgress(progress)
                    fragment.tvState1.text = "100%"
                    fragment.tvState2.text = "100%"
                    fragment.tvState3.text = "$progress%"
                }

                else -> {}
            }
        }


        /**
         * Starts the refresh in the fragment's lifecycleScope, so it is cancelled together with
         * the fragment.
         */
        override fun onDevice(action: UpgradeAction, waDevice: WaDevice<*>) {
            if (!fragment.isAdded) {
                return
            }

            fragment.apply {
                lifecycleScope.launch { VersionInfoRefresher(waDevice, fragment).refresh() }
            }
        }

        /**
         * Unlocks the parent dialog after the base class has handled the failure.
         */
        override fun onStepFailed(action: UpgradeAction, apiCode: StepResult, bizCode: StepOutcome) {
            super.onStepFailed(action, apiCode, bizCode)

            val fatherFragment = fragment.parentFragment
            if (fatherFragment is MenuDialogFragment) {
                fatherFragment.setCancelable(true)
            }
        }

        /**
         * Unlocks the parent dialog after the base class has handled the finished step.
         */
        override fun onStepDone(action: UpgradeAction, apiCode: StepResult, bizCode: StepOutcome) {
            super.onStepDone(action, apiCode, bizCode)

            val fatherFragment = fragment.parentFragment
            if (fatherFragment is MenuDialogFragment) {
                fatherFragment.setCancelable(true)
            }
        }

        /**
         * Locks the parent dialog against cancelling while the action is entered; onExit,
         * onStepDone, onStepFailed and onFinish undo this.
         */
        override fun onEnter(action: UpgradeAction) {
            super.onEnter(action)

            val fatherFragment = fragment.parentFragment
            if (fatherFragment is MenuDialogFragment) {
                fatherFragment.setCancelable(false)
            }
        }

        /**
         * Unlocks the parent dialog after the base class has handled the exit.
         */
        override fun onExit(action: UpgradeAction) {
            super.onExit(action)

            val fatherFragment = fragment.parentFragment
            if (fatherFragment is MenuDialogFragment) {
                fatherFragment.setCancelable(true)
            }
        }
    }
}
