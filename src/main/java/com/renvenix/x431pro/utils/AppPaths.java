package com.renvenix.x431pro.utils;

import android.content.Context;

/**
 * Stand-in for the app's path table; the folders are those of StorageUtils (under the app's
 * external files folder: renvenix/&lt;product&gt;/...).
 */
public final class AppPaths {

    /** The product folder name under renvenix/. */
    public static final String productName = StorageUtils.productName;

    /** Folder of the per-serial area lists, under the product root. */
    public static final String areaDir = "area";

    private AppPaths() {
    }

    public static String getStorageRoot() { return StorageUtils.getStorageRoot(); }
    public static String getRootPath() { return StorageUtils.getRootPath(); }
    public static String getRootDir() { return StorageUtils.getRootPath(); }
    public static String getBasePath() { return StorageUtils.getRootPath(); }
    public static String getDefaultPath() { return StorageUtils.getRootPath(); }
    public static String getDir() { return StorageUtils.getRootPath(); }
    public static String getDirectory() { return StorageUtils.getRootPath(); }

    /** The X431Pro product folder, whatever product this build is. */
    public static String getProPath() { return StorageUtils.getStorageRoot() + "renvenix/X431Pro/"; }

    public static String getDataDir() { return StorageUtils.getDataDir(); }
    public static String getDataPath() { return StorageUtils.getDataDir(); }
    public static String getDebugDir() { return StorageUtils.getDebugDir(); }
    public static String getDownloadDir() { return StorageUtils.getDownloadDir(); }
    public static String getLogDirPath() { return StorageUtils.getLogDir(); }
    public static String getReportDir() { return StorageUtils.getReportDir(); }
    public static String getShareDir() { return StorageUtils.getShareDir(); }
    public static String getTempDir() { return StorageUtils.getTempDir(); }
    public static String getSerialPath(Context context, String serialNo) { return StorageUtils.getVehiclesDir(context, serialNo); }

    public static String getChildPath(String base, String name) { return StorageUtils.joinPath(base, name); }
    public static String join(String base, String name) { return StorageUtils.joinPath(base, name); }
    public static String joinPath(String... parts) { return StorageUtils.joinPath(parts); }

    public static String findFileByPrefix(Context context, String prefix, boolean fallback) { return StorageUtils.findDocFile(context, prefix, fallback); }
}
