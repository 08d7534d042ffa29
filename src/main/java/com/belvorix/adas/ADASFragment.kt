/*
 * Hosts a fixed set of ADAS page fragments in one child container, switches between them by Crumb,
 * and relays menus, titles, options, dialogs and navigation to an IADASCallback found at attach
 * time. onAttach resolves that callback and starts collectors: one pushes the device-state icon
 * plus the action menus to the action bar, the other sets inputState from the saved serial.
 * onViewCreated watches the device flow, builds a proxied action for each device and starts it on
 * the IO dispatcher, then shows the pending or first page. goNext and goPrevious map the page on
 * screen to a crumb and let the callback decide. Dialog requests all pass through showDialog,
 * which can swap in a WA939 Wi-Fi or service message.
 */
package com.belvorix.adas

import network.NetworkApi
import action.ActionFactory
import action.ActionProxy
import action.Lifecycle
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.device.step.StepOutcome
import app.device.step.StepResult
import ui.adas.MenuFragmentCallbacks
import base.ComposeCanvas
import ui.adas.Logger2
import com.belvorix.adas.bean.ADASMenuItem
import com.belvorix.adas.bean.Crumb
import com.belvorix.adas.bean.DialogData
import com.belvorix.adas.bean.MenuItem
import com.belvorix.adas.bean.NavMenuItem
import device.WA939Device
import device.WaDevice
import app.device.message.MessageUtils
import impl.DeviceActionImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import autoconnect.CancelClickListener
import org.xmlpull.v1.XmlPullParser
import pages.AlignFragment
import pages.BeamFragment
import adas.fragment.CalibFragment
import adas.fragment.CalibReasonsFragment
import adas.fragment.CalibrationFragment
import adas.fragment.DeviceConnectionFragment
import adas.fragment.DevicePlacementFragment
import adas.fragment.DeviceWifiFragment
import adas.fragment.MenuDialogFragment
import adas.fragment.DistanceTargetFragment
import pages.ExtraPageFragment
import pages.FenderHeight1VFragment
import pages.FenderHeight2VFragment
import adas.fragment.FenderHeightFragment3
import adas.fragment.FenderHeightFragment
import pages.FenderHeightXldFragment
import adas.fragment.FragmentUtilsKt
import pages.GuideBeamResetFragment
import adas.fragment.GuideInstallFragment
import adas.fragment.GuideResetFragment
import adas.fragment.PitchRollAnglesFragment
import adas.fragment.RollingFragment
import pages.TargetMountingFragment
import adas.fragment.VehicleGroundClearanceFragment
import adas.fragment.VehicleParkingFragment
import proxy.DeviceInvocationHandler
import proxy.ExecutorHolder
import app.device.callback.ActionListener
import app.device.callback.Dialog2
import app.device.callback.DialogFactory
import app.device.callback.DialogFactory.ApiErrorData
import app.device.callback.GenericListener

/**
 * The ActionListener and DialogFactory overrides below are where menus, navigation and dialogs
 * come into this fragment; the ActionFactory side shows up only as the action proxy built per
 * device.
 */
class ADASFragment : ComposeCanvas(), ActionFactory, ActionListener, DialogFactory {

    /**
     * Receiver of this fragment's UI requests: title, menus, action-bar menus, options, dialogs,
     * navigation and the destroy notice are all passed to it rather than drawn here.
     */
    interface IADASCallback {
        fun onAdasDestroy()
        fun showMessage(msg: String)
        fun showMenus(menus: List<MenuItem>)
        fun showNavMenus(navMenus: List<NavMenuItem>)
        fun displayDialog(data: DialogData): Dialog2
        fun showTitle(title: String)
        fun showOptions(options: List<String>, checkedOption: Int)
        fun navigate(nextPage: Crumb)
        fun showActionBarMenu(menus: List<MenuItem>)
    }

    /**
     * Set in onAttach, so reading it before the first attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adasCallback: IADASCallback

    /**
     * Last crumb handed to navigateTo; it is stored even when the fragment is not added, so
     * onViewCreated can open it later.
     */
    private var pendingCrumb: Crumb? = null
    /**
     * Crumb last applied to the container; navigateTo compares against it to choose between
     * rebuilding the page in place and replacing it.
     */
    private var lastCrumb: Crumb? = null

