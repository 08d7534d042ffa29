/*
 * Runs a device Wi-Fi settings page: it lists networks, shows the device's link state in an icon
 * and in compose state fields, and lets the user join a listed or hidden network. For each device
 * emitted by adasModel.waDeviceFlow, onCreate builds two dynamic proxies. One is an UpgradeAction
 * around UpgradePresenter. The other is a NetworkSettingAction around ActivateWifiPresenter. Each
 * proxy has its handlers bound, and onDestroy tears it down when flatMapLatest moves to the next
 * device. The presenters report back through lazily built WifiListener and UpgradeListener proxies
 * whose handlers get a main-dispatcher executor. List taps and the hidden-network dialog go
 * through connectWifiAction and cancelAction, which the network flow rewires for the current
 * device and which do nothing until then.
 */
package adas.fragment

import action.Lifecycle
import action.UpgradeAction
import action.WifiAction as NetworkSettingAction
import app.device.WifiCredentials as WifiItem
import service.WifiSource as WifiInfo
import proxy.ExecutorHolder
import proxy.DeviceInvocationHandler
import app.calibration.flow.UpgradePresenter as DeviceManageViewImpl
import app.calibration.flow.WifiPresenter as NetworkSettingViewImpl
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import device.DeviceItem
import device.WaDevice
import device.WA939Device
import app.feedback.UpgradePresenter
import app.feedback.WifiPresenter
import app.navmenu.WifiListAdapter
import calibration.view.ConnectionState
import app.device.callback.DialogFactory
import app.device.callback.WifiListener
import app.device.callback.Dialog2.ButtonType
import app.device.callback.UpgradeListener
import com.belvorix.adas.PlatformApi
import com.belvorix.adas.R
import com.belvorix.adas.api.PadApi
import com.belvorix.adas.api.PermissionApi
import com.belvorix.adas.api.WifiApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onCompletion
import java.lang.reflect.Proxy
import ui.adas.AdasHelperContext
import ui.adas.Logger2

internal class DeviceWifiFragment : BaseFragment() {

