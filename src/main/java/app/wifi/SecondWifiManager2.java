/*
 * Controls a second Wi-Fi interface served by an external bound service, reached through a
 * WifiService binder that is either a same-process object or a proxy. bindService posts the bind
 * request to a handler and waits up to three seconds on a latch. The connection callback stores
 * the binder and then releases that latch. ensureServiceBound rebinds when the binder is absent or
 * dead, then probes it with getVersion. WifiControl operations such as scanning, DHCP, static IP,
 * routing and raw commands forward remote calls and turn exceptions into false, null, empty values
 * or a default state.
 */
package app.wifi;

import logging.DebugLog;
import common.NetmaskUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.usbwifi.WifiService;
import app.usbwifi.WifiServiceProxy;

public final class SecondWifiManager2 implements WifiControl {
    /**
     * A fresh latch is made on each bindService call; onServiceConnected counts it down.
     */
    public CountDownLatch bindLatch;
    public Context context;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            SecondWifiManager2 manager = SecondWifiManager2.this;
            WifiService service;
            if (iBinder == null) {
                service = null;
            } else {
                // A binder from the same process returns its local interface object directly.
                // Otherwise calls go through a WifiServiceProxy that wraps the binder.
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.elrara.usbwifi.IBskWifiManager2");
                service = queryLocalInterface != null && queryLocalInterface instanceof WifiService
                        ? (WifiService) queryLocalInterface : new WifiServiceProxy(iBinder);
            }
            // The binder is written under this object's monitor, which getWifiService and
            // setWifiEnabled2 also use.
            synchronized (manager) {
                manager.wifiService = service;
            }
            // This releases a thread that is blocked in bindService.
            CountDownLatch latch = SecondWifiManager2.this.bindLatch;
            if (latch != null) {
                latch.countDown();
            }
            try {
                // The version is read with a remote call; a RemoteException here is only printed.
                Log.d("BSKSecondWiFiManager", "Usb wifi server connected, server version:" + SecondWifiManager2.this.wifiService.getVersion());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override // android.content.ServiceConnection
        public final void onServiceDisconnected(ComponentName componentName) {
            Log.d("BSKSecondWiFiManager", "onServiceDisconnected");
        }
    };
    public WifiService wifiService;

    public SecondWifiManager2(Context context) {
        this.context = context;
        this.wifiService = null;
    }

