/*
 * Parses wpa_supplicant control replies, drives multi-step network setup through a WifiControl,
 * and offers sysfs helpers. connectNetwork lists saved networks via parseListNetworks and prunes
 * disabled duplicates. It then either selects a saved entry or adds and configures a new one
 * command by command, stopping at the first reply that isOk rejects. parseScanResults turns
 * SCAN_RESULTS rows into ScanResult2 objects and may call back into the control for each row's
 * state, which parseWifiState derives from a key=value reply. The two file helpers read a sysfs
 * node whole, concatenating its lines, and compare the text with an expected string.
 */
package app.wifi;

import app.util2.CoreUtils;

import android.text.TextUtils;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class WifiUtils {

    private static final String TAG = "SecondWiFiUtil";

    /**
     * One parsed LIST_NETWORKS row; immutable, with empty strings for a missing bssid or missing
     * flags.
     */
    public static final class NetworkEntry {
        public final int networkId;
        public final String ssid;
        public final String bssid;
        public final String flags;

        public NetworkEntry(int networkId, String ssid, String bssid, String flags) {
            this.networkId = networkId;
            this.ssid = ssid;
            this.bssid = bssid;
            this.flags = flags;
        }

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "网络ID: %-4d SSID: %-20s BSSID: %-17s 标志: %s", networkId, ssid, bssid, flags);
        }
    }

    /**
     * Ensures that ssid is saved and selected. Saved entries with that SSID flagged [DISABLED] are
     * removed, and their REMOVE_NETWORK replies are not checked; among the rest, the last one seen
     * supplies networkId. With a saved id, the method returns true at once when skipIfSaved is
     * set; otherwise it sends only SELECT_NETWORK. Example: rows 0 "x" [DISABLED] and 2 "x"
     * [CURRENT] with ssid "x" remove 0 and select 2. A null ssid throws inside the try and yields
     * false.
     */
    public static boolean connectNetwork(final String ssid, final String psd, final WifiControl wifiControl, final boolean isArray, final boolean skipIfSaved) {
        String networkId = "";
        try {
            String netList = wifiControl.getWpaStatus("LIST_NETWORKS");

            if (CoreUtils.debugEnabled) CoreUtils.log(TAG, "LIST_NETWORKS:" + netList);

            List<NetworkEntry> netWorks = parseListNetworks(netList);

            if (CoreUtils.debugEnabled) CoreUtils.log(TAG, "parseListNetworks: " + netWorks);

            if (!netWorks.isEmpty()) {
                Iterator<NetworkEntry> iterator = netWorks.iterator();
                while (iterator.hasNext()) {
                    NetworkEntry network = iterator.next();
                    if (ssid.equals(network.ssid)) {
                        if (network.flags.contains("[DISABLED]")) {
                            if (CoreUtils.debugEnabled) CoreUtils.log(TAG, "remove_network: " + network);

                            String cmd = "REMOVE_NETWORK" + " " + network.networkId;
                            String rs = wifiControl.getWpaStatus(cmd);

                            if (CoreUtils.debugEnabled) CoreUtils.log(TAG, cmd + ":" + rs);

                            // 从列表中移除被删除的网络项
                            iterator.remove();
                        } else {
                            networkId = String.format(Locale.ENGLISH, "%d", network.networkId);
                        }
                    }
                }
            }

            List<String> COMMAND = new ArrayList<>();
            if (!TextUtils.isEmpty(networkId)) {
                if(skipIfSaved){
                    return true;
                }
                COMMAND.add("SELECT_NETWORK" + " " + networkId + " freq=5805,5180,2462,2472");
            } else {
                networkId = wifiControl.getWpaStatus("ADD_NETWORK");
                // The reply is the new id as text; an empty reply or the literal "null" means no
                // network was created.
                if (TextUtils.isEmpty(networkId) || networkId.equals("null")) {
                    return false;
                }

                if (CoreUtils.debugEnabled) CoreUtils.log(TAG, "ADD_NETWORK:" + networkId);


                // isArray also wraps the double-quoted value in single quotes. With id 3 and ssid
                // ab, true gives SET_NETWORK 3 ssid '"ab"' and false gives SET_NETWORK 3 ssid
                // "ab".
                if (isArray) {
                    COMMAND.add("SET_NETWORK" + " " + networkId + " ssid '\"" + ssid + "\"'");
                } else {
                    COMMAND.add("SET_NETWORK" + " " + networkId + " ssid \"" + ssid + "\"");
                }
                COMMAND.add("SET_NETWORK" + " " + networkId + " key_mgmt WPA-PSK");

                if (isArray) {
                    COMMAND.add("SET_NETWORK" + " " + networkId + " psk '\"" + psd + "\"'");
                } else {
                    COMMAND.add("SET_NETWORK" + " " + networkId + " psk \"" + psd + "\"");
                }
                COMMAND.add("SET_NETWORK" + " " + networkId + " scan_ssid 1");
                COMMAND.add("SET_NETWORK" + " " + networkId + " scan_freq \"5805 5180 2462 2472\"");

                COMMAND.add("SELECT_NETWORK" + " " + networkId + " freq=5805,5180,2462,2472");
            }

            // Commands run in list order and stop at the first reply that is not exactly OK;
            // settings already applied to a newly added id stay in place.
            for (int i = 0; i < COMMAND.size(); i++) {
                String cmd = COMMAND.get(i);
                String rs = wifiControl.getWpaStatus(cmd);
                if (CoreUtils.debugEnabled) CoreUtils.log(TAG, cmd + ":" + rs);
                boolean bb = isOk(rs);
                if (!bb) return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Skips the header line, then maps each tab-separated row of bssid, frequency, level, flags
     * and ssid into a ScanResult2. Empty input returns an empty list.
     */
    public static List<app.wifi.ScanResult2> parseScanResults(final String input, final WifiControl control, final boolean skipStateCheck) {
        final List list = new ArrayList<app.wifi.ScanResult2>();
        if (TextUtils.isEmpty(input)) {
            return list;
        }

        final BufferedReader bufferedReader = new BufferedReader(new StringReader(input));

        try {
            String line = bufferedReader.readLine();
            if (CoreUtils.debugEnabled) {
                CoreUtils.log(TAG, "SCAN_RESULTS result " + line);
            }

            while (true) {
                line = bufferedReader.readLine();

                if (line == null) {
                    break;
                }

                if (CoreUtils.debugEnabled) {
                    CoreUtils.log(TAG, "SCAN_RESULTS result " + line);
                }

                final String[] split = line.split("\t");

                if (CoreUtils.debugEnabled) {
                    CoreUtils.log(TAG, "SCAN_RESULTS resultValue.size " + split.length);
                }

                // A row with an empty SSID splits into four fields because split drops trailing
                // empty strings, so such a row is skipped here.
                if (split.length < 5) {
                    continue;
                }

                final app.wifi.ScanResult2 scanResult2 = new app.wifi.ScanResult2();
                scanResult2.bssid = split[0];
                scanResult2.frequency = split[1];

                int freq;

                // A non-numeric level becomes Integer.MAX_VALUE instead of dropping the row.
                try {
                    freq = Integer.parseInt(split[2]);
                } catch (Exception e) {
                    freq = Integer.MAX_VALUE;
                }

                scanResult2.level = freq;

                final String s = split[3];
                // Checked in the order WEP, PSK, EAP, and the first match wins: 0 for none, 1 for
                // WEP, 2 for PSK, 3 for EAP. "[WPA2-EAP-CCMP][ESS]" gives 3, and
                // "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives 2.
                int securityType = 0;
                if (s.contains("WEP")) {
                    securityType = 1;
                } else if (s.contains("PSK")) {
                    securityType = 2;
                } else if (s.contains("EAP")) {
                    securityType = 3;
                }
                scanResult2.security = securityType;

                String flag = s;
                // Gives 3 when both WPA-PSK and WPA2-PSK appear, 2 for WPA2 only, 1 for WPA only
                // and -1 otherwise. "WPA2-PSK" does not contain "WPA-PSK", so the two checks are
                // independent; the second example above gives 3.
                int pskType;
                boolean hasWpa2 = flag.contains("WPA2-PSK");
                boolean hasWpa = flag.contains("WPA-PSK");
                if (hasWpa2 && hasWpa) {
                    pskType = 3;
                } else if (hasWpa2) {
                    pskType = 2;
                } else if (hasWpa) {
                    pskType = 1;
                } else {
                    if (CoreUtils.debugEnabled) {
                        CoreUtils.log("getPskType", "Received abnormal flag string: " + flag);
                    }
                    pskType = -1;
                }
                scanResult2.pskType = pskType;
                scanResult2.ssid = split[4];
                scanResult2.connected = false;

                // Makes one getWifiState query per row. The query runs before the SSID filter
                // below, so rows that are later dropped are queried too.
                if (!TextUtils.isEmpty(scanResult2.ssid) && !skipStateCheck) {
                    final WifiConnector.WiFiState wifiState = control.getWifiState(scanResult2.ssid);
                    if (wifiState.state == WifiConnector.ConnectState.CONNECTED) {
                        scanResult2.connected = true;
                    }
                }

                // 只保留由12位数字组成的 SSID
                if (scanResult2.ssid.matches("([0-9]{12})")) {
                    list.add(scanResult2);
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the sysfs node, joining lines without separators, and reports true only for exactly
     * "1". A missing or unreadable node gives an empty string and false.
     */
    public static boolean isPad9SeriesUsbWifiExist() {
        StringBuffer usb_wifi_exist_string = new StringBuffer("");
        String sysfsNode = "/sys/dy_usbdev_control/usb_wifi_exist";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(sysfsNode)),"UTF-8"));
            String str = "";
            while((str = br.readLine()) != null){
                usb_wifi_exist_string.append(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                if(br != null){
                    br.close();
                    br = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String temp = null;
        temp = usb_wifi_exist_string.toString();

        if(CoreUtils.debugEnabled)android.os.LogTextHelper.debugLog("isPad9SeriesUsbWifiExist  usb_wifi_exist_string=", temp, TAG);

        return temp != null && temp.equals("1");
    }

    /**
     * Returns 1 without writing when the node already holds stateForString, 0 after writing it,
     * and -1 if the write fails. A failed read leaves the content empty, so the write is still
     * attempted. Example: if the node holds "0" and stateForString is "1", the method writes "1"
     * and returns 0.
     */
    public static int powerOperation(String powerFileNode, String stateForString) {

        StringBuffer power_state_string = new StringBuffer("");
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(powerFileNode)),"UTF-8"));
            String str = "";
            while((str = br.readLine()) != null){
                power_state_string.append(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                if(br != null){
                    br.close();
                    br = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String temp = null;
        temp = power_state_string.toString();
        if(CoreUtils.debugEnabled)CoreUtils.log(TAG, "isPowerOn  power_state_string="+temp);

        if(!TextUtils.isEmpty(temp) && temp.equals(stateForString)) return 1;

        String param = stateForString;
        if(CoreUtils.debugEnabled)android.os.LogTextHelper.debugLog("powerOperation start state=", param, TAG);

        FileWriter fw = null;
        try {
            fw = new FileWriter(powerFileNode);
            fw.write(param);
            // Closed inside the try so that a failing close returns -1; setting the writer to null
            // keeps the finally block from closing it a second time.
            fw.close();
            fw = null;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                if(fw != null){
                    fw.close();
                    fw = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Uses the first wpa_state= line. COMPLETED yields CONNECTED, with ssid taken from the reply,
     * when expectedSsid is empty or equal to it; DISCONNECTED yields DISCONNECTED. Any other
     * state, a COMPLETED reply for another SSID, or an empty or "null" response yields NONE.
     * Example: "wpa_state=COMPLETED\nssid=ab" with expectedSsid "cd" gives NONE.
     */
    public static void parseWifiState(final WifiConnector.WiFiState wifiConnectionInfo, final String response, final String expectedSsid) {
        if (CoreUtils.debugEnabled) {
            android.os.LogTextHelper.debugLog("parseWiFiState STATUS ", response, TAG);
        }

        String wpaState = null;
        String ssid = null;

        if (!TextUtils.isEmpty(response) && !response.equals("null")) {
            String[] lines = response.split("\\r?\\n");
            for (String line : lines) {
                if (line.startsWith("wpa_state=")) {
                    wpaState = line.substring("wpa_state=".length()).trim();  // 自动清除空格
                    break;
                }
            }

            if (wpaState != null) {
                if (wpaState.equalsIgnoreCase("COMPLETED")) {
                    for (String line : lines) {
                        // startsWith keeps a bssid= line from matching. With an empty expectedSsid
                        // and no ssid= line, ssid is set to null.
                        if (line.startsWith("ssid=")) {
                            ssid = line.substring("ssid=".length()).trim();  // 清除空格
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(expectedSsid) || (ssid != null && ssid.equals(expectedSsid))) {
                        wifiConnectionInfo.ssid = ssid;
                        wifiConnectionInfo.state = WifiConnector.ConnectState.CONNECTED;
                        return;
                    }
                } else if (wpaState.equalsIgnoreCase("DISCONNECTED")) {
                    wifiConnectionInfo.state = WifiConnector.ConnectState.DISCONNECTED;
                    return;
                }
            }
        }

        wifiConnectionInfo.state = WifiConnector.ConnectState.NONE;
    }

    /**
     * Amounts to an exact match on OK, so a reply such as "OK\n" or "FAIL" is rejected.
     */
    public static boolean isOk(String res) {
        return !TextUtils.isEmpty(res) && !res.equals("null") && res.equals("OK");
    }

    /**
     * Skips the header line and builds one NetworkEntry per usable row; empty input returns an
     * empty list.
     */
    public static List<NetworkEntry> parseListNetworks(final String input) {
        final List<NetworkEntry> networks = new ArrayList<>();
        if (TextUtils.isEmpty(input)) {
            return networks;
        }

        final BufferedReader bufferedReader = new BufferedReader(new StringReader(input));

        try {
            String line = bufferedReader.readLine();

            if (CoreUtils.debugEnabled) {
                CoreUtils.log(TAG, "LIST_NETWORKS result title " + line);
            }

            while (true) {
                line = bufferedReader.readLine();

                if (line == null) {
                    break;
                }

                // 以制表符或两个及以上连续空白作为分隔符
                String[] result = line.split("\t|\\s{2,}");
                // Example: "1\tab\tany\t[CURRENT]" gives id 1, ssid ab, bssid any and flags
                // [CURRENT]. A trailing empty flags field is dropped by split, so flags become
                // empty. Because two or more spaces also split a row, an SSID containing a double
                // space is cut in two.
                if (result.length < 2) continue;

                // A non-numeric id rejects only that row, which is printed to standard error.
                try {
                    int networkId = Integer.parseInt(result[0].trim());
                    String ssid = result[1].trim();
                    String bssid = result.length >= 3 ? result[2].trim() : "";
                    String flags = result.length >= 4 ? result[3].trim() : "";
                    networks.add(new NetworkEntry(networkId, ssid, bssid, flags));
                } catch (NumberFormatException e) {
                    System.err.println("解析网络ID失败，行内容: " + line);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return networks;
    }
}
