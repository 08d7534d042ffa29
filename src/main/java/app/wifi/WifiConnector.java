/*
 * Picks one Wi-Fi backend for the running device when the singleton is built, then passes each
 * WifiControl call to it and adds connect flows on top. A manual connect records a per-SSID stage
 * in ssidStates, makes sure Wi-Fi is on and adds the network, and then waitAndConnect polls the
 * link and runs gateway or IP setup with retries. MonitorThread reads the same stage map once per
 * second. In stage 4 it searches for the target network and hands it to the UI callback, and in
 * stage 6 it watches the live link. The scan receiver only wakes a thread waiting on the shared
 * lock's condition.
 */
package app.wifi;

import common.BroadcastSender;
import common.ConnectParams;
import app.util2.CoreUtils;
import device.DeviceChecks;
import common.NetmaskUtil;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import sysprop.SystemPropertyUtils;
import autoconnect.AutoConnectManager;
import autoconnect.IntentServiceTask;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import diagnose.DiagnoseManager;
import prefs.PreferenceStore;

public final class WifiConnector implements WifiControl {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static WifiConnector instance;
    public Handler mainHandler;
    public final Context appContext;
    public final DiagnoseManager deviceManager;
    /**
     * True only when MultiStaWifiManager is the backend. It sends waitAndConnect down the gateway
     * path and makes the monitor pass live link info to WifiMonitor.
     */
    public boolean concurrentMode;
    public final WifiControl wifiImpl;
    public MonitorThread monitorThread;
    /**
     * Set only together with mode 2.
     */
    public boolean legacyMode;
    /**
     * Holds the service and activity that MonitorThread reports to. When it is null, the monitor
     * exits instead of scanning in stage 4 or restarting after a disconnect. The constructor
     * leaves it null.
     */
    public IntentServiceTask uiCallback;
    /**
     * Makes the non-gateway setup in waitAndConnect run once per manual connect.
     * manualConnectNetwork clears it, and the setup sets it after its retries.
     */
    public boolean connectAttempted;
    /**
     * Backend chosen in the constructor: 1 basic, 2 SecondWifiManager2, 3 Eu10WifiController, 4
     * MultiStaWifiManager, 5 DualWifiController, 6 UsbWifiController.
     */
    public int wifiMode;
    /**
     * Per-SSID connect stage. 0 means failed, and it is also what unknown SSIDs read as. 2 means a
     * manual connect is running, 3 the connect flow finished, 4 searching for the target, 5 target
     * handed to the UI, and 6 watching the link.
     */
    public final ConcurrentHashMap<String, Integer> ssidStates;
    public final ScanResultReceiver scanReceiver;
    /**
     * Shared with ScanResultReceiver, which signals condition each time scan results arrive.
     */
    public final ReentrantLock lock;
    public final Condition condition;

