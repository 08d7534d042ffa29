/*
 * Finds the SIM card's ICCID from several sources in turn and caches the result in preferences.
 * getSystemIccid uses stored device info when a system identifier is available. Otherwise it tries
 * active subscriptions, then AppUtils.getSimIccid, then a system property, and falls back to the
 * cached "sim_iccid" when all of them are empty.
 */
package com.renvenix.x431pro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import common.ActivityUtils;
import app.util2.CoreUtils;
import device.SimInfo;
import json.JsonUtils2;
import prefs.PreferenceStore;

import java.lang.reflect.Method;
import java.util.List;

public final class IccidUtils {
    public static String getIccidBySubscription(Context context) {
        String str = "";
        int i;
        int activeSubscriptionInfoCountMax;
        // SubscriptionManager.from needs API 22; older devices get "".
        if (Build.VERSION.SDK_INT >= 22) {
            SubscriptionManager manager = SubscriptionManager.from(context);
            // 0 is PackageManager.PERMISSION_GRANTED; without READ_PHONE_STATE the empty string is
            // returned.
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
                return str;
            }
            // Null when no subscription is active, which leaves the result "".
            List<SubscriptionInfo> status = manager.getActiveSubscriptionInfoList();
            if (status != null) {
                if (status.size() >= 1) {
                    SubscriptionInfo info = status.get(0);
                    String sub_iccid = info.getIccId();
                    String mobile = info.getNumber();
                    if (sub_iccid != null) {
                        str = sub_iccid;
                    }
                }
                // The second slot, when present, takes precedence over the first
                if (status.size() >= 2) {
                    SubscriptionInfo info2 = status.get(1);
                    String sub_iccid2 = info2.getIccId();
                    String mobile2 = info2.getNumber();
                    if (sub_iccid2 != null) {
                        str = sub_iccid2;
                    }
                }
                // These counts are only logged.
                i = manager.getActiveSubscriptionInfoCount();
                activeSubscriptionInfoCountMax = manager.getActiveSubscriptionInfoCountMax();
                CoreUtils.logErrorTag("jdoe", android.os.LogTextHelper.concatInt("count ", i));
                CoreUtils.logErrorTag("jdoe", android.os.LogTextHelper.concatInt("max ", activeSubscriptionInfoCountMax));
            }
        }
        return str;
    }

    public static String getIccidFromSystemProperty(Context context) {
        StringBuilder builder = android.os.StringBuilderHelper.newBuilder("getSystemIccid.sdk=");
        int i = Build.VERSION.SDK_INT;
        builder.append(i);
        CoreUtils.logDebug("asmith", builder.toString());
        String tmpiccid = null;
        // Above API 28 the property is read by reflection on the hidden
        // android.os.SystemProperties class; any reflection failure leaves the result null.
        if (i > 28) {
            try {
                @SuppressLint("PrivateApi") Class<?> cls = Class.forName("android.os.SystemProperties");
                Method get = cls.getDeclaredMethod("get", new Class[]{String.class});
                tmpiccid = (String) get.invoke(cls, new Object[]{"vendor.ril.iccid.sim1"});

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            // API 28 and below delegate to AppUtils.getDeviceIccid.
            tmpiccid = AppUtils.getDeviceIccid(context);
        }
        return tmpiccid;
    }

    public static String getSystemIccid(Context context) {
        String str = "";
        if (SimInfo.hasSystemIdentifier()) {
            // The ICCID is taken from the "iccid" field of the device-info JSON saved under
            // key_device_info; an empty entry leaves "".
            String devInfoInString = PreferenceStore.getInstance(context).getString("key_device_info", str);
            if (!TextUtils.isEmpty(devInfoInString)) {
                str = JsonUtils2.getJsonField(devInfoInString, "iccid");
            }
            CoreUtils.logDebug("SimInfo", "getSystemIccid by systemIdentifier.builder value=", str);
        } else if (ActivityUtils.isEmpty(getIccidBySubscription(context))) {
            if (ActivityUtils.isEmpty(AppUtils.getSimIccid(context))) {
                if (ActivityUtils.isEmpty(getIccidFromSystemProperty(context))) {
                    CoreUtils.logError("getSystemIccid 全部为空，取值失败！");
                } else {
                    str = getIccidFromSystemProperty(context);
                }
            } else {
                str = AppUtils.getSimIccid(context);
            }
        } else {
            str = getIccidBySubscription(context);
        }
        // A value that is found refreshes the cache; an empty result returns the cached value,
        // which can itself be empty or absent.
        if (!TextUtils.isEmpty(str)) {
            PreferenceStore.getInstance(context).putString("sim_iccid", str);
        } else {
            CoreUtils.logDebug("SimInfo", "getSystemIccid fail, try read iccid by cache");
            str = PreferenceStore.getInstance(context).getString("sim_iccid");
        }
        return str;
    }
}
