package com.renvenix.x431pro.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.util.Locale;

import files.FileUtils2;
import prefs.PreferenceStore;

/**
 * Stand-in for the app's storage layout. Everything lives under the app's external files folder
 * (internal files when there is none): renvenix/&lt;product&gt;/ holds data, logs, reports and one
 * folder per connector serial number with its VEHICLES packages. Folder paths end in "/".
 */
public class StorageUtils {

    /** Product folder under renvenix/. */
    public static String productName = "X431Pro";

    /** Folder of the per-serial common software, under the product root. */
    public static final String appDir = "soft";

    public final Context context;

    public StorageUtils(Context context) {
        this.context = context;
    }

    private static String dir(String path) {
        File file = new File(path);
        if (!file.isDirectory()) file.mkdirs();
        return path.endsWith("/") ? path : path + "/";
    }

    private static Context app() { return GDApplication.appContext; }

    /** The app's external files folder (internal when external storage is missing). */
    public static String getStorageRoot() {
        File ext = app() != null ? app().getExternalFilesDir(null) : null;
        File base = ext != null ? ext : app() != null ? app().getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return dir(base.getAbsolutePath());
    }

    public static String getExternalDir() { return getStorageRoot(); }

    public static String getInternalDir() { return dir(app().getFilesDir().getAbsolutePath()); }

    /** renvenix/&lt;product&gt;/ under the storage root. */
    public static String getRootPath() { return dir(getStorageRoot() + "renvenix/" + productName); }

    public static String getRootDir() { return getRootPath(); }
    public static String getBaseDir() { return getRootPath(); }
    public static String getBasePath() { return getRootPath(); }
    public static String getStoragePath() { return getRootPath(); }
    public static String getStorageDir() { return getRootPath(); }
    public static String getWorkDir() { return getRootPath(); }
    public static String getDataRoot() { return getRootPath(); }
    public static String getDebugDir() { return getRootPath(); }
    public static String getAppDir(Context context) { return getRootPath(); }
    public static String getExternalPath(Context context) { return getRootPath(); }

    /** Work folder of a kind: 0 the product root, otherwise its temp folder. */
    public static String getWorkDir(int kind) { return kind == 0 ? getRootPath() : getTempDir(); }

    public static boolean prepareStorage() { return new File(getRootPath()).isDirectory(); }

    public static String getDataDir() { return dir(getRootPath() + "data"); }
    public static String getCacheDir() { return dir(getRootPath() + "cache"); }
    public static String getDbPath(String cacheDir) { return dir(cacheDir + "db"); }
    public static String getTempDir() { return dir(getRootPath() + "temp"); }
    public static String getTempDirPath() { return getTempDir(); }
    public static String getDownloadDir() { return dir(getRootPath() + "download"); }
    public static String getDownloadDir(Context context) { return getDownloadDir(); }
    public static String getDownloadPath() { return getDownloadDir(); }
    public static String getLogDir() { return dir(getRootPath() + "log"); }
    public static String getLogPath() { return getLogDir(); }
    public static String getLogFile() { return getLogDir() + "url_log.txt"; }
    public static String getDiagnosticLogPath() { return dir(getRootPath() + "DiagnosticLog"); }
    /** The global cache ini (section GLOBALCACHE_INFO: cached menu contents by model, menu and serial). */
    public static String getCacheConfigPath() { return getRootPath() + "GlobalCache.ini"; }
    public static app.ini.IniReader loadIni(String path) { return new app.ini.IniReader(new File(path)); }
    public static String getDiagnoseDataDir() { return getRootPath() + "diagnose_data/"; }
    public static String getDiagnoseDebugPath() { return getRootPath() + "diagnose_debug/"; }
    public static String getFeedbackZipDir() { return dir(getRootPath() + "feedback"); }
    public static String getUploadTempPath() { return dir(getRootPath() + "upload_temp"); }
    public static String getReportDir() { return dir(getRootPath() + "report"); }
    public static String getReportPath() { return getReportDir(); }
    public static String getReportDirByType(int type) { return dir(getReportDir() + type); }
    public static String getPdfDir(int type) { return getReportDirByType(type); }
    public static String getPdfCacheDir() { return dir(getReportDir() + "cache"); }
    public static String getRecordPath() { return dir(getRootPath() + "record"); }
    public static String getTempRecordPath() { return dir(getRecordPath() + "temp"); }
    public static String getShareDir() { return dir(getRootPath() + "share"); }
    public static String getPhotoDirectory() { return dir(getRootPath() + "photo"); }
    public static String getManualDir() { return dir(getRootPath() + "manual"); }
    public static String getLocalSoftDir() { return dir(getRootPath() + appDir); }
    public static String getSoftDir() { return getLocalSoftDir(); }

    // ---- joining ----

