package com.renvenix.x431pro.utils;

import java.util.Locale;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/**
 * Sorts software package IDs into kinds by their names: this app itself, the connector download
 * tools, firmware, and the companion apps (battery, sensor, scope, golo).
 */
public final class SoftIdMatcher {

    private SoftIdMatcher() {
    }

    private static String upper(String id) {
        return id == null ? "" : id.toUpperCase(Locale.ROOT);
    }

    /** The package of this app: the configured app package ID, or an X431 "_APP" package. */
    public static boolean isMainAppSoft(String id) {
        String appId = PreferenceStore.getInstance(GDApplication.appContext).getString("apk_soft_name");
        return id != null && (id.equalsIgnoreCase(appId)
                || upper(id).startsWith("X431") && upper(id).endsWith("_APP"));
    }

    /** Connector download tools (CAN tool, remote and VIN-reading bins). */
    public static boolean isCanToolsSoft(String id) {
        return upper(id).startsWith("DOWNLOAD");
    }

    public static boolean isDownloadBinSoft(String id) {
        return upper(id).contains("DOWNLOADBIN");
    }

    /** Packages that are tools for the connector rather than vehicle software. */
    public static boolean isToolSoft(String id) {
        return isCanToolsSoft(id) || isDownloadBinSoft(id) || upper(id).contains("FIRMWARE");
    }

    /** Packages every device must keep up to date. */
    public static boolean isRequiredSoft(String id) {
        return "AUTOSEARCH".equals(upper(id)) || "ECUAID".equals(upper(id));
    }

    public static boolean isBatterySoft(String id) {
        return upper(id).contains("BATTERY");
    }

    public static boolean isSensorSoft(String id) {
        return upper(id).contains("SENSOR");
    }

    public static boolean isOscilloscopeSoft(String id) {
        return upper(id).contains("OSCILLOSCOPE");
    }

    public static boolean isScopeSoft(String id) {
        return upper(id).contains("SCOPE") || upper(id).startsWith("O2_");
    }

    public static boolean isGoloSoft(String id) {
        return upper(id).contains("GOLO");
    }
}