    public final class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            intent.getBooleanExtra("resultsUpdated", false);
            // The lock must be held to call signal on its condition, and signal wakes at most one
            // waiting thread.
            lock.lock();
            try {
                condition.signal();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * An SSID with no entry reads as 0, the same value that marks a failed connect.
     */
    public final synchronized int getConnectCount(String str) {
        Integer connectCount;
        connectCount = this.ssidStates.get(str);
        return connectCount != null ? connectCount.intValue() : 0;
    }

    public final synchronized void setConnectCount(String str, int i) {
        this.ssidStates.put(str, Integer.valueOf(i));
    }

    /**
     * With z true, the monitor is always stopped. With z false, it is stopped only when no UI
     * callback is set. requestStop only sets a flag, so the thread ends at its next isStopped
     * check.
     */
    public final synchronized void stopMonitor(boolean z) {
        if (z) {
            if (this.monitorThread != null) {
                this.monitorThread.requestStop();
                this.monitorThread = null;
            }
        } else if (this.monitorThread != null && this.uiCallback == null) {
            this.monitorThread.requestStop();
            this.monitorThread = null;
        }
    }

    public WifiConnector(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.scanReceiver = new ScanResultReceiver();
        this.appContext = context.getApplicationContext();
        this.concurrentMode = false;
        this.legacyMode = false;
        this.wifiMode = 0;
        this.monitorThread = null;
        this.ssidStates = new ConcurrentHashMap<>();
        this.deviceManager = DiagnoseManager.getInstance();
        WifiManager wm;
        if (Build.VERSION.SDK_INT >= 23) {
            wm = appContext.getSystemService(WifiManager.class);
        } else {
            wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        }
        // A registration failure is only printed, and in that case scan results never signal
        // condition.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.SCAN_RESULTS");
            appContext.
                    registerReceiver(this.scanReceiver, filter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.lock = new ReentrantLock();
        this.condition = this.lock.newCondition();
        int mode;
        // Backends are tried in this order: multi-STA devices, then the EU13 series, then the
        // series and model checks. The first match fixes wifiImpl and wifiMode.
        if (DeviceChecks.isMultiStaDevice()) {
            boolean workPriority = PreferenceStore.getInstance(appContext)
                    .getBoolean("multi_sta_concurrency_wifi_priority", false);
            // wifi.DualWifiController is chosen only when the USB check passes and the preference is
            // false. The preference defaults to false.
            if (WifiUtils.isPad9SeriesUsbWifiExist() && !workPriority) {
                this.wifiImpl = new wifi.DualWifiController(appContext);
                this.concurrentMode = false;
                mode = 5;
            } else {
                this.wifiImpl = new MultiStaWifiManager(appContext);
                this.concurrentMode = true;
                mode = 4;
            }
        } else if (DeviceChecks.isEu13Series()) {
            this.wifiImpl = new UsbWifiController(appContext);
            this.concurrentMode = false;
            mode = 6;
        } else {
            // Devices outside the legacy, new and special series get mode 2 only if their model
            // matches one of the two model strings checked here, either directly or through the
            // ro.product.cust properties. Any other device falls to mode 3 or mode 1 below.
            if (!DeviceChecks.isLegacySeries() && !DeviceChecks.isNewSeries() && !DeviceChecks.isSpecialSeries()) {
                StringBuilder sb = new StringBuilder();
                sb.append("isLaunchSSEU13Series: ");
                sb.append(Build.VERSION.SDK_INT);
                Log.e("a", sb.toString());
                String tempModel = Build.MODEL;
                if (!tempModel.equals("AI System EU13-06")) {
                    String productCustEnable = SystemPropertyUtils.get("ro.product.cust.enable");
                    // The custom model is honoured only when ro.product.cust.enable is exactly
                    // "1".
                    if (productCustEnable == null || !productCustEnable.equals("1") || !SystemPropertyUtils.get("ro.product.cust.model").equals("AI System EU13-06")) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("isLaunchSSEU10Series ");
                        sb2.append(Build.VERSION.SDK_INT);
                        Log.e("a", sb2.toString());
                        boolean isEu10Model = false;
                        if (tempModel.equals("AI System EU10-05")) {
                            isEu10Model = true;
                        } else {
                            String productCustEnable2 = SystemPropertyUtils.get("ro.product.cust.enable");
                            if (productCustEnable2 != null && productCustEnable2.equals("1") && SystemPropertyUtils.get("ro.product.cust.model").equals("AI System EU10-05")) {
                                isEu10Model = true;
                            }
                        }
                        // The early return skips the mode 2 assignment after this block, so this
                        // branch sets wifiMode and uiCallback itself. It also keeps the final
                        // wifiImpl from being assigned twice.
                        if (!isEu10Model) {
                            if (DeviceChecks.isEu10Series()) {
                                this.wifiImpl = new Eu10WifiController(appContext);
                                mode = 3;
                            } else {
                                this.wifiImpl = new BasicWifiController(appContext);
                                mode = 1;
                            }
                            this.wifiMode = mode;
                            this.uiCallback = null;
                            return;
                        }
                    }
                }
            }

            // Reached for the legacy, new and special series and for the two model strings matched
            // above.
            this.wifiImpl = new SecondWifiManager2(appContext);
            this.legacyMode = true;
            mode = 2;
        }
        this.wifiMode = mode;
        this.uiCallback = null;
    }

    /**
     * Later calls ignore their context argument, because the connector built on the first call is
     * kept.
     */
    public static WifiConnector getInstance(Context context) {
        if (instance == null) {
            instance = new WifiConnector(context);
        }
        return instance;
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            this.appContext.unregisterReceiver(this.scanReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.finalize();
    }

    /**
     * Each of these typed getters returns null when a different backend was chosen, so callers
     * must check the result or wifiMode first.
     */
    public final SecondWifiManager2 getLegacyImpl() {
        WifiControl wifiControl = this.wifiImpl;
        if (wifiControl instanceof SecondWifiManager2) {
            return (SecondWifiManager2) wifiControl;
        }
        return null;
    }

    public final MultiStaWifiManager getConcurrentImpl() {
        WifiControl wifiControl = this.wifiImpl;
        if (wifiControl instanceof MultiStaWifiManager) {
            return (MultiStaWifiManager) wifiControl;
        }
        return null;
    }

    public final wifi.DualWifiController getPriorityImpl() {
        WifiControl wifiControl = this.wifiImpl;
        if (wifiControl instanceof wifi.DualWifiController) {
            return (wifi.DualWifiController) wifiControl;
        }
        return null;
    }

    public final UsbWifiController getEu13Impl() {
        WifiControl wifiControl = this.wifiImpl;
        if (wifiControl instanceof UsbWifiController) {
            return (UsbWifiController) wifiControl;
        }
        return null;
    }

    /**
     * Marks the SSID as stage 2. If that SSID is already connected, it goes straight to
     * waitAndConnect; otherwise it turns Wi-Fi on and adds the network first. Any failure on the
     * way resets the stage to 0 and returns without waiting.
     */
    public final void manualConnectNetwork(String ssid, String password, String routeRage, String gateway, boolean isForce) {
        if (CoreUtils.debugEnabled) {
            CoreUtils.log("f", String.format("manualConnectNetwork ssid=%s,routeRage=%s,gateway=%s,isForce=%b",
                    ssid, routeRage, gateway, Boolean.valueOf(isForce)));
        }
        setConnectCount(ssid, 2);
        ConnectState state = getWifiState(ssid).state;
        // Cleared so that waitAndConnect runs its non-gateway setup again for this attempt.
        this.connectAttempted = false;
        if (state == ConnectState.CONNECTED) {
            waitAndConnect(ssid, routeRage, gateway);
            return;
        }
        if (!isEnabled()) {
            if (!setWifiEnabled2(true)) {
                setConnectCount(ssid, 0);
                return;
            }
        } else if (isForce && wifiMode == 1) {
            Log.d("f", "Force setWifiEnabled true ");
            if (!setWifiEnabled2(true)) {
                setConnectCount(ssid, 0);
                return;
            }
        }
        if (!wifiImpl.addNetwork(ssid, password)) {
            setConnectCount(ssid, 0);
            return;
        }
        waitAndConnect(ssid, routeRage, gateway);
    }

    /** Joins the connector's own WPA2 network again (named by its serial) after it restarts. */
    public final void connectWpa2Network(String serialNo) {
        startMonitor(serialNo);
    }

    /**
     * Keeps a live monitor for the same SSID; otherwise it stops the old one and starts a new
     * thread. Stage 4 is stored before start, so the thread's first pass goes straight to the
     * target search.
     */
    public final void startMonitor(String ssid) {
        MonitorThread current = this.monitorThread;
        MonitorThread thread;
        if (current != null) {
            // A finished thread for this SSID is replaced rather than reused, since a Thread
            // cannot be started twice.
            if (current.ssid.equals(ssid) && current.isAlive()) {
                return;
            }
            this.monitorThread.requestStop();
            this.monitorThread = null;
        }
        setConnectCount(ssid, 4);
        thread = new MonitorThread(ssid);
        this.monitorThread = thread;
        thread.start();
    }

    /**
     * Polls the SSID's state once a second for up to maxCount polls (15 on the new, EU13 and
     * special series, otherwise 10). If the link is connected, it runs network setup with retries
     * and stores stage 3; otherwise it stores stage 0. It blocks the calling thread throughout.
     * For example, a link that comes up on the third poll leaves the loop after two one-second
     * sleeps.
     */
    public final void waitAndConnect(String ssid, String routeRage, String gateway) {
        int i = 0;
        int maxCount = (DeviceChecks.isNewSeries() || DeviceChecks.isEu13Series() || DeviceChecks.isSpecialSeries()) ?
                15 : 10;
        WiFiState wiFiState = getWifiState(ssid);
        ConnectState connectState;
        while (true) {
            connectState = wiFiState.state;
            if (connectState == ConnectState.CONNECTED || i >= maxCount) {
                break;
            }
            if (CoreUtils.debugEnabled) {
                String msg = String.format("waitWiFiConnectStateAfterSelectNetwork Tools.isSupportDualWiFi wiFiState=%s connectCount=%d",
                        new Object[]{connectState, Integer.valueOf(i)});
                CoreUtils.log("f", msg);
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            wiFiState = getWifiState(ssid);
            i++;
        }
        if (connectState == ConnectState.CONNECTED) {
            // The gateway path runs when routeRage and gateway are both non-empty, and always on
            // the concurrent backend. Otherwise the connectAttempted path below runs.
            if (!TextUtils.isEmpty(routeRage) && !TextUtils.isEmpty(gateway) || concurrentMode) {
                this.connectAttempted = false;
                int n;
                // Up to three attempts, 500 ms apart. Modes 5 and 6 connect by routeRage, and the
                // other backends call tryConnect. If n reaches 3, every attempt failed, so the
                // stage drops to 0.
                for (n = 0; n < 3; n++) {
                    boolean res;
                    if (wifiMode == 5 || wifiMode == 6) {
                        res = wifiImpl.connectByGateway(routeRage);
                    } else {
                        res = wifiImpl.tryConnect();
                    }
                    if (res) {
                        break;
                    }
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
                if (n >= 3) {
                    setConnectCount(ssid, 0);
                    return;
                }
                // Up to three tries, 200 ms apart. Each connectToNetwork call resets the backend's
                // connection first.
                for (int retry = 0; retry < 3; retry++) {
                    boolean connected;
                    if (concurrentMode) {
                        boolean handled = false;
                        connected = false;
                        DiagnoseManager manager = deviceManager;
                        ConnectParams params;
                        String currentSSID;
                        // The diagnose manager's gateway override applies here only while the
                        // device is on the override's SSID. The address is then derived from that
                        // SSID and prefix, used to connect, and written as a static configuration
                        // with the override's DNS servers.
                        if (manager.changeNetworkGateway && (params = manager.gatewayParams) != null
                                && (currentSSID = BroadcastSender.getCurrentSsid(appContext)) != null
                                && currentSSID.equals(params.ssid)) {
                            String gatewayIP = NetmaskUtil.deriveIp(params.ssid, params.prefix);
                            connected = connectToNetwork(gatewayIP, params.gateway);
                            String dns1 = params.dns1;
                            String dns2 = params.dns2;
                            NetmaskUtil.applyStaticConfig(appContext, getLocalAddress(), gatewayIP, params.ssid, dns1, dns2);
                            handled = true;
                        }
                        if (!handled) {
                            connected = connectToNetwork(routeRage, gateway);
                        }
                    } else {
                        connected = connectToNetwork(routeRage, gateway);
                    }
                    if (connected) {
                        break;
                    }
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e3) {
                        e3.printStackTrace();
                    }
                }
            } else if (!this.connectAttempted) {
                int i2;
                for (i2 = 0; i2 < 3; i2++) {
                    if (CoreUtils.debugEnabled) {
                        CoreUtils.log("f", "mDeviceFactoryManager.isChangeNetworkGateway() " + this.deviceManager.changeNetworkGateway);
                        if (this.deviceManager.changeNetworkGateway) {
                            CoreUtils.log("f", "mDeviceFactoryManager.getInet4AddressForChangeNetworkGateway() " + this.deviceManager.gatewayParams);
                        }
                    }
                    DiagnoseManager manager = this.deviceManager;
                    ConnectParams params;
                    boolean ready;
                    // With a gateway override, the readiness step is connectWithIp on the
                    // override's SSID and prefix; without one, it is isDeviceReady. Three failures
                    // 500 ms apart drop the stage to 0 and skip the connect loop.
                    if (manager.changeNetworkGateway && (params = manager.gatewayParams) != null) {
                        ready = connectWithIp(params.ssid, params.prefix);
                    } else {
                        ready = isDeviceReady();
                    }
                    if (ready) {
                        break;
                    }
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e4) {
                        e4.printStackTrace();
                    }
                }
                if (i2 >= 3) {
                    setConnectCount(ssid, 0);
                    return;
                }
                // Three connect tries, 500 ms apart. Each uses the override address and static
                // configuration when an override is set, and connectToGateway otherwise.
                for (int l = 0; l < 3; l++) {
                    DiagnoseManager manager = this.deviceManager;
                    ConnectParams params;
                    boolean connected;
                    if (manager.changeNetworkGateway && (params = manager.gatewayParams) != null) {
                        String ip = NetmaskUtil.deriveIp(params.ssid, params.prefix);
                        connected = connectToNetwork(ip, params.gateway);
                        String dns1 = params.dns1;
                        String dns2 = params.dns2;
                        NetmaskUtil.applyStaticConfig(appContext, getLocalAddress(), ip, params.ssid, dns1, dns2);
                    } else {
                        connected = connectToGateway();
                    }
                    if (connected) {
                        break;
                    }
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e5) {
                        e5.printStackTrace();
                    }
                }
                // Set whatever the connect loop returned, so this setup does not repeat until the
                // next manual connect.
                this.connectAttempted = true;
            }
            setConnectCount(ssid, 3);
        } else {
            setConnectCount(ssid, 0);
        }
    }

    /**
     * Loops until requestStop is called or a stage handler breaks out, sleeping one second between
     * passes and acting only in stages 6 and 4. Leaving the loop sends the local FINISHED
     * broadcast.
     */
    public final class MonitorThread extends Thread {
        public String ssid;
        /**
         * Read and written only through the synchronized isStopped and requestStop, so a stop from
         * another thread is seen at the next check.
         */
        public boolean stopped;
        public final WifiMonitor connectHelper;

        public MonitorThread(String ssid) {
            this.ssid = ssid;
            this.stopped = false;
            // Gets the connector's concurrentMode and diagnose manager as they are when the thread
            // is built.
            this.connectHelper = new WifiMonitor(WifiConnector.this.appContext, WifiConnector.this.concurrentMode, WifiConnector.this, WifiConnector.this.deviceManager);
        }

        @Override
        public final void run() {
            // Counts passes while the link stays up. refresh runs when the count is even, so on
            // every other pass, about every two seconds.
            int i = 0;
            while (!isStopped()) {
                int count = getConnectCount(this.ssid);
                if (count == 6) {
                    ConnectState state = getWifiState(this.ssid).state;
                    // A state of NONE or DISCONNECTED counts as a lost link.
                    if (state != ConnectState.NONE && state != ConnectState.DISCONNECTED) {
                        int i3 = i + 1;
                        if (i % 2 == 0) {
                            WifiConnector wifiConnect = WifiConnector.this;
                            if (wifiConnect.concurrentMode) {
                                // getConcurrentImpl is non-null here, because concurrentMode is
                                // set only with the MultiStaWifiManager backend.
                                this.connectHelper.refresh(getConcurrentImpl().getWifiInfo());
                            } else {
                                this.connectHelper.refresh(null);
                            }
                        }
                        i = i3;
                    } else {
                        // The global disconnect broadcast goes out only for non-concurrent
                        // backends, while the local FINISHED broadcast is sent in both cases.
                        if (!concurrentMode) {
                            Intent customDisconnect = new Intent("CUSTOMWiFiConnectDisconnected");
                            appContext.sendBroadcast(customDisconnect);
                        }
                        Intent intent1 = new Intent("com.renvenix.second.wifi.FINISHED");
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(WifiConnector.this.appContext).sendBroadcast(intent1);
                        // Without a UI callback the monitor ends. With one, it returns to stage 4
                        // and searches for the target again.
                        if (WifiConnector.this.uiCallback == null) {
                            break;
                        }
                        setConnectCount(this.ssid, 4);
                        i = 0;
                    }
                } else if (count == 4) {
                    // Stage 4 needs a UI callback to report to; without one the thread exits.
                    if (uiCallback == null) {
                        break;
                    }
                    if (!isStopped()) {
                        String targetSsid = this.ssid;
                        // The backend's STATUS reply is parsed into a fresh WiFiState to classify
                        // the current link.
                        String status = wifiImpl.getWpaStatus("STATUS");
                        WiFiState wifiState = new WiFiState();
                        WifiUtils.parseWifiState(wifiState, status, "");
                        // 1: target network reachable, 2: connected to an unknown network, 0: not found
                        int result;
                        if (wifiState.state == ConnectState.CONNECTED) {
                            if (targetSsid.equals(wifiState.ssid)) {
                                result = 1;
                            } else if (!BroadcastSender.isKnownNetwork(appContext, wifiState.ssid)) {
                                result = 2;
                            } else {
                                result = 0;
                            }
                        } else {
                            result = 0;
                        }
                        // The labelled block lets a scan hit jump past the reset at its end with
                        // result still 1. Every other path through the scan ends with result 0.
                        scan:
                        {
                            if (result == 0) {
                                if (!isStopped()) {
                                    try {
                                        // Asks the backend for a directed scan of the target SSID
                                        // on the listed frequencies.
                                        boolean isScanSuccess = wifiImpl.triggerScan(String.format(" ssid=%s scan_ssid=1 freq=5805,5180,2462,2472",
                                                targetSsid));
                                        if (CoreUtils.debugEnabled) {
                                            CoreUtils.log("f", "SCAN result=" + isScanSuccess);
                                        }
                                        if (isScanSuccess) {
                                            // Waits in one-second steps for at most seven steps
                                            // and reads the scan list when waitCount is 2 and 5,
                                            // about three and six seconds after the scan. A stop
                                            // request ends the wait early.
                                            int waitCount = 0;
                                            while (!isStopped()) {
                                                try {
                                                    Thread.sleep(1000L);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                if (CoreUtils.debugEnabled) {
                                                    CoreUtils.log("f", "SCAN repeat waitCounter");
                                                }
                                                if (isStopped()) {
                                                    break;
                                                }
                                                if (waitCount % 3 == 2) {
                                                    List scanList = wifiImpl.getScanList(true);
                                                    for (int m = 0; m < scanList.size(); m++) {
                                                        // A match needs the exact SSID and a level above
                                                        // -77.
                                                        if (((ScanResult2) scanList.get(m)).ssid.equals(targetSsid)
                                                                && ((ScanResult2) scanList.get(m)).level > -77) {
                                                            result = 1;
                                                            break scan;
                                                        }
                                                    }
                                                }
                                                int nextCounter = waitCount + 1;
                                                if (waitCount >= 6) {
                                                    break;
                                                }
                                                waitCount = nextCounter;
                                            }
                                        } else {
                                            // A refused scan request still waits one second before
                                            // result is reset to 0.
                                            try {
                                                Thread.sleep(1000L);
                                            } catch (InterruptedException e3) {
                                                e3.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e4) {
                                        e4.printStackTrace();
                                    }
                                }
                                result = 0;
                            }
                        }
                        // A reachable target is posted to the UI thread through the callback's
                        // activity, and the stage moves to 5. After that, this loop only sleeps
                        // until the stage changes or a stop arrives.
                        if (result == 1) {
                            if (!isStopped()) {
                                IntentServiceTask callback = uiCallback;
                                // The callback's service and intent fields must hold an
                                // AutoConnectManager and an Activity, or these casts throw
                                // ClassCastException.
                                AutoConnectManager manager = (AutoConnectManager) callback.service;
                                Activity activity = (Activity) callback.intent;
                                activity.runOnUiThread(new MultiTaskRunnable(manager, activity, 1));
                                setConnectCount(this.ssid, 5);
                            }
                        } else if (result == 2) {
                            // Being connected to an unrecognised network ends the monitor.
                            break;
                        }
                    }
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e5) {
                    e5.printStackTrace();
                }
            }
            Intent intent2 = new Intent("com.renvenix.second.wifi.FINISHED");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(WifiConnector.this.appContext).sendBroadcast(intent2);
            if (CoreUtils.debugEnabled) {
                CoreUtils.log("f", "Monitor thread stop");
            }
        }

        public final synchronized boolean isStopped() {
            return this.stopped;
        }

        public final synchronized void requestStop() {
            this.stopped = true;
        }
    }

    /**
     * Defaults to an empty SSID and NONE, which the monitor treats as a lost link.
     */
    public final static class WiFiState {
        public String ssid= "";
        public ConnectState state=ConnectState.NONE;

        @Override
        public final String toString() {
            return "WiFiState{" +
                    "ssid='" + ssid + '\'' +
                    ", wpaState=" + state +
                    '}';
        }
    }

    public enum ConnectState {
        NONE, CONNECTED, DISCONNECTED
    }

    @Override
    public boolean isEnabled() {
        return wifiImpl.isEnabled();
    }

    @Override
    public boolean setWifiEnabled2(boolean enable) {
        return wifiImpl.setWifiEnabled2(enable);
    }

    @Override
    public boolean isDeviceReady() {
        return wifiImpl.isDeviceReady();
    }

    @Override
    public boolean isReady() {
        return wifiImpl.isReady();
    }

    @Override
    public String getLocalAddress() {
        return wifiImpl.getLocalAddress();
    }

    @Override
    public String getCurrentSsid() {
        return wifiImpl.getCurrentSsid();
    }

    @Override
    public boolean isWifiSupported() {
        return wifiImpl.isWifiSupported();
    }

    @Override
    public boolean triggerScan(String cmdOption) {
        return wifiImpl.triggerScan(cmdOption);
    }

    @Override
    public List getScanResults() {
        return wifiImpl.getScanResults();
    }

    @Override
    public List getScanList(boolean enhanced) {
        return wifiImpl.getScanList(true);
    }

    @Override
    public boolean addNetwork(String ssid, String password) {
        return wifiImpl.addNetwork(ssid, password);
    }

    @Override
    public void removeNetwork(String ssid) {
        wifiImpl.removeNetwork(ssid);
    }

    @Override
    public boolean tryConnect() {
        return wifiImpl.tryConnect();
    }

    /** Told by the monitor when the signal stays weak: drops the link and connects again. */
    public void handleWeakSignal() {
        // tryConnect runs only when the reset reports success.
        if (wifiImpl.resetConnection()) {
            wifiImpl.tryConnect();
        }
    }

    @Override
    public boolean resetConnection() {
        return wifiImpl.resetConnection();
    }

    /**
     * Resets the backend's connection first, whatever the reset returns, so each retry in
     * waitAndConnect starts from a reset link.
     */
    @Override
    public boolean connectToNetwork(String networkId, String params) {
        wifiImpl.resetConnection();
        return wifiImpl.connectToNetwork(networkId, params);
    }

    @Override
    public boolean connectToGateway() {
        // Follows the same reset-first rule as connectToNetwork.
        wifiImpl.resetConnection();
        return wifiImpl.connectToGateway();
    }

    @Override
    public boolean connectWithIp(String ssid, String target) {
        return wifiImpl.connectWithIp(ssid, target);
    }

    @Override
    public boolean connectByGateway(String s) {
        return wifiImpl.connectByGateway(s);
    }

    @Override
    public String getWpaStatus(String status) {
        return wifiImpl.getWpaStatus(status);
    }

    @Override
    public WiFiState getWifiState(String ssid) {
        return wifiImpl.getWifiState(ssid);
    }
}
