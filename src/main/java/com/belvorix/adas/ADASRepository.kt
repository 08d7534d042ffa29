/*
 * Sets up the activation store on a fixed config file, watches that file's directory and picks a
 * writable home folder. It then turns a flow of serial numbers into a flow of devices. A serial
 * that parses as a WA939 gets a new session, any other serial maps to NONE, and the previously
 * emitted device is released when it is replaced. Each session registers listeners with the store,
 * its pad API and itself. The companion picks the server host that the sessions' clients are built
 * with.
 */
package com.belvorix.adas

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.os.FileObserver
import com.belvorix.adas.api.PadApi
import com.belvorix.adas.api.WifiApi
import app.filelog.ActivationStore
import app.filelog.LoggerFactory
import device.DeviceType
import device.WA939Device
import device.WaDevice
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import ui.adas.DefaultValueInitializer
import ui.adas.SerialNumberCheckAction
import network.ClientOptions
import network.NetworkApi
import provider.CachedProvider
import com.renvenix.x431pro.activity.GDApplication

class ADASRepository(val context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("WADeviceProperties", 0)
    val configWatcher: FileObserver
    val configManager: ActivationStore

    val serialNoFlow: MutableStateFlow<String>
    val waDeviceFlow: StateFlow<WaDevice<*>>

    init {
        val dirPath = File(configPath).parent
        configWatcher = object : FileObserver(dirPath) {
            // The path is not checked, so a modification of any file inside the directory
            // re-points the store at the config file.
            override fun onEvent(event: Int, path: String?) {
                if (event == FileObserver.MODIFY) {
                    log.debug("FileObserver.onEvent(MODIFY, $path) 监听到文件修改")
                    ActivationStore.getInstance().setPath(configPath)
                }
            }
        }

        val cfgManager = ActivationStore.getInstance()

        File(configPath).parentFile?.mkdirs()
        cfgManager.setPath(configPath)

        // Falls back to the app's internal files directory when the external folder neither exists
        // nor can be created, or is not writable.
        val home = File(Environment.getExternalStorageDirectory(), "smartsafe" + File.separator + "913S")
            .takeIf { (it.exists() || it.mkdirs()) && it.canWrite() }

        val path = home?.path ?: context.filesDir.path
        cfgManager.setHomeDir(path)
        configWatcher.startWatching()
        configManager = cfgManager

        // This must come after configManager is assigned, since getDefaultSerialNo reads its
        // serial list.
        serialNoFlow = MutableStateFlow<String>(getDefaultSerialNo()).also {
            cfgManager.addListener(DefaultValueInitializer(it, this))
        }

        waDeviceFlow = serialNoFlow
            .map { sn ->
                if (DeviceType.parseBySN(sn) == DeviceType.WA939) {
                    WaDeviceSession(sn)
                } else WaDevice.NONE
            }
            .onEach { log.debug("onEach1 $it") }
            .distinctUntilChanged { old, new ->
                log.debug("distinctUntilChanged $old $new")
                // This is an identity check, and each map step builds a fresh session. Only two
                // emissions of the very same object count as unchanged; otherwise the previous
                // device is released before the new one is emitted.
                if (old === new) {
                    true
                } else {
                    old.release() // 旧的设备可以释放了
                    false
                }
            }
            .onEach { log.debug("onEach2 $it") }
            .flowOn(Dispatchers.IO)
            .stateIn(MainScope(), SharingStarted.Eagerly, WaDevice.NONE)
    }

    fun getDefaultSerialNo(): String {
        val SNList = configManager.serialNoList
        // The saved serial is kept only if the store still lists it. Otherwise the first listed
        // serial is used, and first() throws NoSuchElementException when the list is empty.
        val sn = prefs.getString("SN", null)?.takeIf { it in SNList }
            ?: SNList.first()
        return sn
    }

    companion object {
        var configPath = "/sdcard/.backup/913/base/913.config"
        private var useTestServer = false
        var serverHost = "172.31.255.1"
        var serverChanged = false
        val log = LoggerFactory.getLogger2("ADASRepository")

        // Switches between the test and the regular server address when the choice changes.
        @Synchronized
        fun selectServer(useTest: Boolean): String {
            // serverChanged forces the host to be reassigned even when the choice is unchanged.
            // Otherwise a call with the current choice returns the stored host as it is.
            if (serverChanged || useTestServer != useTest) {
                serverChanged = false
                useTestServer = useTest
                serverHost = if (useTest) "203.0.113.1" else "172.31.255.1"
            }
            return serverHost
        }
    }

    inner class WaDeviceSession private constructor(s: String?, private val api: PadApi) :
        WA939Device(
            CachedProvider(
                ServerClientFactory(
                    this@ADASRepository,
                    selectServer(GDApplication.isTestServer),
                    ClientOptions()
                )
            ),
            s
        ),
        NetworkApi {

        constructor(s: String?) : this(s, PadApi(context, WifiApi.getInstance(context)))

        private val configListener = SerialNumberCheckAction(this, s, this@ADASRepository)
        private val pushListener = ExecutorNotifier(this, s)
        private val statusListener = ActivationSyncTask(this@ADASRepository, this, s, api)

        init {
            configManager.addListener(configListener)
            // Enabled only when the serial is non-null and present in the store's list.
            // pushListener is added to the API and is also notified once right away.
            setEnabled(s != null && s in configManager.serialNoList)
            api.listeners.add(pushListener)
            api.notifyListener(pushListener)
            addListener(statusListener)
        }

        override fun release() {
            super.release()
            configManager.removeListener(configListener)
            api.removeListener(pushListener)
            removeListener(statusListener)
        }

        /** The pad's Wi-Fi dropped: the rig behind it is unreachable until a heartbeat finds it again. */
        fun onOpen() {
            ADASRepository.log.debug("$this pad Wi-Fi lost")
            units.forEach { it.setOnline(false) }
        }

        /** The pad joined a Wi-Fi: listeners re-read the rig's state. */
        fun onConnectionCreated() {
            ADASRepository.log.debug("$this pad Wi-Fi joined")
            listeners.forEach { it.onUpdate() }
        }

        fun notifyUnitsChanged() {
            // Sends each unit to each listener, one listener at a time. With 2 listeners and 3
            // units that makes 6 onUnitUpdate calls.
            listeners.forEach { listener ->
                units.forEach { unit ->
                    listener.onUnitUpdate(unit)
                }
            }
        }

        /**
         * The NetworkApi methods below delegate to the pad API, including listener removal.
         */
        override fun scanNetworks(): List<NetworkApi.WifiNetwork> = api.scanNetworks()

        override fun connectedWifi(): NetworkApi.WifiNetwork? = api.connectedWifi()

        override fun isConnected(): Boolean = api.isConnected()

        override fun playAlert() = api.playAlert()

        override fun removeListener(listener: NetworkApi.NetworkListener) = api.removeListener(listener)
    }
}
