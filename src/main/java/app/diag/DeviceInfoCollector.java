/*
 * Builds a string map of device, network, location, certificate, user and diagnostic-session
 * details for a caller-chosen list of integer field codes. buildInfoMap reads the location array
 * once, then walks the codes in order and adds one entry for each code. A repeated code writes the
 * same key again, and an unmatched code adds the key "unknown:<code>" with an empty value.
 * Serial-number lookup lives in getPadSerialNo, which the pad_id entry reuses. Several lookups
 * store an empty string rather than leaving the key out when data is missing.
 */
package app.diag;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.cert.CertDataUtils;
import app.zalreren.ZalreRenData;
import app.locale.LocaleUtils;
import app.security.SecurityHelper;
import location.LocationManager;
import app.util2.CoreUtils;

import app.connect.BroadcastSender;
import common.ConnectParams;
import logging.DebugLog;
import prefs.PreferenceStore;
import diagnose.DiagnoseManager;

import com.renvenix.diagnosemodule.bean.ZalreRenBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.utils.AppNameUtil;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class DeviceInfoCollector {
    /**
     * Returns the hardware serial number, or "" when none can be found. The source depends on the
     * SDK level, with saved device info as a fallback, and any value equal to "unknown" in any
     * letter case is treated as missing.
     */
    public static String getPadSerialNo() {
        int i0;
        String m = "";
        try {
            i0 = Build.VERSION.SDK_INT;
            // Level 28 and up uses Build.getSerial, which throws SecurityException without the
            // needed permission; that case is mapped to "" so the saved-info fallback below still
            // runs.
            if (i0 >= 28) {
                try {
                    m = Build.getSerial();
                } catch (SecurityException se) {
                    m = "";
                }
            } else if (i0 > 24) {
                // Reached only for levels 25 to 27, because 28 and up take the branch above.
                m = Build.SERIAL;
            } else {
                // On level 24 and below, reads the ro.serialno system property by reflection on
                // the hidden SystemProperties class. A reflection failure is caught at the bottom
                // and leaves m empty.
                m = (String)Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class}).invoke(Class.forName("android.os.SystemProperties"), new Object[]{"ro.serialno"});
            }

            if(StringUtils.isEmpty(m) || "unknown".equalsIgnoreCase(m)) {//序列号为空或为unknown时，取已保存设备信息中的SN
                String s1 = PreferenceStore.getInstance(GDApplication.appContext).getString("key_device_info", "");
                if (!StringUtils.isEmpty(s1)) {
                    JSONObject jsonObject = new JSONObject(s1);
                    // JSONObject.getString throws when device_sn is absent. The catch below then
                    // keeps the previous empty or "unknown" value, which the final check turns
                    // into "".
                    m = jsonObject.getString("device_sn");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checked again because the saved JSON may itself hold "unknown" or an empty serial.
        if(StringUtils.isEmpty(m) || "unknown".equalsIgnoreCase(m)) {
            return "";
        }
        return m;
    }

    /**
     * fvs must be non-null. Example: codes [2, 99] give {"pad_type": Build.HARDWARE, "unknown:99":
     * ""}. Keys come out in HashMap order, not in code order.
     */
    public static HashMap<String, String> buildInfoMap(Context context, ArrayList<Integer> fvs) {
        HashMap<String, String> locals = new HashMap<>();
        // Fetched once before the loop so that cases 4, 5 and 6 share one reading even when their
        // codes are far apart in the list.
        String gpsInfo[]  = LocationManager.getInstance(context).getLocationInfo();
        for (int i = 0; i < fvs.size(); ++i) {
            switch (fvs.get(i).intValue()) {
                case 1:
                    JSONObject fvjsonobject = new JSONObject();
                    try {
                        fvjsonobject.put("pad_ssaid", Settings.Secure.getString(context.getContentResolver(), "android_id"));
                        fvjsonobject.put("pad_sn", getPadSerialNo());
                        fvjsonobject.put("sys_ver", Build.DISPLAY);
                        String s = "";
                        try {
                            // getDefaultAdapter returns null on devices without Bluetooth. The
                            // resulting exception is caught here so the rest of pad_id is still
                            // filled.
                            s = BluetoothAdapter.getDefaultAdapter().getAddress();
                        } catch (Exception e) {
                            e.printStackTrace();
                            s = "";
                        }
                        // An address that fails the MAC check is stored as "" instead of the raw
                        // value.
                        if (NetworkUtils.isValidMac(s)) {
                            fvjsonobject.put("bt_mac", s);
                        } else {
                            fvjsonobject.put("bt_mac", "");
                        }
                        fvjsonobject.put("imei", AppUtils.getImei(context));
                    } catch (Exception fve) {
                        fve.printStackTrace();
                    }
                    locals.put("pad_id", fvjsonobject.toString());
                    break;
                case 2:
                    locals.put("pad_type", Build.HARDWARE);
                    break;
                case 3: {
                    // Uses the area code from the loaded certificate data, and falls back to the
                    // locale country code when that is empty.
                    ZalreRenData zalreRenData = CertDataUtils.loadCertInfo();
                    if(!TextUtils.isEmpty(zalreRenData.getAreaCode())) {
                        locals.put("pad_area", zalreRenData.getAreaCode());
                    } else {
                        locals.put("pad_area", LocaleUtils.getCountryCode());
                    }
                    break;
                }
                case 4:
                    //定位信息 数组 index2，为BD时记0，否则记1
                    String countryCode = gpsInfo[2];
                    if (!TextUtils.isEmpty(countryCode)) {
                        // Example: "BD" or "bd" gives "0", "US" gives "1", and an empty or null
                        // value gives "".
                        locals.put("pad_gpst", new StringBuilder("").append(countryCode.equalsIgnoreCase("BD") ? 0 : 1).toString());
                    } else {
                        locals.put("pad_gpst", "");
                    }
                    break;
                case 5:
                    //纬度 数组 index0
                    locals.put("pad_lat", gpsInfo[0]);
                    break;
                case 6:
                    //经度 数组 index1
                    locals.put("pad_lon", gpsInfo[1]);
                    break;
                case 7:
                    String wifiResults = "";
                    try {
                        ArrayList<String> wifis    = new ArrayList<String>();
                        WifiManager       wiFiMgrs = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                        // The connected network's SSID always comes first, with its surrounding
                        // double quotes removed.
                        wifis.add(wiFiMgrs.getConnectionInfo().getSSID().replace("\"", ""));
                        List<ScanResult> fvresults = wiFiMgrs.getScanResults();
                        for (int j = 0; j < fvresults.size(); j++) {
                            String ssid = fvresults.get(j).SSID;
                            // Skips scan SSIDs already in the list, so the connected network is
                            // not repeated.
                            if (!wifis.contains(ssid)) {
                                wifis.add(ssid);
                            }
                            // The size is checked after each add, so the list holds at most 10
                            // names, counting the connected one.
                            if (wifis.size() == 10) {
                                break;
                            }
                        }
                        // Stored in ArrayList.toString form, for example "[home, cafe]".
                        wifiResults = wifis.toString();
                    } catch (Exception fve) {
                        CoreUtils.logThrowable(fve);
                    }
                    // The list always holds at least the connected SSID, so this fallback is taken
                    // only when an exception left wifiResults empty.
                    if(TextUtils.isEmpty(wifiResults)) {
                        //取Net
                        wifiResults = AppUtils.getNetworkType(context);
                    }
                    locals.put("pad_net", wifiResults);
                    break;
                case 8:
                    String netMac = "";
                    String fvmac  = NetworkUtils.getMacAddress(context);
                    if (NetworkUtils.isValidMac(fvmac)) {
                        netMac = fvmac;
                    }
                    locals.put("pad_mac", netMac);
                    break;
                case 9:
                    String netIP  = NetworkUtils.getIpAddress();
                    if(TextUtils.isEmpty(netIP)) {
                        locals.put("pad_netip", "");
                    } else {
                        locals.put("pad_netip", netIP);
                    }
                    break;

                case 10:
                    String deviceSerialNo = PreferenceStore.getInstance(context).get("serialNo");
                    ConnectParams connectParams = new ConnectParams("255.255.255.255", "");
                    int    type           = DiagnoseManager.getInstance().commType;
                    // For comm type 3, this tries the SSL Bluetooth setup first (type 4), then the
                    // SSL socket setup (type 5). If both fail, type stays 3. These calls run on
                    // every request for code 10.
                    if (type == 3) {
                        if (DiagnoseManager.getInstance().setupSslBluetooth(context)) {
                            type = 4;
                        } else if (DiagnoseManager.getInstance().setupSslSocket(context)) {
                            type = 5;
                        }
                    }
                    String deviceDoipIp = "";
                    // A DoIP address is looked up only when the saved serial is a DoIP device.
                    // Types other than 1 and 5, including 3 and 4, leave it "".
                    if(BroadcastSender.isDoipDevice(context, deviceSerialNo)) {
                        if(BroadcastSender.isDoipConnected(context)) {
                            if (type == 1){
                                deviceDoipIp = BroadcastSender.getDoipIp(context);
                            }else if(type == 5) {
                                deviceDoipIp = BroadcastSender.getServerIpAddress();
                            }
                        }else{
                            if(type == 5) {
                                // Without a DoIP connection, type 5 prefers the address of the
                                // bsketh1 interface, but only when that interface is available and
                                // the ro.support_mix_doip property is true. Otherwise it uses the
                                // server address.
                                if (BroadcastSender.isInterfaceAvailable("bsketh1") && SecurityHelper.getBooleanProperty("ro.support_mix_doip")) {
                                    deviceDoipIp = BroadcastSender.getMixInterfaceAddress();
                                } else {
                                    deviceDoipIp = BroadcastSender.getServerIpAddress();
                                }
                            } else if (type == 1) {
                                deviceDoipIp = BroadcastSender.getEthernetAddress();
                            }
                        }
                    }
                    connectParams.ip = deviceDoipIp;

                    if(DebugLog.enabled) {
                        DebugLog.log("r",String.format("getDiagnoseIP inet4BroadcastAddress=%s", connectParams.toString()));
                    }
                    locals.put("pad_comip", connectParams.ip);

                    break;
                case 11:
                    locals.put("pad_andver", Build.VERSION.RELEASE);
                    break;
                case 12:
                    //证书ID
                    String certCeId = "";
                    // Certificate fields are filled only inside a DiagnoseActivity whose running
                    // serial number is listed in the loaded certificate data. Otherwise the value
                    // is "".
                    if(context instanceof DiagnoseActivity) {
                        ZalreRenData zalreRenData = CertDataUtils.loadCertInfo();
                        if(zalreRenData.containSerialNo(((DiagnoseActivity)context).getDiagnoseRunningInfo().getSerialNum())) {
                            ZalreRenBean zalreRenBean = zalreRenData.getZalreRenBean();
                            if(zalreRenBean != null) {
                                certCeId = zalreRenBean.getCertId();
                            }
                        }
                    }
                    locals.put("pad_ceid", certCeId);
                    break;
                case 13:
                    //证书Sign
                    String certSign = "";
                    // Uses the same gate as case 12, but reads the signature instead of the ID.
                    if(context instanceof DiagnoseActivity){
                        ZalreRenData zalreRenData = CertDataUtils.loadCertInfo();
                        if(zalreRenData.containSerialNo(((DiagnoseActivity)context).getDiagnoseRunningInfo().getSerialNum())){
                            ZalreRenBean zalreRenBean = zalreRenData.getZalreRenBean();
                            if(zalreRenBean !=null){
                                certSign = zalreRenBean.getCertSign();
                            }
                        }
                    }
                    locals.put("pad_cesgn", certSign);

                    break;
                case 15:
                    locals.put("pad_pname", Build.MODEL);
                    break;
                case 31:
                    // Example: if the preference is unset, the default 0 gives "0".
                    locals.put("apk_measure", new StringBuilder("").append(PreferenceStore.getInstance(context).getInt("Measuresion", 0)).toString());
                    break;
                case 32:
                    locals.put("apk_ver", AppUtils.getVersionName(context));
                    break;
                case 33:
                    locals.put("apk_name", AppNameUtil.getAppName(context));
                    break;
                case 34:
                    // Reports the stored commType, not the type that case 10 may have upgraded
                    // locally to 4 or 5.
                    locals.put("comm_type", new StringBuilder("").append(DiagnoseManager.getInstance().commType).toString());
                    break;
                case 35:
                    locals.put("apk_pk", CertDataUtils.getOrCreateDevicePublicKey());
                    break;
                case 36:
                    locals.put("apk_vol", DiagnoseConstants.CurrentVehicleVoltage);
                    break;

                case 64:
                    locals.put("lt_token", PreferenceStore.getInstance(context).get("token"));
                    break;
                case 65:
                    locals.put("lt_cc", PreferenceStore.getInstance(context).get("user_id"));
                    break;
                case 66:
                    String sn = "";
                    // Inside a diagnosis, uses the running session's serial. Elsewhere it uses the
                    // saved serialNo preference.
                    if(context instanceof DiagnoseActivity) {
                        sn = ((DiagnoseActivity)context).getDiagnoseRunningInfo().getSerialNum();
                    } else {
                        sn = PreferenceStore.getInstance(context).get("serialNo");
                    }
                    locals.put("lt_sn", sn);
                    break;
                case 67:
                    String username = "";
                    String decode   = PreferenceStore.getInstance(context).get("username_list");
                    if (decode != null && !decode.equals("")) {
                        try {
                            // The preference holds a serialized ArrayList. A deserialization error
                            // leaves username "", and the list is stored in toString form such as
                            // "[a, b]".
                            ArrayList<String> userlist = (ArrayList<String>)StringUtils.deserialize(decode);
                            username = userlist.toString();
                        } catch (ClassNotFoundException va) {
                            va.printStackTrace();
                        } catch (IOException va) {
                            va.printStackTrace();
                        }
                    } else {
                        username = "";
                    }
                    locals.put("user_name", username);
                    break;
                case 68:
                    JSONObject fvjsonobject3 = new JSONObject();
                    try {
                        ZalreRenData certData = CertDataUtils.loadCertInfo();
                        // A missing email or phone is stored as "", so both JSON keys are always
                        // present unless loadCertInfo throws.
                        String email = TextUtils.isEmpty(certData.getEmail()) ? "" : certData.getEmail();
                        String phone = TextUtils.isEmpty(certData.getPhone()) ? "" : certData.getPhone();
                        fvjsonobject3.put("u_mail", email);
                        fvjsonobject3.put("u_num", phone);
                    } catch (Exception fve) {
                        fve.printStackTrace();
                    }
                    locals.put("user_mailno", fvjsonobject3.toString());
                    break;
                case 69:
                    // Always a single space, never empty.
                    locals.put("user_cmzd", " ");
                    break;
                case 96:
                    String softId = "";
                    // The software ID needs the running session's serial and package ID, so
                    // outside DiagnoseActivity the value stays "".
                    if (context instanceof DiagnoseActivity) {
                        DiagnoseRunningInfo diagnoseRunningInfo = ((DiagnoseActivity) context).getDiagnoseRunningInfo();
                        String               serialnumber       = diagnoseRunningInfo.getSerialNum();
                        String               softpackageid      = diagnoseRunningInfo.getSoftPackageid();
                        softId = AppUtils.getSoftId(context, serialnumber, softpackageid);
                    }
                    locals.put("sw_id", softId);
                    break;
                case 97:
                    String softVer = "";
                    if (context instanceof DiagnoseActivity) {
                        softVer = ((DiagnoseActivity) context).getDiagnoseRunningInfo().getSoftVersion();
                    }
                    locals.put("sw_ver", softVer);
                    break;
                case 98:
                    String softLanguage = DiagnoseConstants.DIAGNOSE_LANGUAGE;
                    locals.put("sw_lan", softLanguage);
                    break;
                default:
                    // Example: code 14 is not handled, so it adds the key "unknown:14" with value
                    // "".
                    String myFVIndex = "unknown:" + fvs.get(i).intValue();
                    locals.put(myFVIndex, "");
                    break;
            }
        }
        return locals;
    }
}
