/*
 * Background thread that reads SIM and device identifiers once and stores them in PreferenceStore.
 * The non-empty values go as a JSON object under key_device_info, and the ICCID alone goes under
 * sim_iccid. When no ICCID was obtained, because SimInfo is unsupported, creation gave null or the
 * field was empty, it falls back to DeviceUtils.loadIccid. Any exception, including a
 * JSONException from put, is logged and ends the run.
 */
package app.diag;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.DeviceUtils;

import org.json.JSONObject;

import device.SimInfo;
import prefs.PreferenceStore;
import app.util2.CoreUtils;

/**
 * 获取设备的识别信息并保存
 */
public final class SystemIdentifierThread extends Thread {
    public final Context context;

    public SystemIdentifierThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        // The thread is built with no Runnable, so this call does nothing.
        super.run();
        try {
            PreferenceStore appPrefers = PreferenceStore.getInstance(context);
            SimInfo simInfo = null;
            if (SimInfo.isSupported()) {
                simInfo = SimInfo.create(context, GDApplication.identifierConfig);
            }

            String iccid = "";
            if (simInfo != null) {
                JSONObject json = new JSONObject();
                // The MAC is left out when empty or equal to either fixed string. The object is
                // still saved, possibly as {}, when every field is empty.
                if (!TextUtils.isEmpty(simInfo.wifiMac)
                        && !simInfo.wifiMac.equals("000000000000")
                        && !simInfo.wifiMac.equals("02:00:00:00:00:00")) {
                    json.put("device_wifi_mac", simInfo.wifiMac);
                }
                iccid = simInfo.iccid;
                if (!TextUtils.isEmpty(iccid)) {
                    json.put("iccid", iccid);
                    appPrefers.putString("sim_iccid", iccid);
                }
                if (!TextUtils.isEmpty(simInfo.imei)) {
                    json.put("imei", simInfo.imei);
                }
                if (!TextUtils.isEmpty(simInfo.deviceSn)) {
                    json.put("device_sn", simInfo.deviceSn);
                }
                appPrefers.putString("key_device_info", json.toString());
            }

            if (TextUtils.isEmpty(iccid)) {
                DeviceUtils.loadIccid(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logErrorTag("DiagnoseAppInfo getSystemIdentifier Exception:", e.getMessage());
        }
    }
}