    public static String joinPath(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) continue;
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/' && !part.startsWith("/")) sb.append('/');
            sb.append(part);
        }
        return sb.toString();
    }

    public static String buildPath(String... parts) { return joinPath(parts); }
    public static String getChildPath(String base, String name) { return joinPath(base, name); }
    public static String getSubPath(String base, String name) { return joinPath(base, name); }
    public static String getSubDirPath(String base, String name) { return joinPath(base, name); }
    public static String getFilePath(String dir, String name) { return joinPath(dir, name); }
    public static String getSoftDir(String vehiclesDir, String name) { return joinPath(vehiclesDir, name); }
    public static String getPath(String base, String name) { return joinPath(base, name); }
    public static String getPath(Context context, String name) { return joinPath(getRootPath(), name); }

    /** A folder under base, created when missing. */
    public static String getSubDir(String base, String name) { return dir(joinPath(base, name)); }
    public static String resolveDir(String base, String name) { return dir(joinPath(base, name)); }

    public static boolean exists(String path) { return !TextUtils.isEmpty(path) && new File(path).exists(); }
    public static boolean fileExists(String path) { return exists(path); }

    public static String getFileName(String path) {
        if (path == null) return "";
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    // ---- per serial number ----

    public static String getSerialNo() { return PreferenceStore.getInstance(app()).getString("serialNo"); }
    public static String getSerialNumber() { return getSerialNo(); }

    public static String getSerialDir(Context context, String serialNo) { return dir(getRootPath() + serialNo); }
    public static String getBaseDir(Context context, String serialNo) { return getSerialDir(context, serialNo); }
    public static String getBasePath(Context context, String serialNo) { return getSerialDir(context, serialNo); }
    public static String getDataPath(Context context, String serialNo) { return getSerialDir(context, serialNo); }
    public static String getDeviceDir(Context context, String serialNo) { return getSerialDir(context, serialNo); }
    public static String getSerialDataPath(Context context, String serialNo) { return getSerialDir(context, serialNo); }
    public static String getSerialNoPath(Context context, String serialNo) { return getSerialDir(context, serialNo); }
    public static String getCarPath(Context context, String serialNo) { return getSerialDir(context, serialNo); }

    /** ADAS calibration info of a connector: 0 cars, 1 heavy duty. */
    public static String getFilePath(Context context, String serialNo, int vehicleType) {
        return getSerialDir(context, serialNo) + (vehicleType == 1 ? "adasinfo_hd" : "adasinfo");
    }

    /** The VEHICLES folder of a connector, where each package has its own folder. */
    public static String getVehiclesDir(Context context, String serialNo) { return dir(getSerialDir(context, serialNo) + "VEHICLES"); }
    public static String getVehicleDir(Context context, String serialNo) { return getVehiclesDir(context, serialNo); }
    public static String getSoftPath(Context context, String serialNo) { return getVehiclesDir(context, serialNo); }
    public static String getSoftwareDir(Context context, String serialNo) { return getVehiclesDir(context, serialNo); }
    public static String getRenteBexDir(Context context, String serialNo) { return getVehiclesDir(context, serialNo); }
    public static String getSoftRootPath(Context context, String serialNo) { return getVehiclesDir(context, serialNo); }
    public static String getSoftwareRoot(Context context, String serialNo) { return getVehiclesDir(context, serialNo); }

    public static String buildVehiclePath(Context context, String serialNo, String softId) {
        return getVehiclesDir(context, serialNo) + softId;
    }

    public static String getRenteBexPath(Context context, String serialNo, String softId) {
        return buildVehiclePath(context, serialNo, softId);
    }

    public static boolean containsSoft(String serialNo, String softId) {
        return new File(getRootPath() + serialNo + "/VEHICLES/" + softId).isDirectory();
    }

    /**
     * A package library path as stored by the download records, moved under this storage root:
     * the part from the product folder on is kept.
     */
    public static String resolvePath(String libPath) {
        if (TextUtils.isEmpty(libPath)) return "";
        if (libPath.startsWith(getRootPath())) return libPath;
        String marker = "/" + productName + "/";
        int at = libPath.indexOf(marker);
        String rest = at >= 0 ? libPath.substring(at + marker.length()) : libPath.replaceFirst("^/+", "");
        return getRootPath() + rest;
    }

    public static String resolveLibPath(String libPath) { return resolvePath(libPath); }
    public static String normalizePath(String libPath) { return resolvePath(libPath); }
    public static String toAppPath(String libPath) { return resolvePath(libPath); }
    public static String toStoragePath(String libPath) { return resolvePath(libPath); }
    public static String getLibDir(String libPath) { return resolvePath(libPath); }

    /** Whether an ini file directly in the library folder has the key. */
    public static boolean hasConfigKey(String libPath, String key) {
        File[] entries = TextUtils.isEmpty(libPath) ? null : new File(libPath).listFiles();
        if (entries == null) return false;
        for (File file : entries) {
            if (!file.getName().toLowerCase(Locale.ROOT).endsWith(".ini")) continue;
            for (String line : FileUtils2.readLines(file.getPath())) {
                String t = line.trim();
                if (t.regionMatches(true, 0, key, 0, key.length()) && (t.length() == key.length() || t.charAt(key.length()) == '=' || t.charAt(key.length()) == ' ')) return true;
            }
        }
        return false;
    }

    /** Libraries marked OFFLINE run without the connector's online checks. */
    public static boolean isOfflineLib(String libPath) { return hasConfigKey(libPath, "OFFLINE"); }

    // ---- documents ----

    /**
     * A manual in the manual folder whose name starts with prefix, preferring the current
     * language and then (when fallback is set) English; "" when there is none.
     */
    public static String findDocFile(Context context, String prefix, boolean fallback) {
        File[] files = new File(getManualDir()).listFiles();
        if (files == null || prefix == null) return "";
        String lang = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        File english = null;
        File any = null;
        for (File file : files) {
            String name = file.getName().toUpperCase(Locale.ROOT);
            if (!name.startsWith(prefix.toUpperCase(Locale.ROOT))) continue;
            String rest = name.substring(prefix.length());
            if (rest.startsWith(lang)) return file.getAbsolutePath();
            if (rest.startsWith("EN")) english = file;
            if (any == null) any = file;
        }
        if (!fallback) return "";
        return english != null ? english.getAbsolutePath() : any != null ? any.getAbsolutePath() : "";
    }

    public static String findManualFile(Context context, String prefix, boolean fallback) { return findDocFile(context, prefix, fallback); }
    public static String getDocumentPath(Context context, String prefix, boolean fallback) { return findDocFile(context, prefix, fallback); }
    public static String getManualPath(Context context, String prefix, boolean fallback) { return findDocFile(context, prefix, fallback); }
    public static String getFilePathByPrefix(Context context, String prefix, boolean fallback) { return findDocFile(context, prefix, fallback); }
    public static String getFilePath(Context context, String prefix, boolean fallback) { return findDocFile(context, prefix, fallback); }

    // ---- instance helpers ----

    /** VEHICLES/&lt;soft&gt;/&lt;version&gt; of a connector. */
    public String getSoftVersionPath(String serialNo, String softId, String version) {
        return getVehiclesDir(context, serialNo) + softId + "/" + version;
    }

    public String getSoftVersionDir(String serialNo, String softId, String version) { return getSoftVersionPath(serialNo, softId, version); }
    public String getVersionPath(String serialNo, String softId, String version) { return getSoftVersionPath(serialNo, softId, version); }
    public String getDiagLibPath(Context context, String serialNo, String softId, String version) { return getSoftVersionPath(serialNo, softId, version); }

    /** Whether fileName of the package's newest version holds key (e.g. Funcfg.so and "VER"). */
    public boolean hasConfig(String serialNo, String softId, String fileName, String key) {
        String version = AppUtils.getSoftVersion(context, softId);
        if (version.isEmpty()) return false;
        String text = FileUtils2.readText(getSoftVersionPath(serialNo, softId, version) + "/" + fileName, "ISO-8859-1");
        return text != null && text.contains(key);
    }

    public boolean hasFileVersion(String serialNo, String softId, String fileName, String key) { return hasConfig(serialNo, softId, fileName, key); }
    public boolean hasFunctionFile(String serialNo, String softId, String fileName, String key) { return hasConfig(serialNo, softId, fileName, key); }

    /** {installed ids of the comma list, agent}; an empty serial means the current one. */
    public String[] filterPackageIds(String serialNo, String softIds, String vin) {
        String sn = TextUtils.isEmpty(serialNo) ? getSerialNo() : serialNo;
        StringBuilder kept = new StringBuilder();
        if (softIds != null) {
            for (String id : softIds.split(",")) {
                if (!id.isEmpty() && containsSoft(sn, id)) kept.append(kept.length() > 0 ? "," : "").append(id);
            }
        }
        return new String[]{kept.toString(), ""};
    }

    public String[] parseCarInfo(String serialNo, String softIds, String vin) { return filterPackageIds(serialNo, softIds, vin); }

    /** A file path for a picked document: the file itself, or the media store's data column. */
    public String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return "";
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0);
        } catch (RuntimeException e) {
            app.util2.CoreUtils.logThrowable(e);
        }
        return uri.getPath();
    }

    /** The file server's address from the server configuration. */
    public static String baseUrl() { return NetworkUtils.UrlBuilder.getUrl("file_server_url", ""); }

    /** /path/file?token=... under the file server. */
    public String buildPath(Context context, String path, String file, String token) {
        return "/" + joinPath(path, file) + (TextUtils.isEmpty(token) ? "" : "?token=" + token);
    }

    /** The brand the app is sold under: its label. */
    public static String getBrandName() {
        return app() == null ? "" : String.valueOf(app().getApplicationInfo().loadLabel(app().getPackageManager()));
    }
}
