/*
 * Manages a secondary Wi-Fi station connection, choosing its path from the app's target SDK level.
 * Below target SDK 31 it requests the network through the remote manager held by DiagnoseManager
 * and passes a WifiTransportState callback. When static IP settings are enabled, a scheduled task
 * re-applies them every 3 seconds. It reads connection status from the NetworkCapabilities held in
 * that callback, and on devices where DeviceChecks.isPad9() is true it installs routing table 1
 * through dyManager. addNetwork runs startNoDhcpProcessing before the remote request, because the
 * isDhcp value it sets picks the register or unregister call, and runs stopNoDhcpProcessing after
 * it.
 */
package app.wifi;

import common.BroadcastSender;
import common.ConnectParams;
import device.DeviceChecks;
import common.IpScheduler;
import common.NetmaskUtil;

import android.content.Context;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.dyinterface.control.IDyManager;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.remote2.RemoteDeviceFactoryManager;
import app.remote2.RemoteNetworkCallback;
import app.util2.CoreUtils;
import diagnose.DiagnoseManager;

/**
 * 同时管理多个STA连接
 */
public final class MultiStaWifiManager implements WifiControl {

    /**
     * Target SDK Version
     */
    public boolean isTargetSdkVersionAtLeastS;

    /**
     * Wifi manager
     */
    public WifiManager wifiManager;

    /**
     * 扩展类
     */
    public IDyManager dyManager;

    /**
     * DHCP
     */
    public boolean isDhcp;

    /**
     * IpScheduler
     */
    public IpScheduler ipScheduler;

    /**
     * DiagnoseManager for remote device
     */
    public DiagnoseManager diagnoseManager;

    /**
     * WifiTransportState
     */
    public WifiTransportState transportState;

    /**
     * Wifi connection info.
     */
    public WifiConnector.WiFiState connectionInfo;

    /**
     * Context
     */
    public Context context;

    /**
     * getTransportInfo
     */
    public Method getTransportInfoMethod;
    /**
     * Created lazily in addNetwork only on the target-SDK-31 path; no method shown here reads it
     * afterwards.
     */
    public CoreUtils staSession;

    /**
     * getWifiApEnabled
     */
    public Method getWifiApEnabledMethod;

    public static final int DEFAULT_MODE = 0;

