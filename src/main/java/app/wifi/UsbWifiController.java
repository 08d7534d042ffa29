/*
 * Drives a USB Wi-Fi adapter on interface rtl_wlan2 through the IDyManager system service,
 * implementing WifiControl. Supplicant text commands go through getWpaStatus, shell commands such
 * as ifconfig and dhcpdbg go through runShell or doShellCommand, and routing goes through
 * configIp. Parsing and multi-step network setup are delegated to WifiUtils, which calls back into
 * this object. setWifiEnabled2 powers the adapter before enabling it and, on disable, removes the
 * routing rule before cutting power. Most methods catch their own exceptions and report failure as
 * false, an empty string or a default state instead of throwing.
 */
package app.wifi;

import common.BroadcastSender;
import app.util2.CoreUtils;
import device.DeviceChecks;
import common.NetmaskUtil;

import android.content.Context;
import android.text.TextUtils;

import com.dyinterface.control.DyListerner;
import com.dyinterface.control.IDyManager;


import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class UsbWifiController implements WifiControl {
    /**
     * Null if the constructor's service lookup failed; every call on it then throws inside a try
     * block, and the catch turns that into a failure result.
     */
    public IDyManager dyManager;

    /**
     * Registered only for the duration of tryConnect's DHCP wait.
     */
    public DyListerner listener = new ControllerListener();
    /**
     * Replaced by a fresh one-count latch on each tryConnect call; null until the first call.
     */
    public CountDownLatch dhcpLatch = null;
    /**
     * Looked up by name in the constructor; while it is null, setUsbPower never tries to switch to
     * USB host mode.
     */
    public Method isUsbHostMethod = null;

    /**
     * Sends DISCONNECT to the supplicant and logs the reply; returns true whatever the reply,
     * since getWpaStatus already swallows failures.
     */
    @Override
    public boolean isReady() {
        if (CoreUtils.debugEnabled) CoreUtils.log("k", "DISCONNECT ");
        String rs = null;
        try {
            String netList = getWpaStatus("DISCONNECT");
            rs = netList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CoreUtils.debugEnabled) android.os.LogTextHelper.debugLog("DISCONNECT ",rs,"k");
        return true;
    }

    /**
     * Single gateway for supplicant text commands; returns the service's reply, or an empty string
     * when the call throws, including when dyManager is null.
     */
    @Override
    public String getWpaStatus(String command) {
        if (CoreUtils.debugEnabled) android.os.LogTextHelper.debugLog("doCustomSupplicantCommand command:",command,"k");
        String status = "";
        try {
            status = dyManager.doCustomSupplicantCommand(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Resolves the service first and then the isUsbHost method; a failure is only printed, and any
     * field not yet assigned stays null.
     */
    public UsbWifiController(Context context) {
        try {
            dyManager = (IDyManager) context.getSystemService("dyinterface");
            if (CoreUtils.debugEnabled) CoreUtils.log("k", "mIDyManager=" + dyManager);
            isUsbHostMethod = BroadcastSender.findMethod("isUsbHost");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List getScanResults() {
        return getScanList(false);
    }

    /**
     * Delegates to connectNetwork with a fixed password and with isArray and skipIfSaved set.
     * Disabled saved entries for ssid are removed, and if an enabled one remains the call stops
     * without selecting it; otherwise a new network is added and selected. The boolean result is
     * discarded.
     */
    @Override
    public void removeNetwork(String ssid) {
        String password = "12345678";
        boolean isArray = true;
        boolean isRm = true;
        boolean isScan = WifiUtils.connectNetwork(ssid, password, this, isArray, isRm);
    }

    /**
     * Adds a link-scope route for the destination ip, given in CIDR form, on rtl_wlan2 to routing
     * table 1, then adds a rule making every lookup consult table 1; resetConnection deletes that
     * rule. If either argument is empty, the fixed /24 default is used.
     */
    @Override
    public boolean connectToNetwork(String ip, String mask) {
        boolean ret = true;
        try {
            if(CoreUtils.debugEnabled)CoreUtils.log("k","setIpRule start");
            if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(mask)) {
                ip = "192.168.100.0/24";
            }
            String interfaceName = "rtl_wlan2";

            String route = String.format("add %s dev %s proto static scope link table 1", ip, interfaceName);

            if (CoreUtils.debugEnabled) CoreUtils.log("k", "setIpRule route:" + route);
            dyManager.configIp("route", route);
            if (CoreUtils.debugEnabled) CoreUtils.log("k", "setIpRule add from all lookup 1");
            dyManager.configIp("rule", "add from all lookup 1");

        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Fetches SCAN_RESULTS and hands the text to parseScanResults; when skipStateCheck is false,
     * the parser queries getWifiState once per row. Returns an empty list if anything throws.
     */
    @Override
    public List getScanList(boolean skipStateCheck) {
        List scanResult2 = new ArrayList();
        try {
            if (CoreUtils.debugEnabled) CoreUtils.log("k", "getScanResult start");
            String ret = getWpaStatus("SCAN_RESULTS");
            scanResult2 =  WifiUtils.parseScanResults(ret, this, skipStateCheck);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scanResult2;
    }

    @Override
    public boolean connectByGateway(String data) {
        boolean wifiExt = false;
        if (!TextUtils.isEmpty(data)) {
            String[] mess = data.split("/");
            String[] address = mess[0].split("\\.");
            address[3] = "144";
            data = String.format("%s.%s.%s.%s", address[0], address[1], address[2], address[3]);

            String mark = NetmaskUtil.prefixToNetmask(Integer.valueOf(mess[1]));

            wifiExt = connectWithIp(data, mark);
        }
        return wifiExt;
    }

    /**
     * Returns the raw SIGNAL_POLL reply text, not a parsed SSID; the result is an empty string
     * when the command failed.
     */
    @Override
    public String getCurrentSsid() {
        String rs = null;
        try {
            String netList = getWpaStatus("SIGNAL_POLL");
            rs = netList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * Asks the service for the adapter state, scoped to ssid when one is given, and lets
     * parseWifiState set state and ssid. If the call throws, the object keeps whatever the
     * WiFiState constructor set, with ssid equal to the argument.
     */
    @Override
    public WifiConnector.WiFiState getWifiState(final String ssid) {
        WifiConnector.WiFiState wifiState = new WifiConnector.WiFiState();
        wifiState.ssid = ssid;
        try {
            if (CoreUtils.debugEnabled) CoreUtils.log("k", "STATUS start ssid:" + ssid);
            String status = "";
            if (TextUtils.isEmpty(ssid)) {
                status = dyManager.getUsbWifiCurrentState();
            } else {
                status = dyManager.getUsbWifiCurrentStateWithSsid(ssid);
            }
            WifiUtils.parseWifiState(wifiState, status,ssid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CoreUtils.debugEnabled) CoreUtils.log("k", "getCurrentWiFiState  STATUS " + wifiState);
        return wifiState;
    }

    /**
     * Assigns the fixed address to rtl_wlan2 via ifconfig; true only means the shell call did not
     * throw, not that the interface came up.
     */
    @Override
    public boolean isDeviceReady(){
        String address = "";
        String port = "192.168.100.144";
        String cmd = TextUtils.isEmpty(address)
                ? String.format("ifconfig %s %s", "rtl_wlan2", port)
                : String.format("ifconfig %s %s", "rtl_wlan2", address);
        return runShell(cmd);
    }

    /**
     * Reports support when a scan request on the default interface returns exactly OK.
     */
    @Override
    public boolean isWifiSupported() {
        return triggerScan("");
    }

    /**
     * Synchronized so that enable and disable sequences cannot interleave. Enabling powers the USB
     * side before asking the service to enable the adapter. Disabling runs in reverse, and only
     * when the service reports success does it delete the routing rule and cut power, so a failed
     * disable leaves power on. A successful disable returns resetConnection's result.
     */
    @Override
    public synchronized boolean setWifiEnabled2(boolean enabled) {
        if (CoreUtils.debugEnabled) CoreUtils.log("k", "setWifiEnabled(" + enabled + ") start");
        try {
            if (enabled) {
                setUsbPower(true);
                boolean success = dyManager.setUsbWifiEnabled(true);
                if (CoreUtils.debugEnabled) CoreUtils.log("k", "mIDyManager.setUsbWifiEnabled(true)  isSuccess:" + success);
                return success;
            } else {
                boolean success = dyManager.setUsbWifiEnabled(false);
                if (success) {
                    success = resetConnection();
                    setUsbPower(false);
                }
                return success;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets address and mask on rtl_wlan2 with ifconfig. An empty ip replaces both values with the
     * fixed defaults, while a non-empty ip is used with mask exactly as given. Returns runShell's
     * result.
     */
    @Override
    public boolean connectWithIp(String ip, String mask) {
        try {
            if(CoreUtils.debugEnabled)CoreUtils.log("k","STATIC WithSubnetMask start");
            if (TextUtils.isEmpty(ip)) {
                ip = "192.168.100.144";
                mask = "255.255.255.0";
            }
            String interfaceName = "rtl_wlan2";

            String command = String.format("ifconfig %s %s netmask %s", interfaceName, ip, mask);
            return runShell(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs a shell command through the service; true means only that the call returned without
     * throwing, since its output is never read.
     */
    public boolean runShell(String command){
        try {
            if(CoreUtils.debugEnabled)CoreUtils.log("k","STATIC start command:"+command);
            dyManager.doShellCommand(command);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When enabling and not already host, switches to USB host mode first, then toggles adapter
     * power; each step is followed by a 500 ms pause. An interrupt during a pause is wrapped and
     * caught by the outer handler, so the method still returns normally.
     */
    public void setUsbPower(boolean enabled){
        try {
            if ( enabled && isUsbHostMethod != null && !dyManager.isUsbHost() ) {
                dyManager.switchUsbHost();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }

            dyManager.powerOnOffUsbWifi(enabled);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the service call throws.
     */
    @Override
    public boolean isEnabled() {
        boolean isEnabled = false;
        try {
            boolean isDeviceReady = dyManager.getUsbWifiEnabled();
            isEnabled = isDeviceReady;
            if (CoreUtils.debugEnabled) CoreUtils.log("k", " isEnabled() =" + isEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnabled;
    }

    /**
     * Starts DHCP on rtl_wlan2 and blocks for up to 7 seconds until dhcpLatch reaches zero;
     * returns false on timeout or exception. The latch and listener are set up before the command
     * runs, so a countdown issued while it runs reaches this call's latch, and the listener is
     * cleared after the wait.
     */
    @Override
    public boolean tryConnect() {
        boolean requestSuccess = false;
        try {
            boolean success = true;
            String deviceName = "rtl_wlan2";
            String command = String.format("dhcpdbg %s", deviceName);
            if( CoreUtils.debugEnabled )CoreUtils.log("k", "DHCP start");
            final int timeout = 7;
            dhcpLatch = new CountDownLatch(1);
            dyManager.setOnListener(listener);
            dyManager.doShellCommand(command);
            boolean waitResult = dhcpLatch.await(timeout, TimeUnit.SECONDS);
            if(!waitResult){
                if(CoreUtils.debugEnabled)CoreUtils.log("k", "requestIPWithDHCP timeout ");
                success = false;
            }
            dyManager.setOnListener(null);
            requestSuccess = success;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestSuccess;
    }

    /**
     * Deletes the table-1 rule that connectToNetwork added, but only where DeviceChecks reports
     * DoIP support; elsewhere it returns true without doing anything.
     */
    @Override
    public boolean resetConnection() {
        boolean success = true;
        if(!DeviceChecks.isDoipSupported()){
            if(CoreUtils.debugEnabled)CoreUtils.log("k", "Pad9 don't Support DOIP ,no  deleteIpRule ");
        }else{
            if(CoreUtils.debugEnabled)CoreUtils.log("k", " deleteIpRule start");
            try {
                dyManager.configIp("rule", "delete table 1");
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    /**
     * Sends "SCAN TYPE=ONLY <interfaceName>", so an empty name leaves a trailing space. Success
     * requires the reply to be exactly OK.
     */
    @Override
    public boolean triggerScan( String interfaceName) {
        String scanType = "ONLY";
        boolean result = false;
        try {
            String command = String.format("SCAN TYPE=%s %s", scanType, interfaceName);
            if (CoreUtils.debugEnabled) CoreUtils.log("k", command + " start");
            String status = getWpaStatus(command);
            result = WifiUtils.isOk(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Empty arguments make connectToNetwork use its default subnet for the table-1 route.
     */
    @Override
    public boolean connectToGateway() {
        return connectToNetwork("","");
    }

    /**
     * Returns the interface name hard-coded in the shell and route commands here, not an IP
     * address.
     */
    @Override
    public String getLocalAddress() {
        return "rtl_wlan2";
    }

    /**
     * Saves and selects ssid using the single-quote-wrapped form; an enabled entry that is already
     * saved is selected instead of added again.
     */
    @Override
    public boolean addNetwork(String ssid, String password) {
        return WifiUtils.connectNetwork(ssid, password, this, true, false);
    }

}
