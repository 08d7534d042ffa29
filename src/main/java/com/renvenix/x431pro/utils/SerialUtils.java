package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.Locale;

import prefs.PreferenceStore;

/** Stand-in for the serial-number rules helper: classifies serials by the prefix lists kept in preferences. */
public class SerialUtils {

    private static PreferenceStore store() {
        return PreferenceStore.getInstance(GDApplication.appContext);
    }

    /** True when the serial starts with one of the comma-separated prefixes stored under "list_" + name. */
    private static boolean hasListedPrefix(String name, String serialNo) {
        String list = store().getString("list_" + name);
        if (TextUtils.isEmpty(serialNo) || TextUtils.isEmpty(list)) return false;
        for (String prefix : list.split(",")) {
            if (!prefix.trim().isEmpty() && serialNo.startsWith(prefix.trim())) return true;
        }
        return false;
    }

    public static String normalize(String serialNo) {
        return serialNo == null ? "" : serialNo.trim().toUpperCase(Locale.ROOT);
    }

    public static boolean isSerialValid(Context context) {
        return normalize(PreferenceStore.getInstance(context).getString("serialNo")).matches("\\d{12}");
    }

    public static boolean isSpecialSerial(String serialNo) { return hasListedPrefix("special_serial_no", serialNo); }

    public static boolean isCarSerial(String serialNo) {
        return !TextUtils.isEmpty(serialNo) && serialNo.equals(store().getString("carSerialNo"));
    }

    public static boolean isDemoSerial(String serialNo) { return hasListedPrefix("demo_serial_no", serialNo); }

    public static boolean isFilteredSerial(String serialNo) { return hasListedPrefix("filtered_serial_no", serialNo); }

    public static boolean isLimitedSerial(String serialNo) { return hasListedPrefix("limited_serial_no", serialNo); }

    public static boolean hasExtraFunctions(String serialNo) { return hasListedPrefix("extra_function_serial_no", serialNo); }

    /** Serials sold with the repair-information (fix) database. */
    public static boolean isFixSerial(String serialNo) { return hasListedPrefix("fix_serial_no", serialNo); }

    public static boolean isUnsupported(String serialNo) { return hasListedPrefix("unsupported_serial_no", serialNo); }

    /** The device was upgraded to the V4 line (FAQ and manual names carry "_v4_"). */
    public static boolean isV4Upgrade() {
        return hasListedPrefix("v4_upgrade_serial_no", store().getString("serialNo"));
    }

    /** A block-chain wallet address: "0x" and 40 hex digits. */
    public static boolean isWalletAddress(String address) {
        return address != null && address.matches("0x[0-9a-fA-F]{40}");
    }

    public static String getErpCode(String serialNo) {
        return store().getString("erp_code_" + serialNo);
    }

    public static void saveErpCode(String serialNo, String erpCode) {
        store().putString("erp_code_" + serialNo, erpCode);
    }
}