    /**
     * onDevice in networkSettingPresenter writes ssid, password and connectionState. onCurrentWifi
     * reads connectionState to set the connected flag on the user's networks.
     */
    private val ssid = mutableStateOf("")
    private val password = mutableStateOf("")
    private val connectionState = mutableStateOf(ConnectionState.CONNECTING)
    /**
     * Starts as a no-op, so a dialog confirm before the first device arrives is dropped. Each new
     * device replaces it with a call to connectWifi on that device's action proxy.
     */
    private val connectWifiAction = mutableStateOf<(String, String) -> Unit>({ _, _ -> })
    /**
     * Same pattern as connectWifiAction: a no-op until the network flow points it at cancel() on
     * the current action proxy.
     */
    @JvmField val cancelAction = mutableStateOf<() -> Unit>({})
    /**
     * Set in initView during onCreateView. onDevice calls setImageResource on it, so a device
     * callback arriving before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var ivState: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.adas_fragment_device_wifi, container, false)
        initView(rootView)
        return rootView
    }

    override fun getTitle(): String = "DeviceWifiFragment"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hands this fragment and the fine and background location permissions to PermissionApi's
        // factory on attach, which is before onCreate starts the device flows.
        PermissionApi.factory.create(
            this,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // launchWhenCreated starts once the lifecycle reaches CREATED. flatMapLatest cancels the
        // previous inner callbackFlow on each new device, which runs its awaitClose and destroys
        // the old proxy before the new one is used.
        lifecycleScope.launchWhenCreated {
            adasModel.waDeviceFlow.flatMapLatest {
                callbackFlow {
                    val proxy = Proxy.newProxyInstance(
                        UpgradeAction::class.java.classLoader,
                        arrayOf(UpgradeAction::class.java),
                        DeviceInvocationHandler(
                            UpgradePresenter(
                                it,
                                platformPresenter.value,
                                PlatformApi.INSTANCE,
                                AdasHelperContext(requireContext())
                            ),
                            ExecutorHolder.executor()
                        )
                    )
                    // Handlers are bound to the proxy before onCreate and setRunning, so they
                    // already hold their proxy when the first calls arrive.
                    for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
                        handler.bind(proxy)
                    }
                    (proxy as? Lifecycle)?.onCreate()
                    // The proxy implements only UpgradeAction, so the Lifecycle cast above fires
                    // only if UpgradeAction extends Lifecycle. This hard cast cannot fail.
                    val manageAction = proxy as UpgradeAction
                    manageAction.setRunning(true)
                    // The emitted action reaches collect, which only logs it.
                    send(manageAction)
                    // Keeps the producer suspended until flatMapLatest switches device or
                    // lifecycleScope is cancelled; only then does onDestroy run.
                    awaitClose { manageAction.onDestroy() }
                }
            }.onCompletion {
                // onCompletion also fires on cancellation, so this logs when the lifecycle scope
                // ends.
                Logger2.log("DeviceWifiFragment", "onCompletion")
            }.collect {
                Logger2.log("DeviceWifiFragment", "collect")
            }
        }
        // Mirrors the upgrade flow per device, but for network settings. It also rewires the two
        // shared callbacks so dialogs always act on the latest device.
        lifecycleScope.launchWhenCreated {
            adasModel.waDeviceFlow.flatMapLatest {
                callbackFlow {
                    val proxy = Proxy.newProxyInstance(
                        NetworkSettingAction::class.java.classLoader,
                        arrayOf(NetworkSettingAction::class.java),
                        DeviceInvocationHandler(
                            ActivateWifiPresenter(it, networkSettingPresenter.value),
                            ExecutorHolder.executor()
                        )
                    )
                    for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
                        handler.bind(proxy)
                    }
                    (proxy as? Lifecycle)?.onCreate()
                    val networkSettingAction = proxy as NetworkSettingAction
                    // Captures this device's proxy. A later device overwrites both lambdas, so
                    // older proxies are no longer reachable from the dialogs.
                    connectWifiAction.value =
                        { ssid: String, password: String -> networkSettingAction.connectWifi(ssid, password) }
                    cancelAction.value =
                        { networkSettingAction.cancel() }
                    send(networkSettingAction)
                    awaitClose { networkSettingAction.onDestroy() }
                }
            }.onCompletion {
                Logger2.log("DeviceWifiFragment", "onCompletion")
            }.collect {
                Logger2.log("DeviceWifiFragment", "collect")
            }
        }
    }

    /**
     * First read happens when the network flow builds ActivateWifiPresenter. The single
     * WifiListener proxy it builds is then shared by every device's presenter.
     */
    private val networkSettingPresenter = lazy {
        val networkSettingView = object : NetworkSettingViewImpl(
            actionListener,
            dialogFactory,
            popup,
            actionFactory
        ) {
            override fun onDevice(action: NetworkSettingAction, waDevice: WaDevice<*>) {
                // Runs the base applyState first, then mirrors state only for a WA939Device. Other
                // device types leave the fields and icon unchanged.
                super.applyState(action, waDevice)
                (waDevice as? WA939Device)?.let {
                    Logger2.log("DeviceWifiFragment", "wifiConnected=${it.isOnline}")
                    ssid.value = it.username
                    password.value = it.password
                    // For example, isOnline true gives CONNECTED and the connected2 icon, while
                    // false gives CONNECTING and the connecting2 icon. The when below, being an
                    // expression, must still cover every ConnectionState value.
                    connectionState.value =
                        if (it.isOnline) ConnectionState.CONNECTED else ConnectionState.CONNECTING
                    ivState.setImageResource(
                        when (connectionState.value) {
                            ConnectionState.NORMAL, ConnectionState.ERROR ->
                                R.drawable.wa_device_connection_network_state_normal2
                            ConnectionState.CONNECTING ->
                                R.drawable.wa_device_connection_network_state_connecting2
                            ConnectionState.CONNECTED ->
                                R.drawable.wa_device_connection_network_state_connected2
                        }
                    )
                }
            }

            override fun onCurrentWifi(action: NetworkSettingAction, wifiList: List<WifiInfo.Entry>) {
                // Every entry gets the same connected flag, read from connectionState at call
                // time. So all of "my networks" show connected while the device is online, and
                // none do otherwise.
                wifiAdapter.value.setMyNetworks(wifiList.map {
                    WifiItem(
                        it.ssid,
                        it.password,
                        connectionState.value == ConnectionState.CONNECTED,
                        it.level,
                        it.ip,
                        it.gateway,
                        it.netmask
                    )
                })
            }

            override fun onWifiList(action: NetworkSettingAction, wifiList: List<WifiInfo.Entry>) {
                // Other networks carry only SSID and level. The password is empty, connected is
                // false, and ip, gateway and netmask are null.
                wifiAdapter.value.setOtherNetworks(wifiList.map {
                    WifiItem(it.ssid, "", false, it.level, null, null, null)
                })
            }
        }
        // The listener proxy's handler gets Dispatchers.Main as its executor, unlike the action
        // proxies, which get ExecutorHolder.executor().
        val proxy = Proxy.newProxyInstance(
            WifiListener::class.java.classLoader,
            arrayOf(WifiListener::class.java),
            DeviceInvocationHandler(networkSettingView, Dispatchers.Main.asExecutor())
        )
        for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
            handler.bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        proxy as WifiListener
    }

