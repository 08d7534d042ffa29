/*
 * Shows the state of the connected device and its network in a dialog layout, caching four views
 * once the view exists. While started, it collects adasModel.waDeviceFlow through
 * DeviceStateCollector. Each device becomes a DeviceAction proxy whose handler reports to
 * viewModel, itself a proxy around DeviceStateReceiver that writes into the cached views. The
 * views are lateinit, so those writes rely on onViewCreated having run.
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
import app.device.callback.GenericListener
import com.belvorix.adas.R
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.Dispatchers
import proxy.DeviceInvocationHandler
import androidx.lifecycle.lifecycleScope
import java.lang.reflect.Proxy

class DeviceStateFragment : BaseFragment() {

    override fun getTitle(): String {
        return "DeviceStateFragment"
    }

    /**
     * This is built on first access, which comes from DeviceStateCollector's first device, and is
     * then reused for every later device.
     */
    val viewModel: GenericListener<DeviceAction> by lazy {
        DeviceStateReceiver(this).let { listener ->
            // The receiver is reached through a proxy whose calls go to the main dispatcher's executor
            val proxy = Proxy.newProxyInstance(
                GenericListener::class.java.classLoader,
                arrayOf(GenericListener::class.java),
                DeviceInvocationHandler(listener, Dispatchers.Main.asExecutor())
            )
            // Every handler returned for the proxy is given the proxy itself before onCreate is
            // called.
            val iterator = DeviceInvocationHandler.of(proxy).handlers().iterator()
            while (iterator.hasNext()) {
                (iterator.next() as DeviceInvocationHandler<*>).bind(proxy)
            }
            (proxy as? Lifecycle)?.onCreate()
            // The cast holds because GenericListener is the proxy's interface; the DeviceAction
            // type argument is unchecked.
            proxy as GenericListener<DeviceAction>
        }
    }

    lateinit var stateImageView: ImageView
    lateinit var snTextView: TextView
    lateinit var networkStateImageView: ImageView
    lateinit var networkNameTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.adas_layout_dialog_device_state, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // launchWhenStarted suspends the collection while the fragment is below STARTED, so device
        // updates wait until it is started again.
        lifecycleScope.launchWhenStarted {
            adasModel.waDeviceFlow.collect(DeviceStateCollector(this@DeviceStateFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stateImageView = view.findViewById(R.id.iv_device_state)
        snTextView = view.findViewById(R.id.sn)

        networkStateImageView = view.findViewById(R.id.iv_network_state)
        networkNameTextView = view.findViewById(R.id.tv_network_state)

        view.findViewById<TextView>(R.id.btn_setting_device_network).setOnClickListener {
            stateViewModel().openDeviceNetworkSetting()
        }
        view.findViewById<TextView>(R.id.btn_use_others).setOnClickListener {
            stateViewModel().useOtherDevice()
        }
    }

    companion object {
        /** Read by app.diagnose.ClickHandler's Wi-Fi option before it shows DeviceWifiDialogFragment. */
        @JvmField
        var UNSET = 0
    }
}