    /**
     * Defaults to DHCP with no scheduler until startNoDhcpProcessing finds an enabled static IP
     * configuration.
     */
    public MultiStaWifiManager(Context context) {
        this.context = context;
        isDhcp = true;
        ipScheduler = null;
        diagnoseManager = DiagnoseManager.getInstance();
        transportState = null;
        connectionInfo = new WifiConnector.WiFiState();

        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (CoreUtils.debugEnabled)
            CoreUtils.log("a", "targetSdkVersion=" + targetSdkVersion);
        // 31 is Android 12 (S). When true, the methods that use the remote manager or the
        // transport state skip that work and fall back to defaults.
        isTargetSdkVersionAtLeastS = targetSdkVersion >= 31;
        if (CoreUtils.debugEnabled)
            CoreUtils.log("h", String.format("MultiStaConcurrencyWifiManager create isTargetSdkVersionAtLeastS=%s",
                    isTargetSdkVersionAtLeastS));
        try {
            // Looked up by reflection; if it is missing the field stays null and getWifiInfo
            // returns null, so getWifiState reports NONE.
            getTransportInfoMethod = NetworkCapabilities.class.getMethod("getTransportInfo");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            getTransportInfoMethod = null;
        }

        transportState = new WifiTransportState(this.context);
        // From Android M on, the typed getSystemService overload is used; earlier releases go
        // through the application context with the service name string.
        wifiManager = (WifiManager) ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ? context.getSystemService(WifiManager.class)
                : context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        try {
            // A failed cast or lookup is caught here and leaves dyManager null; only
            // isWifiApEnabled and disableWifiAp check it for null before use.
            dyManager = (IDyManager) context.getSystemService("dyinterface");
            if (CoreUtils.debugEnabled)
                CoreUtils.log("h", "mIDyManager=" + dyManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Used only as a presence gate: isWifiApEnabled and disableWifiAp call dyManager only when
        // this lookup returned a method.
        getWifiApEnabledMethod = BroadcastSender.findMethod("getWifiApEnabled");
        BroadcastSender.findMethod("disableNetwork");

    }

    /**
     * Cancels the periodic static-IP task and shuts its executor down if the scheduler was ever
     * created.
     */
    @Override
    public void finalize() throws Throwable {
        if (ipScheduler != null) {
            ipScheduler.cancelTask();
            ipScheduler.executor.shutdown();

        }
        super.finalize();
    }

    /**
     * Returns false unless both the reflected method and dyManager are present.
     */
    public boolean isWifiApEnabled() {
        boolean retValue = false;
        if (getWifiApEnabledMethod != null && dyManager != null) {
            retValue = dyManager.getWifiApEnabled();
        }
        if (CoreUtils.debugEnabled)
            CoreUtils.log("h", "getWifiApEnabled()= " + retValue);
        return retValue;
    }

    /**
     * Only acts below target SDK 31. When the remote status is at least 4 it releases the remote
     * manager and clears the transport state, so bindSocketToNetwork and getWifiInfo stop using
     * the old network.
     */
    public void destroy() {
        if (CoreUtils.debugEnabled)
            CoreUtils.log("h", "destroy ");
        if (isTargetSdkVersionAtLeastS) {
            return;
        }

        RemoteDeviceFactoryManager remoteManager = diagnoseManager.remoteManager;
        if (remoteManager == null) {
            return;
        }
        try {
            int remoteDeviceVersion = remoteManager.getStatus();
            if (remoteDeviceVersion >= 4) {
                remoteManager.release();
                if (transportState != null) {
                    transportState.bound = false;
                    transportState.capabilities = null;
                    transportState.network = null;
                }
            }
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
    }

    /**
     * Run by the scheduled task. Below target SDK 31 it stops re-applying once the transport is
     * bound. At target SDK 31 or higher bound stays false, so it re-applies on every tick, and the
     * call is made only on Pad9 devices.
     */
    public void configIpAddress() {
        boolean bound = false;
        if (!isTargetSdkVersionAtLeastS) {
            bound = transportState.bound;
        }
        if (!bound) {
            // try config ip address
            DiagnoseManager diagnoseManager = this.diagnoseManager;
            ConnectParams connectParams = diagnoseManager.ipConfig;
            if (diagnoseManager.ipConfigEnabled && (connectParams != null)) {
                if (CoreUtils.debugEnabled) {
                    Log.d("h", "config ip address:" + connectParams);
                }
                if (DeviceChecks.isPad9())
                    dyManager.configWlan1Ip(connectParams.ipAddress, "", connectParams.gateway);
            }
        }
    }

    /**
     * Static mode needs both ipConfigEnabled and a non-null ipConfig. For example, enabled with a
     * config means isDhcp becomes false, the IP is applied once now and then every 3 seconds; any
     * other combination sets isDhcp back to true.
     */
    public void startNoDhcpProcessing() {
        DiagnoseManager diagnoseManager = this.diagnoseManager;
        ConnectParams connectParams = diagnoseManager.ipConfig;
        if (diagnoseManager.ipConfigEnabled && (connectParams != null)) {
            this.isDhcp = false;
            if (DeviceChecks.isPad9())
                dyManager.configWlan1Ip(connectParams.ipAddress, "", connectParams.gateway);

            if (this.ipScheduler == null) {
                this.ipScheduler = new IpScheduler();
            }

            IpScheduler ipScheduler = this.ipScheduler;
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    MultiStaWifiManager.this.configIpAddress();
                }
            };
            // Cancelling first ensures only one periodic task is live when this method is called
            // repeatedly.
            ipScheduler.cancelTask();
            ipScheduler.task = task;
            ScheduledExecutorService executor = ipScheduler.executor;
            long period = 3;
            // re-apply the static ip configuration every 3 seconds
            ipScheduler.future = executor.scheduleAtFixedRate(task, period, period, TimeUnit.SECONDS);
        } else {
            isDhcp = true;
        }
        if (CoreUtils.debugEnabled)
            CoreUtils.log("h", String.format("processWithNoDHCPStart mIsDHCP=%s", this.isDhcp));
    }

    /**
     * Only cancels the periodic task and leaves isDhcp unchanged; the next startNoDhcpProcessing
     * call recomputes it.
     */
    public void stopNoDhcpProcessing() {
        DiagnoseManager diagnoseManager = this.diagnoseManager;
        ConnectParams connectParams = diagnoseManager.ipConfig;
        if (diagnoseManager.ipConfigEnabled && connectParams != null &&
                ipScheduler != null) {
            ipScheduler.cancelTask();
        }
        if (CoreUtils.debugEnabled)
            CoreUtils.log("h", String.format("processWithNoDHCPStop mIsDHCP=%s", isDhcp));
    }

    @Override
    public boolean connectWithIp(String ssid, String ip) {
        return true;
    }

    @Override
    public boolean connectByGateway(String gateway) {
        return true;
    }

    @Override
    public boolean connectToGateway() {
        return connectToNetwork("", "");
    }

    @Override
    public List getScanResults() {
        return new ArrayList();
    }

    /**
     * Returns true only when wifiState ends at 0. That happens only below target SDK 31, with a
     * remote status of at least 4 and a successful register or unregister call. The target-SDK-31
     * path leaves wifiState at -1 and so returns false.
     */
    @Override
    public boolean addNetwork(String ssid, String password) {
        // An active hotspot is turned off first, with a one-second pause before the station
        // request.
        if (isWifiApEnabled()) {
            disableWifiAp();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (CoreUtils.debugEnabled)
            CoreUtils.log("h", "requestNetwork ");
        int wifiState = -1;
        if (isTargetSdkVersionAtLeastS) {
            if (staSession == null) {
                staSession = new CoreUtils();
            }
            startNoDhcpProcessing();
            stopNoDhcpProcessing();
        } else {
            RemoteDeviceFactoryManager remoteManager = diagnoseManager.remoteManager;
            boolean operateResult = false;
            if (remoteManager != null) {
                try {
                    if (CoreUtils.debugEnabled)
                        CoreUtils.log("h", "remoteDeviceFactoryManager getDPULMSInternalReleaseVersionCode=" +
                                remoteManager.getStatus());

                    // A status below 4 yields -4, and the method returns false.
                    if (remoteManager.getStatus() >= 4) {
                        startNoDhcpProcessing();
                        // isDhcp was just set by startNoDhcpProcessing: DHCP mode calls
                        // unregisterListener and static mode calls registerListener, both with the
                        // same callback object.
                        if (isDhcp) {
                            operateResult = remoteManager.unregisterListener(ssid, password, transportState);
                        } else {
                            operateResult = remoteManager.registerListener(ssid, password, transportState);
                        }

                        // The periodic re-apply stops right after the request; configIpAddress has
                        // already run once inside startNoDhcpProcessing.
                        stopNoDhcpProcessing();

                        if (operateResult) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            boolean allocationResult = false;
                            // The poll result is only logged and does not change the return value.
                            // For example, if an address appears on the third poll, the loop
                            // breaks about 3 seconds after the request: the initial 1 s sleep plus
                            // two failed polls each followed by 1 s.
                            for (int i = 0; i < 6; i++) {      // 循环6次查询ip分配，即6秒内分配不成功则认为分配失败
                                String address = BroadcastSender.getIpAddress(context);
                                if (!TextUtils.isEmpty(address)) {
                                    allocationResult = true;
                                    if (CoreUtils.debugEnabled)
                                        CoreUtils.log("h", "requestNetwork  ip  allocation success");
                                    break;
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!allocationResult && CoreUtils.debugEnabled) {
                                CoreUtils.log("h", "requestNetwork  ip  allocation fail");
                            }
                        }
                        wifiState = (operateResult == true) ? 0 : -1;
                    } else {
                        wifiState = -4;
                    }
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    // -3 marks both a RemoteException here and a missing remote manager below.
                    wifiState = -3;
                }
            } else {
                wifiState = -3;
            }
        }
        return wifiState == 0;
    }

    /**
     * On devices where isPad9() is false nothing is configured and the result is true. Otherwise a
     * failure in either configIp call or sleep returns false.
     */
    @Override
    public boolean connectToNetwork(String ip, String gateway) {
        boolean isPadDevice = DeviceChecks.isPad9();
        if (!isPadDevice) {
            if (CoreUtils.debugEnabled)
                CoreUtils.log("h", "Pad9 don't Support DOIP ,no setIpRule");
        } else {
            try {
                if (CoreUtils.debugEnabled)
                    CoreUtils.log("h", "setIpRule start");
                ip = (TextUtils.isEmpty(ip) || TextUtils.isEmpty(gateway)) ? "192.168.100.0/24" : ip;
                // getLocalAddress returns an interface name, which fills the dev slot of the
                // route.
                String lan0Addr = getLocalAddress();
                String route = String.format("add %s dev %s proto static scope link table 1", ip, lan0Addr);
                if (CoreUtils.debugEnabled)
                    CoreUtils.log("h", "setIpRule route:" + route);
                dyManager.configIp("route", route);
                Thread.sleep(500);
                // The route has to be in table 1 before this rule makes lookups from every source
                // consult table 1. The 500 ms pauses space the two commands apart.
                dyManager.configIp("rule", "add from all lookup 1");
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean resetConnection() {
        boolean isPadDevice = DeviceChecks.isPad9();
        boolean retValue = true;
        if (!isPadDevice) {
            if (CoreUtils.debugEnabled)
                CoreUtils.log("h", "Pad9 don't Support DOIP ,no  deleteIpRule ");
        } else {
            if (CoreUtils.debugEnabled)
                CoreUtils.log("h", " deleteIpRule start");
            try {
                // Removes the rule that points lookups at table 1, undoing the rule added by
                // connectToNetwork.
                dyManager.configIp("rule", "delete table 1");
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
                retValue = false;
            }
        }
        return retValue;
    }

    @Override
    public boolean triggerScan(String ssid) {
        return false;
    }

    @Override
    public List getScanList(boolean bCurrentSsid) {
        return new ArrayList();
    }

    @Override
    public String getCurrentSsid() {
        return null;
    }

    @Override
    public void removeNetwork(String str) {
    }

    @Override
    public String getLocalAddress() {
        // Chosen by the device's SDK_INT, not by the app's target SDK flag, so the two can
        // disagree.
        boolean lan = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        String retValue;
        if (lan) {
            retValue = "wlan1";
        } else {
            retValue = "wlan0";
        }
        return retValue;
    }

    @Override
    public boolean setWifiEnabled2(boolean enable) {
        // Returns false without attempting anything when no WifiManager was obtained.
        return wifiManager != null ? NetmaskUtil.setWifiEnabled(context, wifiManager, enable) : false;
    }

    @Override
    public boolean isWifiSupported() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return (wifiManager != null) ? wifiManager.isWifiEnabled() : false;
    }

    @Override
    public String getWpaStatus(String str) {
        return "";
    }

    /**
     * Fills and returns the single shared connectionInfo object, so each call overwrites the
     * result of the previous one.
     */
    @Override
    public WifiConnector.WiFiState getWifiState(String str) {
        connectionInfo.ssid = str;
        connectionInfo.state = WifiConnector.ConnectState.NONE;
        WifiConnector.ConnectState state = WifiConnector.ConnectState.NONE;
        WifiInfo info = getWifiInfo();
        try {
            if (info == null) {
                connectionInfo.state = state;
            } else {
                if (CoreUtils.debugEnabled)
                    CoreUtils.log("h", info + " ");

                String wifiInfoSSID = info.getSSID();
                if (CoreUtils.debugEnabled)
                    CoreUtils.log("h", " wifiInfoSSID:" + wifiInfoSSID);
                SupplicantState supplicantState = info.getSupplicantState();
                // CONNECTED needs a COMPLETED supplicant and an SSID that is empty, equal, or
                // equal once quoted. For example, a request for Lab matches a reported "\"Lab\"".
                if ((supplicantState != null) && (supplicantState == SupplicantState.COMPLETED)) {
                    if (TextUtils.isEmpty(wifiInfoSSID) || connectionInfo.ssid.equals(wifiInfoSSID) ||
                            ("\"" + connectionInfo.ssid + "\"").equals(wifiInfoSSID)) {
                        connectionInfo.state = WifiConnector.ConnectState.CONNECTED;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionInfo;
    }

    /**
     * 获取wifi连接信息，比如连接状态等
     */
    public WifiInfo getWifiInfo() {
        // Returns null at target SDK 31 or higher, when reflection failed, or before capabilities
        // are set; an invocation error also yields null.
        if (!isTargetSdkVersionAtLeastS && getTransportInfoMethod != null && transportState.capabilities != null) {
            WifiInfo retWifiInfo = null;
            try {
                retWifiInfo = (WifiInfo) getTransportInfoMethod.invoke(transportState.capabilities);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            return retWifiInfo;
        }
        return null;
    }

    @Override
    public boolean isDeviceReady() {
        return true;
    }

    @Override
    public boolean tryConnect() {
        return true;
    }

    /**
     * 绑定指定socket到其连接所指定的网络
     */
    public boolean bindSocketToNetwork(Socket socket) {
        if (CoreUtils.debugEnabled)
            CoreUtils.log("h", "bindSocket ");
        boolean isSuccess = false;
        if (!isTargetSdkVersionAtLeastS) {
            // Binding needs a bound state and a Lollipop-or-later device. An IOException from
            // bindSocket leaves the result false.
            if (transportState != null && transportState.bound && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
                try {
                    transportState.network.bindSocket(socket);
                    isSuccess = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Releases the remote manager through destroy as a side effect, then always reports ready.
     */
    @Override
    public boolean isReady() {
        destroy();
        return true;
    }

    /**
     * WifiTransportState
     */
    public static final class WifiTransportState extends RemoteNetworkCallback.Stub {

        public Context context;
        public Network network;
        public boolean bound;
        public NetworkCapabilities capabilities;

        public WifiTransportState(Context context) {
            this.context = context;
            this.bound = false;
            this.capabilities = null;
            this.network = null;
        }
    }

    /**
     * Acts only when the same gates as isWifiApEnabled are met; otherwise it does nothing.
     */
    public void disableWifiAp() {
        if (getWifiApEnabledMethod != null && dyManager != null) {
            if (CoreUtils.debugEnabled)
                CoreUtils.log("h", "DisabledAp() ");
            dyManager.DisabledAp();
        }
    }
}