    /**
     * Scoped to the activity, so the device flow, serial and calibration config are shared with
     * other fragments of the same activity.
     */
    val adasModel: ADASModel by activityViewModels()

    /** Whether DeviceConnectionFragment shows the serial-number input: true while no rig serial is set. */
    @JvmField val inputState = kotlinx.coroutines.flow.MutableStateFlow(false)

    /** Serial typed in the input view, saved as the rig serial. */
    fun onInput(text: String) = adasModel.saveSerialNo(text)

    /**
     * Holds at most one icon item, set by actionHandler.onDevice; the onAttach collector puts it
     * before actionMenus.
     */
    private val deviceStateMenus = mutableStateOf<List<MenuItem>>(emptyList())
    /**
     * Replaced as a whole by setActionsEnabled; each change reaches the action bar through the
     * onAttach collector.
     */
    private val actionMenus = mutableStateOf<List<MenuItem>>(emptyList())

    /**
     * Each page is created once per ADASFragment and reused, so navigateTo always passes the same
     * instance and detach/attach works on it.
     */
    private val deviceConnectionPage = DeviceConnectionFragment()

    private val deviceWifiPage = DeviceWifiFragment()

    private val calibReasonsPage = CalibReasonsFragment()

    private val vehicleParkingPage = VehicleParkingFragment()

    private val guideResetPage = GuideResetFragment()

    private val guideBeamResetPage = GuideBeamResetFragment()

    private val vehicleGroundClearancePage = VehicleGroundClearanceFragment()

    private val guideInstallPage = GuideInstallFragment()

    private val calibrationPage = CalibrationFragment()

    private val rollingPage = RollingFragment()

    private val distanceTargetPage = DistanceTargetFragment()

    private val devicePlacementPage = DevicePlacementFragment()

    private val alignPage = AlignFragment()

    private val pitchRollAnglesPage = PitchRollAnglesFragment()

    private val fenderHeightPage = FenderHeightFragment()

    private val fenderHeight2VPage = FenderHeight2VFragment()

    private val fenderHeight3VPage = FenderHeightFragment3()

    private val fenderHeight1VPage = FenderHeight1VFragment()

    private val extraPage = ExtraPageFragment()

    private val fenderHeightXldPage = FenderHeightXldFragment()

    private val targetMountingPage = TargetMountingFragment()

    private val beamPage = BeamFragment()

    private val calibPage = CalibFragment()