    /**
     * First read happens inside the upgrade flow. The UpgradeListener proxy it returns is shared
     * by every device's UpgradePresenter.
     */
    private val platformPresenter = lazy {
        val manageView = object : DeviceManageViewImpl(
            actionListener,
            dialogFactory,
            popup,
            actionFactory
        ) {
            // Guards against stacking dialogs. It is true while an upgrade dialog is open.
            var upgradeDialogShown = false

            // Device changes need no handling on this page
            override fun onDevice(action: UpgradeAction, waDevice: WaDevice<*>) {}

            override fun onUpgradeInfo(action: UpgradeAction, upgradeData: DialogFactory.TitledParams) {
                // Show the upgrade dialog only once
                if (!upgradeDialogShown) {
                    // The first lambda leaves the page through onBackPressed. The second clears
                    // the flag, letting a later onUpgradeInfo show the dialog again.
                    dialogFactory.showDialog(
                        upgradeData,
                        arrayOf(ButtonType.NEGATIVE, ButtonType.POSITIVE),
                        { _, _ -> requireActivity().onBackPressed() },
                        { upgradeDialogShown = false }
                    )
                    upgradeDialogShown = true
                }
            }
        }
        val proxy = Proxy.newProxyInstance(
            UpgradeListener::class.java.classLoader,
            arrayOf(UpgradeListener::class.java),
            DeviceInvocationHandler(manageView, Dispatchers.Main.asExecutor())
        )
        for (handler in DeviceInvocationHandler.of(proxy).handlers()) {
            handler.bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        proxy as UpgradeListener
    }

    private fun initView(rootView: View) {
        ivState = rootView.findViewById(R.id.iv_state)
        val rvWifi = rootView.findViewById<RecyclerView>(R.id.rv_wifi)
        rvWifi.layoutManager = LinearLayoutManager(requireContext())
        // Reading wifiAdapter.value here creates the adapter on first view creation. Later views
        // reuse the same instance.
        rvWifi.adapter = wifiAdapter.value
        rvWifi.visibility = View.VISIBLE
        // The list is shown and the no-network tips are hidden unconditionally, whether or not any
        // networks exist yet.
        rootView.findViewById<LinearLayout>(R.id.ll_no_network_tips).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.connect_hide_wifi).setOnClickListener {
            // Hidden network: the user enters the SSID, so none is preset
            dialogFactory.showDialog(
                WifiConnectCallback(this),
                arrayOf(ButtonType.NEGATIVE, ButtonType.POSITIVE),
                { _, _ -> },
                null
            )
        }
    }

    private val padApi = lazy {
        // Built on the first read, when ActivateWifiPresenter is constructed. requireContext means
        // the fragment must be attached by then.
        PadApi(requireContext(), WifiApi.getInstance(requireContext()))
    }

    private val wifiAdapter = lazy {
        // The first lambda opens a connect dialog preset with the tapped SSID and routes confirm
        // to connectWifiAction. The second opens a NavigatorOptions dialog whose button callback
        // runs cancelAction.
        return@lazy WifiListAdapter(
            { item: WifiItem ->
                dialogFactory.showDialog(
                    object : DialogFactory.WifiConnectCallback {
                        override fun onConfirm(ssid: String, password: String) {
                            connectWifiAction.value(ssid, password)
                        }

                        override fun defaultSsid(): String = item.SSID
                    },
                    arrayOf(ButtonType.NEGATIVE, ButtonType.POSITIVE),
                    { _, _ -> },
                    null
                )
            },
            { item: WifiItem ->
                dialogFactory.showDialog(
                    DialogFactory.NavigatorOptions(6, item),
                    arrayOf(ButtonType.NEGATIVE, ButtonType.POSITIVE),
                    { _, _ -> cancelAction.value() },
                    null
                )
            }
        )
    }

    /**
     * The hidden-network dialog's answer: the user types the SSID, so none is preset.
     */
    class WifiConnectCallback(private val fragment: DeviceWifiFragment) : DialogFactory.WifiConnectCallback {
        override fun onConfirm(ssid: String, password: String) {
            // A nested Kotlin class can read the outer class's private connectWifiAction, so it
            // sends the typed SSID and password to the current device.
            fragment.connectWifiAction.value(ssid, password)
        }

        override fun defaultSsid(): String = ""
    }

    /**
     * Inner so that it can reach padApi and childFragmentManager of the enclosing fragment.
     */
    inner class ActivateWifiPresenter<T : DeviceItem>(
        waDevice: WaDevice<T>,
        networkSettingView: WifiListener
    ) : WifiPresenter<T>(waDevice, networkSettingView, padApi.value) {

        override fun onNeedActivate() {
            // Shown as a child of this fragment, so it follows this fragment's lifecycle. The tag
            // names it in childFragmentManager.
            ActivateFragment().show(
                childFragmentManager,
                "ActivateFragment"
            )
        }
    }
}