    /**
     * The bind is posted to the handler while the calling thread blocks. If the caller is the
     * handler's own thread, the posted bind can only start after the wait, so the full three
     * seconds elapse.
     */
    public final void bindService(Handler handler) {
        if (DebugLog.enabled) {
            DebugLog.log("BSKSecondWiFiManager", "bindBSKWifiService handler.post ");
        }
        this.bindLatch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                if (DebugLog.enabled) {
                    DebugLog.log("BSKSecondWiFiManager", "bindBSKWifiService start ");
                }
                Intent intent = new Intent();
                // The second setAction replaces the first, so the intent carries only the later
                // action.
                intent.setPackage("com.elrara.usbwifi");
                intent.setAction("com.elrara.usbwifi.BskWifiManagerService");
                intent.setAction("com.elrara.usbwifi.BskWifiManagerService2");
                // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
                // running.
                context.bindService(intent, serviceConnection, 1);
            }
        });
        try {
            // await returns false on timeout. Both outcomes are only logged, and callers learn the
            // result by calling the service.
            if (!this.bindLatch.await(3L, TimeUnit.SECONDS)) {
                if (DebugLog.enabled) {
                    DebugLog.log("BSKSecondWiFiManager", "bindBSKWifiServiceAndWait finished timeout ");
                }
            } else if (DebugLog.enabled) {
                DebugLog.log("BSKSecondWiFiManager", "bindBSKWifiServiceAndWait finished ");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final synchronized WifiService getWifiService() {
        return this.wifiService;
    }

    /**
     * Rebinding happens when no binder is stored or when getVersion throws DeadObjectException.
     * Other RemoteExceptions keep the current binder. The final getVersion probe returns true only
     * if the service answers; a null binder throws NullPointerException there, which is caught and
     * gives false.
     */
    public final boolean ensureServiceBound(Handler handler) {
        if (getWifiService() != null) {
            try {
                WifiService wifiService = getWifiService();
                if (wifiService != null) {
                    int version = wifiService.getVersion();
                    if (DebugLog.enabled) {
                        DebugLog.log("BSKSecondWiFiManager", "bskSecondWiFi InternalReleaseVersionCode=" + version);
                    }
                } else {
                    bindService(handler);
                }
            } catch (RemoteException e) {
                if (e instanceof DeadObjectException) {
                    bindService(handler);
                }
            }
        } else {
            bindService(handler);
        }
        boolean bound = false;
        try {
            int version2 = getWifiService().getVersion();
            if (DebugLog.enabled) {
                DebugLog.log("BSKSecondWiFiManager", "bskSecondWiFi InternalReleaseVersionCode=" + version2);
            }
            bound = true;
        } catch (Exception e2) {
        }
        return bound;
    }

    public final void ensureWifiReady() {
        try {
            // Only service versions of 49 and above are initialized, and only when not already
            // initialized. The 500 ms pause follows initialize. An interrupt during the pause
            // becomes a RuntimeException, which the outer catch prints instead of propagating.
            if (this.wifiService.getVersion() >= 49 && !this.wifiService.isInitialized()) {
                this.wifiService.initialize();
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public boolean isEnabled() {
        boolean isWifiEnabled = false;
        try {
            isWifiEnabled = this.wifiService.isWifiEnabled();
            if (DebugLog.enabled) {
                DebugLog.log("BSKSecondWiFiManager", " isEnabled() =" + isWifiEnabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWifiEnabled;
    }

    @Override
    public boolean setWifiEnabled2(boolean z) {
        // Holding the monitor serializes enable and disable requests with binder updates from the
        // connection callback.
        synchronized (this) {
            if (DebugLog.enabled) {
                DebugLog.log("BSKSecondWiFiManager", "setWifiEnabled(" + z + ") start");
            }
            try {
                if (z) {
                    ensureWifiReady();
                    // The enable path returns the service's answer directly, without clearing IP
                    // rules.
                    return this.wifiService.setWifiEnabled(true);
                }
                boolean wifiEnabled = this.wifiService.setWifiEnabled(false);
                if (DebugLog.enabled) {
                    DebugLog.log("BSKSecondWiFiManager", "setWifiEnabled(" + z + ") state=" + wifiEnabled);
                }
                // When the disable call reports true, the result becomes the outcome of
                // resetConnection. For example, a successful disable followed by a failed
                // clearIpRule returns false.
                if (wifiEnabled) {
                    wifiEnabled = resetConnection();
                    if (DebugLog.enabled) {
                        DebugLog.log("BSKSecondWiFiManager", "deleteIpRule state=" + wifiEnabled);
                    }
                }
                return wifiEnabled;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public boolean tryConnect() {
        boolean connected = false;
        try {
            if (DebugLog.enabled) {
                DebugLog.log("BSKSecondWiFiManager", "DHCP start");
            }
            String requestDhcp = this.wifiService.requestDhcp();
            // Success requires a non-empty reply that is not the literal text "null".
            if (!TextUtils.isEmpty(requestDhcp) && !requestDhcp.equals("null")) {
                connected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    @Override
    public boolean resetConnection() {
        if (DebugLog.enabled) {
            DebugLog.log("BSKSecondWiFiManager", " deleteIpRule ");
        }
        try {
            this.wifiService.clearIpRule();
            // True means clearIpRule returned without throwing.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isWifiSupported() {
        // With an empty argument, the scan command becomes "SCAN TYPE=ONLY " followed by nothing.
        return triggerScan("");
    }

    @Override
    public List getScanList(boolean z) {
        try {
            if (DebugLog.enabled) {
                DebugLog.log("BSKSecondWiFiManager", "SCAN_RESULTS start");
            }
            // On any failure the raw SCAN_RESULTS reply is not parsed, and an empty list is
            // returned.
            return WifiUtils.parseScanResults(this.wifiService.sendCommand("SCAN_RESULTS"), this, z);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List getScanResults() {
        return getScanList(false);
    }

    @Override
    public boolean connectByGateway(String str) {
        // The argument is ignored; this only runs DHCP.
        return tryConnect();
    }

    @Override
    public boolean connectToGateway() {
        // Empty strings make connectToNetwork fall back to its default route and gateway.
        return connectToNetwork("", "");
    }

    @Override
    public boolean connectWithIp(String str, String str2) {
        boolean z;
        try {
            if (DebugLog.enabled) {
                DebugLog.log("BSKSecondWiFiManager", "STATIC start");
            }
            z = this.wifiService.setStaticIp(str, str2);
        } catch (Exception e) {
            e.printStackTrace();
            z = false;
        }
        return z;
    }

    @Override
    public String getCurrentSsid() {
        String str;
        try {
            str = this.wifiService.sendCommand("SIGNAL_POLL");
        } catch (RemoteException e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }

    @Override
    public WifiConnector.WiFiState getWifiState(String str) {
        WifiConnector.WiFiState wiFiState = new WifiConnector.WiFiState();
        wiFiState.ssid = str;
        try {
            String status = this.wifiService.getStatus(str);
            if (DebugLog.enabled) {
                DebugLog.log("BSKSecondWiFiManager", "getCurrentWiFiState STATUS " + status);
            }
            // An empty reply or the literal "null" maps to NONE, as does any text other than
            // CONNECTED or DISCONNECTED, which are matched ignoring case.
            if (TextUtils.isEmpty(status) || status.equals("null")) {
                wiFiState.state = WifiConnector.ConnectState.NONE;
            } else if (status.equalsIgnoreCase("CONNECTED")) {
                wiFiState.state = WifiConnector.ConnectState.CONNECTED;
            } else if (status.equalsIgnoreCase("DISCONNECTED")) {
                wiFiState.state = WifiConnector.ConnectState.DISCONNECTED;
            } else {
                wiFiState.state = WifiConnector.ConnectState.NONE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wiFiState;
    }

    @Override
    public boolean addNetwork(String str, String str2) {
        return WifiUtils.connectNetwork(str, str2, this, true, false);
    }

    @Override
    public void removeNetwork(String str) {
        // Uses the same helper as addNetwork, but with a fixed password and the final flag set to
        // true.
        WifiUtils.connectNetwork(str, "12345678", this, true, true);
    }

    @Override
    public boolean connectToNetwork(String str, String str2) {
        try {
            if (DebugLog.enabled) {
                DebugLog.log("BSKSecondWiFiManager", "setIpRule start");
            }
            if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                str2 = "192.168.100.1";
                str = "192.168.100.0/24";
            }
            boolean addIpRoute = this.wifiService.addIpRoute(str, str2);
            if (DebugLog.enabled) {
                DebugLog.log("BSKSecondWiFiManager", "mSecondWifiManager.addIpRouteForIPV4 result=" + addIpRoute);
            }
            boolean addIpRule = this.wifiService.addIpRule();
            if (DebugLog.enabled) {
                DebugLog.log("BSKSecondWiFiManager", "mSecondWifiManager.addIpRule result=" + addIpRule);
            }
            // True is returned whenever no exception occurred, whatever addIpRoute and addIpRule
            // reported.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean triggerScan(String str) {
        boolean z = false;
        try {
            // For example, the argument "abc" gives the command "SCAN TYPE=ONLY abc".
            String command = String.format("SCAN TYPE=ONLY %s", str);
            if (DebugLog.enabled) {
                DebugLog.log("BSKSecondWiFiManager", command + " start");
            }
            z = WifiUtils.isOk(this.wifiService.sendCommand(command));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    @Override
    public String getWpaStatus(String cmd) {
        if (DebugLog.enabled) {
            android.os.LogTextHelper.debugLog("doCustomSupplicantCommand command:", cmd, "BSKSecondWiFiManager");
        }
        WifiService service = this.wifiService;
        String result = "";
        if (service != null) {
            try {
                result = service.sendCommand(cmd);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public String getLocalAddress() {
        // The value is a fixed string and involves no service call.
        return "bsk_wlan2";
    }

    @Override
    public boolean isReady() {
        if (DebugLog.enabled) {
            DebugLog.log("BSKSecondWiFiManager", "DISCONNECT ");
        }
        String str = null;
        try {
            str = this.wifiService.sendCommand("DISCONNECT");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (DebugLog.enabled) {
            android.os.LogTextHelper.debugLog("DISCONNECT ", str, "BSKSecondWiFiManager");
        }
        return true;
    }

    @Override
    public boolean isDeviceReady() {
        String str = "";
        String str2 = "255.255.255.0";
        if (TextUtils.isEmpty("")) {
            str = "192.168.100.144";
        } else {
            // Classful netmask derived from the first octet
            byte[] address = NetmaskUtil.getAddressBytes("", true);
            if (address != null) {
                int firstOctet = address[0] & 0xff;
                if (firstOctet >= 0 && firstOctet <= 127) {
                    str2 = "255.0.0.0";
                } else if (firstOctet >= 128 && firstOctet <= 191) {
                    str2 = "255.255.0.0";
                }
            }
        }
        // The result is whatever setStaticIp reports, or false if it throws.
        return connectWithIp(str, str2);
    }
}