    override fun onAttach(context: Context) {
        Logger2.d("ADASFragment", "onAttach()")
        super.onAttach(context)
        // 有一系列判断
        // 能够实现 IADASCallback 接口的有， 需要知道具体从哪个 fragment 来的
        // context 也可能实现了
        // caller
        val _adasCallback = (FragmentUtilsKt.getParentFragments(this)
            .find { it is IADASCallback }
            ?: (activity as? IADASCallback)
            ?: adasModel.callbackHolder.adasCallback) as IADASCallback

        // snapshotFlow re-reads both states on each change and emits the joined list;
        // distinctUntilChanged drops repeats. The coroutine runs on the fragment's lifecycleScope,
        // so it is cancelled on destroy, and it uses the local _adasCallback, not the field.
        lifecycleScope.launch {
            snapshotFlow { deviceStateMenus.value + actionMenus.value }.distinctUntilChanged()
                .collect {
                    Logger2.d("ADASFragment", "showActionBarMenu")
                    _adasCallback.showActionBarMenu(it)
                }
        }
        adasCallback = _adasCallback
        // Blank means empty or whitespace only, e.g. "" or "  " sets true, "A1" sets false.
        lifecycleScope.launch { adasModel.serialNoFlow.collect { inputState.value = it.isBlank() } }
        // Registered once per attach, on the child manager of this instance.
        childFragmentManager.addFragmentOnAttachListener(MenuFragmentCallbacks(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger2.d("ADASFragment", "onCreateView()")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.adas_fragment_adas, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger2.d("ADASFragment", "onViewCreated()")
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so a recreated view starts a fresh collector; each emitted
        // device other than WaDevice.NONE gets its own action proxy.
        viewLifecycleOwner.lifecycleScope.launch {
            adasModel.waDeviceFlow.collect {
                if (it != WaDevice.NONE) {
                    Logger2.d("ADASFragment", "collect $it")
                    adasCallback.showTitle(it.serialNumber)
                    (it as? WA939Device)?.setStateListener(UsbPadTimeoutTask(this@ADASFragment))
                    // 为当前设备创建动作代理
                    val target = DeviceActionImpl(it, actionHandler.value)
                    // The action proxy's calls are handed to this executor, unlike actionHandler,
                    // which uses the main-thread executor.
                    val executor = ExecutorHolder.executor()
                    // JDK dynamic proxy: every ActionProxy call goes through
                    // DeviceInvocationHandler to DeviceActionImpl. Reading actionHandler.value
                    // here is the first use, so the lazy listener is built now, while the fragment
                    // has a context.
                    val proxy = Proxy.newProxyInstance(
                        ActionProxy::class.java.classLoader,
                        arrayOf(ActionProxy::class.java),
                        DeviceInvocationHandler(target, executor)
                    )
                    // Each handler gets the proxy itself, so callbacks they make go back through
                    // the proxy rather than the raw target.
                    for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
                        handler.bind(proxy)
                    }
                    (proxy as? Lifecycle)?.onCreate()
                    // Always succeeds, since the proxy was created with ActionProxy as its only
                    // interface.
                    val action = proxy as ActionProxy
                    val device = it
                    // start runs on an IO thread; the collector does not wait for it and goes on
                    // to the next device emission.
                    Dispatchers.IO.asExecutor().execute { action.start(device) }
                }
            }
        }

        // Cleared so the first navigateTo on the new view takes the replace path, even when the
        // start crumb equals the one shown before.
        lastCrumb = null

        // A crumb requested while the fragment was detached wins; otherwise the flow starts at
        // DEVICE_CONNECTION.
        val startPage = pendingCrumb ?: Crumb.DEVICE_CONNECTION
        Logger2.d("ADASFragment", "onViewCreated() nav($startPage)")
        navigateTo(startPage)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the callback hears of it once the fragment's own teardown
        // has run.
        adasCallback.onAdasDestroy()
    }

    override fun setActions(menus: Array<ActionListener.ActionType>, clicks: Array<Runnable>) {
        // Every action starts enabled; the list goes to the action bar through actionMenus.
        val enables = BooleanArray(menus.size) { true }
        setActionsEnabled(menus, enables, clicks)
    }

    override fun addActions(menus: Array<ActionListener.ActionType>, clicks: Array<Runnable>) {
        // Same all-enabled list, but sent to the callback's showMenus instead of the action bar.
        val enables = BooleanArray(menus.size) { true }
        showCallbackMenus(menus, enables, clicks)
    }

    fun navigateTo(crumb: Crumb) {
        Logger2.d("ADASFragment", "nav($crumb) lastCrumb=$lastCrumb")
        // Computed before the fields change. Example: lastCrumb = ALIGN and crumb = ALIGN gives
        // update = true, so the page is detached and attached again.
        val update = lastCrumb == crumb
        pendingCrumb = crumb

        // Not added yet: only pendingCrumb is kept and lastCrumb stays as it was; onViewCreated
        // replays the request.
        if (!isAdded) {
            return
        }

        lastCrumb = pendingCrumb
        Logger2.d("ADASFragment", "nav($crumb) lastCrumb<-$lastCrumb")
        val fragmentManager = childFragmentManager
        // The when covers every Crumb; REPORT maps to null, so nothing is committed, although
        // lastCrumb is already set to REPORT.
        val page = when (crumb) {
            Crumb.DEVICE_CONNECTION -> deviceConnectionPage
            Crumb.DEVICE_WIFI -> deviceWifiPage
            Crumb.CALIB_REASONS -> calibReasonsPage
            Crumb.VEHICLE_PARKING -> vehicleParkingPage
            Crumb.GUIDE_RESET -> guideResetPage
            Crumb.GUIDE_BEAM_RESET -> guideBeamResetPage
            Crumb.VEHICLE_GROUND_CLEARANCE -> vehicleGroundClearancePage
            Crumb.GUIDE_INSTALL -> guideInstallPage
            Crumb.CALIBRATION -> calibrationPage
            Crumb.ROLLING -> rollingPage
            Crumb.DISTANCE_TARGET -> distanceTargetPage
            Crumb.DEVICE_PLACEMENT -> devicePlacementPage
            Crumb.ALIGN -> alignPage
            Crumb.PITCH_ROLL_ANGLES -> pitchRollAnglesPage
            Crumb.FENDER_HEIGHT -> fenderHeightPage
            Crumb.FENDER_HEIGHT_2V -> fenderHeight2VPage
            Crumb.FENDER_HEIGHT_3V -> fenderHeight3VPage
            Crumb.FENDER_HEIGHT_1V -> fenderHeight1VPage
            Crumb.FENDER_HEIGHT_XLD -> fenderHeightXldPage
            Crumb.TARGET_MOUNTING -> targetMountingPage
            Crumb.BEAM -> beamPage
            Crumb.CALIB -> calibPage
            Crumb.REPORT -> null
        }

        page?.also {
            if (update) {
                Logger2.d("ADASFragment", "nav($crumb) update=true")
                // 同一页面时先分离再附加，以重建视图
                fragmentManager.commit {
                    detach(it)
                }
                // Queued after the detach commit, so the page is attached again only once its old
                // view is gone.
                fragmentManager.commit {
                    attach(it)
                }
            } else {
                Logger2.d("ADASFragment", "nav($crumb) update=false")
                fragmentManager.commit {
                    // replace removes whatever the container holds, including a page shown by
                    // switchFragment, and adds no back-stack entry.
                    replace(R.id.container_adas_999, it)
                }
            }
        }
    }

    /** Shows a page outside the crumb flow in the page container; Back returns to the one before. */
    fun switchFragment(page: androidx.fragment.app.Fragment) {
        // goNext and goPrevious find pages through this same container, so for a page not in their
        // when lists both do nothing.
        childFragmentManager.commit {
            replace(R.id.container_adas_999, page)
            addToBackStack(null)
        }
    }

    /**
     * options are string resource IDs and checkedOption is one of them, turned into its index:
     * options [A, B, C] with B gives 1; null gives 0; an ID not in the array gives -1 from
     * indexOf.
     */
    fun showOptionDialog(options: IntArray, checkedOption: Int?) {
        adasCallback.showOptions(
            options.map { getString(it) },
            checkedOption?.let {
                options.indexOf(it)
            } ?: 0)
    }

    override fun goNext() {
        Logger2.d("ADASFragment", "toNext()")
        // The page now in the container decides the next crumb; the callback's navigate is called
        // instead of navigateTo, so the callback chooses how to move.
        val currentFragment = childFragmentManager.findFragmentById(R.id.container_adas_999)

        // Both CalibrationFragment and RollingFragment lead to DISTANCE_TARGET; pages not listed,
        // such as the 1V, 2V, 3V, XLD and extra pages and CalibFragment, give null.
        val c = when(currentFragment) {
            is DeviceConnectionFragment -> Crumb.DEVICE_WIFI
            is DeviceWifiFragment -> Crumb.CALIB_REASONS
            is CalibReasonsFragment -> Crumb.VEHICLE_PARKING
            is VehicleParkingFragment -> Crumb.GUIDE_RESET
            is GuideResetFragment -> Crumb.GUIDE_BEAM_RESET
            // 类型 6 时需先测量离地间隙
            is GuideBeamResetFragment -> if (adasModel.calibConfig.calibType == 6.toByte()) {
                // calibType is compared as a Byte: 6 goes to VEHICLE_GROUND_CLEARANCE, any other
                // value to GUIDE_INSTALL; goPrevious mirrors this from GuideInstallFragment.
                Crumb.VEHICLE_GROUND_CLEARANCE
            } else {
                Crumb.GUIDE_INSTALL
            }
            is VehicleGroundClearanceFragment -> Crumb.GUIDE_INSTALL
            is GuideInstallFragment -> Crumb.CALIBRATION
            is CalibrationFragment -> Crumb.DISTANCE_TARGET
            is RollingFragment -> Crumb.DISTANCE_TARGET
            is DistanceTargetFragment -> Crumb.DEVICE_PLACEMENT
            is DevicePlacementFragment -> Crumb.ALIGN
            is AlignFragment -> Crumb.PITCH_ROLL_ANGLES
            is PitchRollAnglesFragment -> Crumb.FENDER_HEIGHT
            is FenderHeightFragment -> Crumb.TARGET_MOUNTING
            is TargetMountingFragment -> Crumb.BEAM
            is BeamFragment -> Crumb.CALIB
            else -> null
        }

        // No match means no navigation and no message.
        c?.let {
            adasCallback.navigate(it)
        }
    }

    override fun setActionsEnabled(
        menus: Array<ActionListener.ActionType>,
        enables: BooleanArray,
        clicks: Array<Runnable>
    ) {
        // enables and clicks are read by the index of menus, so each needs at least menus.size
        // entries or this throws ArrayIndexOutOfBoundsException. An action with no label resource
        // gets an empty label.
        val l = menus.mapIndexed { index, it ->
            MenuItem(
                AdasButtonLabelKt.buttonLabelRes(menus[index])?.let {
                    getString(it)
                } ?: "",
                enables[index],
            ) { clicks[index].run() }
        }
        // Replacing the value makes the snapshotFlow in onAttach emit the new action bar list.
        actionMenus.value = l
    }

    fun showCallbackMenus(
        menus: Array<ActionListener.ActionType>,
        enables: BooleanArray,
        clicks: Array<Runnable>
    ) {
        // The callback is read once and used after the list is built.
        val callback = adasCallback
        // Each item also implements ADASMenuItem, so the receiver can get the ActionType back
        // through getMenu; the list is not stored here.
        val l: List<MenuItem> = menus.mapIndexed { index, it ->
            object : MenuItem(
                AdasButtonLabelKt.buttonLabelRes(menus[index])?.let {
                    getString(it)
                } ?: "",
                enables[index],
                { clicks[index].run() }
            ), ADASMenuItem {
                override fun getMenu(): ActionListener.ActionType = menus[index]
            }
        }
        callback.showMenus(l)
    }

    override fun showDialog(
        dialogParams: Dialog2.DialogParams,
        actions: Array<Dialog2.ButtonType>,
        clickListener: Dialog2.ButtonClickListener?,
        cancelListener: Dialog2.CancelListener?
    ): Dialog2 {
        // 特殊处理 WA939 设备
        if (dialogParams is ApiErrorData && dialogParams.apiCode.code == 2) {
            // The current device is read from the flow's value at call time, not collected.
            val value = adasModel.waDeviceFlow.value
            // Only a device that is both WA939Device and NetworkApi gets the Wi-Fi and service
            // checks; other devices fall through unchanged.
            if (value is WA939Device && value is NetworkApi) {
                // A null connected Wi-Fi gives a null SSID, which never equals the serial, so the
                // Wi-Fi message is shown. Example: serial "X" and SSID "Y" also show it.
                if (value.serialNumber != value.connectedWifi()?.ssid) {
                    // The caller's params are swapped for StepResult(2, Wi-Fi message); its
                    // bizCode, buttons and listeners are kept.
                    return adasCallback.displayDialog(
                        DialogData(
                            ApiErrorData(
                                StepResult(2, getString(R.string.adas_check_939_wifi)),
                                dialogParams.bizCode,
                            ),
                            actions,
                            clickListener,
                            cancelListener
                        )
                    )
                }
                // Reached only when the SSID matches the serial; an offline device gets the
                // service message instead.
                if (!value.isOnline()) {
                    return adasCallback.displayDialog(
                        DialogData(
                            ApiErrorData(
                                StepResult(2, getString(R.string.adas_check_939_service)),
                                dialogParams.bizCode,
                            ),
                            actions,
                            clickListener,
                            cancelListener
                        )
                    )
                }
            }
        }
        // Any other request is passed through with its params unchanged.
        return adasCallback.displayDialog(
            DialogData(
                dialogParams,
                actions,
                clickListener,
                cancelListener
            )
        )
    }

    /**
     * One positive button, with MessageUtils.INSTANCE as click listener and
     * CancelClickListener.cancelInstance as cancel listener; it goes through showCodeDialog, so
     * the WA939 checks in showDialog apply too.
     */
    override fun proceed(apiCode: StepResult, bizCode: StepOutcome): Dialog2 {
        return showCodeDialog(
            apiCode,
            bizCode,
            arrayOf(Dialog2.ButtonType.POSITIVE),
            MessageUtils.INSTANCE,
            CancelClickListener.cancelInstance
        )
    }

    override fun showCodeDialog(
        apiCode: StepResult,
        bizCode: StepOutcome,
        actions: Array<Dialog2.ButtonType>,
        clickListener: Dialog2.ButtonClickListener?,
        cancelListener: Dialog2.CancelListener?
    ): Dialog2 {
        // Wrapping in ApiErrorData is what lets an API code of 2 trigger the WA939 checks.
        return showDialog(ApiErrorData(apiCode, bizCode), actions, clickListener, cancelListener)
    }

    override fun goPrevious() {
        Logger2.d("ADASFragment", "toBack()")
        // Mirror of goNext. DeviceConnectionFragment is the first page and gives null.
        // RollingFragment and DistanceTargetFragment both go back to CALIBRATION, and
        // CalibFragment goes back to BEAM.
        val currentFragment = childFragmentManager.findFragmentById(R.id.container_adas_999)
        val nextPage = when (currentFragment) {
            is DeviceConnectionFragment -> null

            is DeviceWifiFragment -> Crumb.DEVICE_CONNECTION
            is CalibReasonsFragment -> Crumb.DEVICE_WIFI

            is VehicleParkingFragment -> Crumb.CALIB_REASONS
            is GuideResetFragment -> Crumb.VEHICLE_PARKING

            is GuideBeamResetFragment -> Crumb.GUIDE_RESET
            is VehicleGroundClearanceFragment -> Crumb.GUIDE_BEAM_RESET
            is GuideInstallFragment -> if (adasModel.calibConfig.calibType == 6.toByte()) {
                // Example: calibType 6 goes back through ground clearance; any other value skips
                // straight to GUIDE_BEAM_RESET.
                Crumb.VEHICLE_GROUND_CLEARANCE
            } else {
                Crumb.GUIDE_BEAM_RESET
            }

            is CalibrationFragment -> Crumb.GUIDE_INSTALL

            is RollingFragment -> Crumb.CALIBRATION

            is DistanceTargetFragment -> Crumb.CALIBRATION

            is DevicePlacementFragment -> Crumb.DISTANCE_TARGET

            is AlignFragment -> Crumb.DEVICE_PLACEMENT

            is PitchRollAnglesFragment -> Crumb.ALIGN

            is FenderHeightFragment -> Crumb.PITCH_ROLL_ANGLES

            is TargetMountingFragment -> Crumb.FENDER_HEIGHT

            is BeamFragment -> Crumb.TARGET_MOUNTING

            is CalibFragment -> Crumb.BEAM

            else -> null
        }
        // The callback does the move, as in goNext.
        nextPage?.also {
            adasCallback.navigate(it)
        }
    }

    /**
     * Built once per fragment, on the first read of .value in the device collector; its init calls
     * requireContext, so that first read must happen while attached.
     */
    private val actionHandler: Lazy<GenericListener<ActionProxy>> = lazy {
        val listener = object : GenericListener<ActionProxy> {
            // level-list 中各电平对应的图标
            private val levelDrawables: LinkedHashMap<Int, Int>
            // Opens MenuDialogFragment in the child manager under a fixed tag; it is the click
            // action of the state icon item.
            private val showDeviceStateDialog: () -> Unit

            init {
                val context = requireContext()
                val styleContext = requireContext()
                val typedValue = TypedValue()
                // Resolves the theme attribute to a style resource; resourceId stays 0 when the
                // attribute does not resolve.
                styleContext.theme.resolveAttribute(R.attr.adasDeviceStateButtonStyle, typedValue, true)
                val styleResId = typedValue.resourceId
                var levelListRes = 0
                if (styleResId != 0) {
                    // Reads android:src from that style to find the level-list drawable resource.
                    val array = styleContext.obtainStyledAttributes(styleResId, intArrayOf(android.R.attr.src))
                    try {
                        levelListRes = array.getResourceId(0, 0)
                    } finally {
                        array.recycle()
                    }
                }
                // Insertion-ordered map from level to drawable resource; a later item with the
                // same level overwrites an earlier one.
                val map = LinkedHashMap<Int, Int>()
                // use closes the XML parser when parsing ends or throws.
                context.resources.getXml(levelListRes).use { xml ->
                    var eventType = xml.eventType
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        // Only <item> start tags count; every other event just moves on.
                        if (eventType == XmlPullParser.START_TAG && xml.name == "item") {
                            // Attributes are read in the Android namespace; each missing one
                            // yields -1.
                            var minLevel = xml.getAttributeIntValue(
                                "http://schemas.android.com/apk/res/android", "minLevel", -1
                            )
                            val maxLevel = xml.getAttributeIntValue(
                                "http://schemas.android.com/apk/res/android", "maxLevel", -1
                            )
                            val drawableRes = xml.getAttributeResourceValue(
                                "http://schemas.android.com/apk/res/android", "drawable", -1
                            )
                            // Items missing any of the three attributes are skipped.
                            if (minLevel != -1 && maxLevel != -1 && drawableRes != -1) {
                                if (minLevel == maxLevel) {
                                    map[minLevel] = drawableRes
                                } else if (minLevel <= maxLevel) {
                                    while (true) {
                                        map[minLevel] = drawableRes
                                        if (minLevel == maxLevel) {
                                            break
                                        }
                                        minLevel++
                                    }
                                }
                            }
                        }
                        // Moves to the next parser event until END_DOCUMENT ends the loop.
                        eventType = xml.next()
                    }
                }
                levelDrawables = map
                // Uses childFragmentManager when clicked, not when the listener is built.
                showDeviceStateDialog = {
                    MenuDialogFragment().show(childFragmentManager, "DeviceStateDialogFragment")
                }
            }

            override fun onDevice(action: ActionProxy, waDevice: WaDevice<*>) {
                // Other device types leave deviceStateMenus as it was.
                if (waDevice is WA939Device && waDevice is NetworkApi) {
                    Logger2.d(
                        "ADASFragment",
                        "sn=${waDevice.serialNumber} connectedWifi=${waDevice.connectedWifi()} isOnline=${waDevice.isOnline()}"
                    )
                    // 1: 未连接; 2: 在线; 3: 在线且工作中
                    val level = if (waDevice.connectedWifi()?.ssid == waDevice.serialNumber && waDevice.isOnline()) {
                        // Reached only when the SSID equals the serial and the device is online: 2
                        // when hasFault() is false, 3 when it is true. Anything else gives 1.
                        if (!waDevice.hasFault()) 2 else 3
                    } else {
                        1
                    }
                    // A level with no entry from the level-list gives null, which is passed on as
                    // the item's drawable.
                    val drawableRes = levelDrawables[level]
                    // A one-item list with an empty label; the onAttach collector puts it before
                    // the action menus.
                    deviceStateMenus.value = listOf(MenuItem("", drawableRes, true, showDeviceStateDialog))
                }
            }
        }
        // Listener calls are sent through the main-thread executor, so onDevice can write Compose
        // state.
        val executor = Dispatchers.Main.asExecutor()
        val proxy = Proxy.newProxyInstance(
            GenericListener::class.java.classLoader,
            arrayOf(GenericListener::class.java),
            DeviceInvocationHandler(listener, executor)
        )
        for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
            handler.bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        // The cast result becomes the lazy value; callers get the proxy, not the raw listener.
        proxy as GenericListener<ActionProxy>
    }

    companion object {
        var logEnabled = true
        @JvmField var enableDebug = false
    }
}
