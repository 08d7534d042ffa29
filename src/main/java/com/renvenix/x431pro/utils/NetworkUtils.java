package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import app.http.RequestException;
import app.net.AreaInfo;
import app.util2.CoreUtils;
import config.ConfigStore;
import files.FileUtils2;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * Stand-in for the app's network and config helper: connectivity, URLs from the server
 * configuration (ConfigStore) with the caller's fallback, URL parameters, tap counters, sizes,
 * app properties (manifest meta-data) and app actions (install, restart, clear caches).
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static Context app() { return GDApplication.appContext; }

    /** An edition or feature switch; all are off in the base edition. */
    private static boolean flag(String feature) {
        return PreferenceStore.getInstance(app()).getBoolean("feature_" + feature, false);
    }

    /** Whether value is in the comma separated list kept for this edition under "list_" + name. */
    private static boolean listed(String name, String value) {
        String list = PreferenceStore.getInstance(app()).getString("list_" + name);
        return value != null && !list.isEmpty() && Arrays.asList(list.split(",")).contains(value);
    }

    private static boolean wifiUp(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static boolean fastClick(long interval, int id) { return AppUtils.isFastClick(interval, id); }

    /** Stores the regions bought for a serial or area id (2 = bought), read back by getAreaInfo. */
    public static void saveAreaFlags(int euro, int america, int asia, int china, int other, String key) {
        PreferenceStore.getInstance(app()).putString("area_flags_" + key, euro + "," + america + "," + asia + "," + china + "," + other);
    }

    /** The home modules' tile lists (JSON, module name to comma separated tile names) of this edition. */
    public static String getModuleConfig(Context context) {
        return PreferenceStore.getInstance(context).getString("home_module_config");
    }

    public static AreaInfo getAreaInfo(String key) {
        AreaInfo info = new AreaInfo();
        String[] flags = PreferenceStore.getInstance(app()).getString("area_flags_" + key).split(",");
        if (flags.length >= 4) {
            info.setEuro("2".equals(flags[0]));
            info.setAmerica("2".equals(flags[1]));
            info.setAsia("2".equals(flags[2]));
            info.setChina("2".equals(flags[3]));
        }
        return info;
    }

    /** Views shared between report pages (unset until a page publishes one). */
    public static View view;
    public static View anchorView;
    public static View cachedView;
    public static View currentView;
    public static View defaultView;
    public static View floatView;
    public static View overlayView;
    public static View placeholderView;
    public static View rootView;
    public static View sharedView;

    /** The sign-in dialog while it is up, so a second one isn't opened. */
    public static Dialog loginDialog;

    /** Counts taps; taps more than 500 ms apart start the count again. */
    public static class ClickGate {
        private final int needed;
        private int count;
        private long last;
        public boolean triggered;

        public ClickGate(int needed) {
            this.needed = needed;
        }

        public void countClick() {
            long now = SystemClock.elapsedRealtime();
            count = now - last < 500 ? count + 1 : 1;
            last = now;
            if (count >= needed) triggered = true;
        }

        public void reset() {
            count = 0;
            triggered = false;
        }
    }

    /** Unlocks a hidden setting after eight quick taps. */
    public static class TapCounter extends ClickGate {
        public boolean unlocked;

        public TapCounter() {
            super(8);
        }

        public void tap() {
            countClick();
            unlocked = triggered;
        }
    }

    public static class NetworkUtilsHelper extends ClickGate {
        public boolean enabled;

        public NetworkUtilsHelper() {
            super(8);
        }

        @Override
        public void countClick() {
            super.countClick();
            enabled = triggered;
        }
    }

    /** Shows the hidden connector items once unlocked by quick taps. */
    public static class ShortcutHelper extends NetworkUtilsHelper {
        public void toggle(View first, View second) {
            countClick();
            if (!enabled) return;
            if (first != null) first.setVisibility(View.VISIBLE);
            if (second != null) second.setVisibility(View.VISIBLE);
        }
    }

    /** A one-way switch. */
    public static class Flag {
        public boolean enabled;

        public void enable() {
            enabled = true;
        }
    }

    /** Clears the activated (selected) state of the connector items. */
    public static class ConnectionMonitor {
        public void deactivate(View first, View second) {
            if (first != null) first.setActivated(false);
            if (second != null) second.setActivated(false);
        }
    }

    public static class ConnectorHelper {
        public void bindViews(View first, View second) {
            if (first != null) first.setActivated(false);
            if (second != null) second.setActivated(false);
        }
    }

    // ---- URLs from the server configuration ----

    /** The configured URL of key, or fallback when the server sent none. */
    private static String config(String key, String fallback) {
        try {
            String value = ConfigStore.getInstance(GDApplication.appContext).getValue(key);
            return TextUtils.isEmpty(value) ? fallback : value;
        } catch (RequestException e) {
            return fallback;
        }
    }

    /** Appends name=value pairs to url (values URL-encoded when encode is set). */
    private static String withParams(boolean encode, String url, String... pairs) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            String value = pairs[i + 1] == null ? "" : pairs[i + 1];
            if (encode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            char last = sb.length() == 0 ? '?' : sb.charAt(sb.length() - 1);
            sb.append(sb.indexOf("?") < 0 ? "?" : last == '?' || last == '&' ? "" : "&");
            sb.append(pairs[i]).append('=').append(value);
        }
        return sb.toString();
    }

    public static final class UrlBuilder {
        private UrlBuilder() {
        }

        /** parts[0] is the URL, the rest name/value pairs. */
        public static String build(boolean encode, String... parts) {
            return parts.length == 0 ? "" : withParams(encode, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        }

        public static String buildUrl(boolean encode, String... parts) { return build(encode, parts); }
        public static String appendParams(boolean encode, String... parts) { return build(encode, parts); }
        public static String appendParam(boolean encode, String url, String name, String value) { return withParams(encode, url, name, value); }

        public static String getUrl(String key, String fallback) { return config(key, fallback); }
        public static String get(String key, String fallback) { return config(key, fallback); }
        public static String getConfig(String key, String fallback) { return config(key, fallback); }
        public static String getConfigUrl(String key, String fallback) { return config(key, fallback); }
        public static String getConfigValue(String key, String fallback) { return config(key, fallback); }
        public static String getUrlOrDefault(String key, String fallback) { return config(key, fallback); }
        public static String getValue(String key, String fallback) { return config(key, fallback); }

        /** Web pages take the app theme as their style. */
        public static int getStyle(Context context) { return AppUtils.getThemeType(context); }
        public static int getStyleId(Context context) { return AppUtils.getThemeType(context); }
        public static int getTheme(Context context) { return AppUtils.getThemeType(context); }
    }

    public static final class UrlConfig {
        private UrlConfig() {
        }

        public static String getUrl(String key, String fallback) { return config(key, fallback); }
    }

    public static final class UrlHelper {
        private UrlHelper() {
        }

        public static String getUrl(String key, String fallback) { return config(key, fallback); }
        public static String appendParam(boolean encode, String url, String name, String value) { return withParams(encode, url, name, value); }
    }

    /** Reads configured URLs with a fallback. */
    public static final class ConfigUrls {
        public String getUrl(String key, String fallback) { return config(key, fallback); }
    }

    public static final ConfigUrls urlBuilder = new ConfigUrls();
    public static final ConfigUrls urlConfig = new ConfigUrls();

    public static String getUrl(Context context, String key, String fallback) { return config(key, fallback); }
    public static String getUrlByKey(Context context, String key, String fallback) { return config(key, fallback); }
    public static String getUrlOrDefault(Context context, String key, String fallback) { return config(key, fallback); }
    public static String getApiUrl(Context context, String key, String fallback) { return config(key, fallback); }
    public static String getServerUrl(Context context, String key, String fallback) { return config(key, fallback); }
    public static String getConfigUrl(Context context, String key, String fallback) { return config(key, fallback); }
    public static String getConfigString(Context context, String key, String fallback) { return config(key, fallback); }
    public static String getConfigValue(Context context, String key, String fallback) { return config(key, fallback); }
    public static String getConfigValue(Context context, String key) { return config(key, ""); }
    public static String getRemoteConfig(Context context, String key, String fallback) { return config(key, fallback); }
    public static String getStringConfig(Context context, String key, String fallback) { return config(key, fallback); }
    public static String getString(Context context, String key, String fallback) { return config(key, fallback); }

    // ---- time ----

    /** Server time bookkeeping: the offset of the last known server time from the device clock. */
    public static final class TimeHelper {
        private TimeHelper() {
        }

        public static void record(long serverMillis) {
            PreferenceStore.getInstance(GDApplication.appContext).putLong("server_time_offset", serverMillis - System.currentTimeMillis());
        }

        /** "yyyy-MM-dd HH:mm:ss" or plain milliseconds; 0 when neither. */
        public static long parseMillis(String text) {
            if (TextUtils.isEmpty(text)) return 0;
            try {
                return Long.parseLong(text.trim());
            } catch (NumberFormatException e) {
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text.trim());
                    return date == null ? 0 : date.getTime();
                } catch (ParseException pe) {
                    return 0;
                }
            }
        }
    }

    public static final class TimeFormatter {
        private TimeFormatter() {
        }

        public static String format(long millis) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
        }
    }

    // ---- preferences and app properties ----

    public static String getPrefValue(Context context, String key, String fallback) {
        return PreferenceStore.getInstance(context).getStringOrDefault(key, fallback);
    }

    public static boolean hasPreference(Context context, String key) { return PreferenceStore.getInstance(context).preferences.contains(key); }
    public static void putBoolean(Context context, String key, boolean value) { PreferenceStore.getInstance(context).putBoolean(key, value); }
    public static void saveState(String key, boolean value) { PreferenceStore.getInstance(GDApplication.appContext).putBoolean(key, value); }

    /** The app's manifest meta-data as properties. */
    public static Properties loadProperties(Context context) {
        Properties props = new Properties();
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) for (String key : meta.keySet()) props.setProperty(key, String.valueOf(meta.get(key)));
        } catch (PackageManager.NameNotFoundException e) {
            CoreUtils.logThrowable(e);
        }
        return props;
    }

    public static String getProperty(Context context, String key) { return loadProperties(context).getProperty(key, ""); }
    public static String getMetaValue(Context context, String key) { return getProperty(context, key); }

    // ---- network state ----

    public static boolean isNetworkAvailable(Context context) { return AppUtils.isNetworkAvailable(context); }
    public static boolean isNetworkAvailable() { return AppUtils.isNetworkAvailable(GDApplication.appContext); }

    /** 1 for Wi-Fi, 2 for mobile data, 0 offline. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean checkNetwork(Context context) {
        boolean up = isNetworkAvailable(context);
        if (!up) ToastUtils.show(context, R.string.common_network_unavailable);
        return up;
    }

    /** The tablet's own settings (the personal centre's "more settings"); newTask starts them in a task of their own. */
    public static void showMoreSettings(Activity activity, boolean newTask) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getIpAddress() { return StringUtils.getLocalIpAddress(); }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0 || !nif.getName().startsWith("wlan")) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                return sb.toString();
            }
        } catch (SocketException e) {
            CoreUtils.logThrowable(e);
        }
        return "";
    }

    public static String getDeviceId(Context context) { return AppUtils.getDeviceId(context); }
    public static String getScanToolId(Context context) { return AppUtils.getSerialNo(context); }

    // ---- memory ----
    // In megabytes, as plain numbers: the memory report subtracts one from the other.

    public static String getFreeMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) GDApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return String.valueOf(info.availMem / (1024 * 1024));
    }

    public static String getTotalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) GDApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return String.valueOf(info.totalMem / (1024 * 1024));
    }

    // ---- sizes ----

    /** A dimension resource in whole dp. */
    public static int getDimension(Context context, int resId) {
        Resources res = context.getResources();
        return Math.round(res.getDimension(resId) / res.getDisplayMetrics().density);
    }

    public static int getDimen(Context context, int resId) { return getDimension(context, resId); }
    public static int getDimenValue(Context context, int resId) { return getDimension(context, resId); }
    public static int getDimenPx(Context context, int resId) { return context.getResources().getDimensionPixelSize(resId); }
    public static int getDimenSize(Context context, int resId) { return context.getResources().getDimensionPixelSize(resId); }
    public static int getDimensionPixelSize(Context context, int resId) { return context.getResources().getDimensionPixelSize(resId); }
    public static int getDimensionPx(Context context, int resId) { return context.getResources().getDimensionPixelSize(resId); }

    /** Sizes a Maxlite 2023 grid tile with the adapter's computed params. */
    public static void applyItemLayout(Context context, ViewGroup.LayoutParams params, View itemLayout) {
        if (params != null && itemLayout != null) {
            itemLayout.setLayoutParams(params);
        }
    }

    /** A dimension resource in sp, for TextView.setTextSize. */
    public static float getDimensionSize(Context context, int resId) {
        Resources res = context.getResources();
        return res.getDimension(resId) / res.getDisplayMetrics().scaledDensity;
    }

    public static float getScaledDimen(Context context, int resId) { return getDimensionSize(context, resId); }
    public static float getScaledTextSize(Context context, int resId) { return getDimensionSize(context, resId); }
    public static float getTextSize(Context context, int resId) { return getDimensionSize(context, resId); }
    public static float getTextSizePx(Context context, int resId) { return context.getResources().getDimension(resId); }

    public static float dpToPx(float dp, Context context) { return dp * context.getResources().getDisplayMetrics().density; }
    public static float dp2px(float dp, Context context) { return dpToPx(dp, context); }

    public static int getScreenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }
    public static int getScreenHeight(Context context) { return context.getResources().getDisplayMetrics().heightPixels; }

    // ---- soft packages ----

    public static boolean isSmartboxSoft(String softId) { return softId != null && softId.toUpperCase(Locale.ROOT).startsWith("SMARTBOX"); }
    public static boolean isSmartlinkSoft(String softId) { return softId != null && softId.toUpperCase(Locale.ROOT).startsWith("SMARTLINK"); }
    public static boolean isStationUpgradeSoft(String softId) { return softId != null && softId.toUpperCase(Locale.ROOT).endsWith("_STATION"); }

    /** "Smartbox3_System_Update_File" style names of a package's system part. */
    public static String toSmartboxName(String name) { return name == null ? "" : name.replace("SmartLink", "Smartbox"); }
    public static String toSmartlinkName(String name) { return name == null ? "" : name.replace("Smartbox", "SmartLink"); }

    /** Folder of a package's app or system update under the device's soft root. */
    public static String getAppSuffix(String softId) { return "app/" + softId; }
    public static String getSystemSuffix(String softId) { return "system/" + softId; }

    public static String getLogoFilePath(String serialNo) { return StorageUtils.getSerialDir(GDApplication.appContext, serialNo) + "logo.png"; }

    /** Hex MD5 of the file's bytes. */
    public static String computeFileMd5(String path) throws java.security.NoSuchAlgorithmException, java.io.IOException {
        java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String decodeValue(String value) {
        if (value == null) return "";
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /** Demo data stored as demo/&lt;key&gt;.json, "" outside demo mode. */
    public static String getDemoJson(Context context, String key) {
        String text = FileUtils2.readText(StorageUtils.getRootPath() + "demo/" + key + ".json");
        return text == null ? "" : text;
    }

    public static String getDemoString(Context context, String key) { return getDemoJson(context, key); }

    public static Drawable loadDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getDrawable(id);
    }

    // ---- app actions ----

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void hideInput(Activity activity) { hideKeyboard(activity); }
    public static void hideInputMethod(Activity activity) { hideKeyboard(activity); }
    public static void hideSoftInput(Activity activity) { hideKeyboard(activity); }

    public static void setupFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Hands an APK to the system installer; extras go along with the intent. */
    public static void installApk(Context context, String apkPath, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (extras != null) intent.putExtras(extras);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CoreUtils.logThrowable(e);
        }
    }

    /** Starts the launcher activity again in a fresh task and ends this process. */
    /**
     * Cleans the vehicle icons of both stored serial numbers: an icon whose package folder is gone
     * is dropped (removeMissing) or marked not downloaded.
     */
    public static void clearCarIcons(Activity activity, boolean removeMissing) {
        prefs.PreferenceStore store = prefs.PreferenceStore.getInstance(activity);
        app.rentebex.SoftDatabase.getInstance(activity).syncAllIcons(store.getString("carSerialNo"),
                store.getString("heavydutySerialNo"), removeMissing);
        toast.ToastUtils.show(activity, R.string.delete_sucess);
    }

    /** Opens the hide/remove-software page (DiagnosticSoftwareClearActivity), marked as opened from settings. */
    public static void launchPage(Activity activity, boolean fromSettings) {
        activity.startActivity(new Intent(activity, com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity.class)
                .putExtra("fromSettings", fromSettings));
    }

    public static void restartApp() {
        Context context = GDApplication.appContext;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Process.killProcess(Process.myPid());
    }

    public static void exitApp() { Process.killProcess(Process.myPid()); }

    /** Empties the app's caches (and with withData its downloaded data too). */
    public static void oneKeyClear(Activity activity, boolean withData) {
        FileUtils2.deleteFiles(activity.getCacheDir().getPath());
        FileUtils2.deleteFiles(StorageUtils.getCacheDir());
        FileUtils2.deleteFiles(StorageUtils.getTempDir());
        if (withData) FileUtils2.deleteFiles(StorageUtils.getDataDir());
    }

    public static void clearLocalData() { FileUtils2.deleteFiles(StorageUtils.getDataDir()); }
    public static void onCacheCleared() { ToastUtils.show(GDApplication.appContext, R.string.onlineprograming_tip_opertionsuccess); }

    public static boolean hasActiveNetwork(Context context) { return AppUtils.networkUp(context); }
    public static boolean isAdasBlocked() { return flag("adas_blocked"); }
    public static boolean isAppModel(String value) { return listed("app_model", value); }
    public static boolean isAutoCheckEnabled(Context context) { return flag("auto_check"); }
    public static boolean isAutoEnterTheme() { return flag("auto_enter"); }
    public static boolean isBaseAllFuncMode(String value) { return listed("base_all_func", value); }
    public static boolean isBasePackage(String softId) { return listed("base", softId); }
    public static boolean isBlocked() { return fastClick(800, 0); }
    public static boolean isBusy() { return fastClick(800, 0); }
    public static boolean isCompactLayout(Context context) { return flag("compact"); }
    public static boolean isCustomLayout() { return flag("custom"); }
    public static boolean isFastClick() { return fastClick(800, 0); }
    public static boolean isFastClick(long interval) { return fastClick(interval, 0); }
    public static boolean isFastDoubleClick() { return fastClick(800, 0); }
    public static boolean isFastDoubleClick(long interval) { return fastClick(interval, 0); }
    public static boolean isFocusableDevice() { return flag("focusable"); }
    public static boolean isHeavyDutyDevice(Context context) { return flag("heavy_duty"); }
    public static boolean isHeavyFontEnabled() { return flag("heavy_font"); }
    public static boolean isInstallment(String value) { return listed("installment", value); }
    public static boolean isKoreaRegion() { return "ko".equals(Locale.getDefault().getLanguage()); }
    public static boolean isLandscape() { return AppUtils.landscape(app()); }
    public static boolean isLargeIcon() { return flag("large_icon"); }
    public static boolean isLargeScreen() { return AppUtils.smallestWidth(app()) >= 720; }
    public static boolean isLargeTablet() { return AppUtils.smallestWidth(app()) >= 720; }
    public static boolean isLicensedDevice(Context context) { return flag("licensed"); }
    public static boolean isLite2023() { return flag("lite2023"); }
    public static boolean isLockedPackage(String softId) { return listed("locked", softId); }
    public static boolean isLoggedIn(Context context) { return flag("logged_in"); }
    public static boolean isLogin(Context context) { return flag("login"); }
    public static boolean isMatcoNewTheme() { return flag("matco_new"); }
    public static boolean isMaxBatteryV2() { return flag("max_battery_v2"); }
    public static boolean isMaxLite2() { return flag("max_lite2"); }
    public static boolean isMaxLite2023() { return flag("max_lite2023"); }
    public static boolean isMaxPlus() { return flag("max_plus"); }
    public static boolean isMaxlite2() { return flag("maxlite2"); }
    public static boolean isMaxlite2023() { return flag("maxlite2023"); }
    public static boolean isMaxlite2023Device() { return flag("maxlite2023"); }
    public static boolean isMaxplusDevice() { return flag("maxplus"); }
    public static boolean isMustSoft(String softId) { return listed("must", softId); }
    /** True when the Bluetooth link to the named device (of a saved connector) is up. */
    public static boolean isDeviceConnected(bluetooth.BluetoothConnection connection, String deviceName, String serialNo) {
        return connection != null && connection.getState() == bluetooth.BluetoothConnection.STATE_CONNECTED
                && !TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(serialNo);
    }
    public static boolean isNetworkConnected(Context context) { return AppUtils.networkUp(context); }
    public static boolean isNetworkReady(Context context) { return AppUtils.networkUp(context); }
    public static boolean isNetworkRequired(Context context) { return flag("network"); }
    public static boolean isNewApiEnabled() { return flag("new_api"); }
    public static boolean isNewStyleUi() { return flag("new_style_ui"); }
    public static boolean isOffline() { return !AppUtils.networkUp(app()); }
    public static boolean isOfflineCheckEnabled(Context context) { return flag("offline_check"); }
    public static boolean isOfflineMode(Context context) { return !AppUtils.networkUp(context); }
    public static boolean isOnline(Context context) { return AppUtils.networkUp(context); }
    public static boolean isPackageMissing(String softId, String softId2) { return listed("package_missing", softId); }
    public static boolean isPrintReportDisabled() { return flag("print_report_disabled"); }
    public static boolean isRenteBexExcluded(String softId) { return listed("rente_bex_excluded", softId); }
    public static boolean isRepeatClick(View view) { return fastClick(800, view.getId()); }
    public static boolean isReportLocked() { return flag("report_locked"); }
    public static boolean isSimpleMode(Context context) { return flag("simple"); }
    public static boolean isSmallScreen() { return AppUtils.smallestWidth(app()) < 600; }
    public static boolean isSoftwareDisplayEnabled(Context context) { return flag("software_display"); }
    public static boolean isSupportedSerial(String serialNo) { return listed("supported_serial", serialNo); }
    public static boolean isSupportedVin(Context context) { return flag("supported_vin"); }
    public static boolean isSystemModel(String value) { return listed("system", value); }
    public static boolean isThemeSupported() { return flag("theme_supported"); }
    public static boolean isTopMenuEnabled() { return flag("top_menu"); }
    public static boolean isTransparentStyle() { return flag("transparent"); }
    public static boolean isUpdateAllowed(Context context) { return flag("update"); }
    public static boolean isUpgradeSoft(String softId) { return listed("upgrade", softId); }
    public static boolean isValidMac(String value) { return value != null && value.matches("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}"); }
    public static boolean isValidSerial(String serialNo) { return serialNo != null && serialNo.matches("\\d{12}"); }
    public static boolean isWideLayout() { return AppUtils.wide(app()); }
    public static boolean isWideScreen() { return AppUtils.wide(app()); }
    public static boolean isWifiAvailable(Context context) { return wifiUp(context); }
    public static boolean needLoadFont() { return flag("load_font"); }
    public static boolean needsLogin(Context context) { return flag("login"); }
    public static boolean shouldIgnoreClick() { return fastClick(800, 0); }
    public static boolean shouldSkipSoftKeyboard() { return flag("skip_soft_keyboard"); }
    public static boolean useAltName() { return flag("alt_name"); }
    public static boolean useCarIconBg() { return flag("car_icon_bg"); }
    public static boolean useThemedCheckbox() { return flag("themed_checkbox"); }

    /** A device's download bin (firmware) can be read: the device's serial is known and its link is open. */
    public static boolean isDownloadBinAvailable(bluetooth.BluetoothConnection connection, String serialNo, String storagePath) {
        return connection != null && connection.getState() == bluetooth.BluetoothConnection.STATE_CONNECTED
                && !TextUtils.isEmpty(serialNo);
    }
}
