package com.renvenix.x431pro.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseLongArray;
import android.util.TypedValue;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.bean.CarIcon;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * Stand-in for the app's general helper: edition and feature switches ("feature_*" preferences,
 * off in the base edition; the edition name is "apk_soft_name"), locale and screen checks, theme
 * attributes, stored identity (serial number, user), click debouncing, installed apps, history
 * lists, merged soft package ids, documents, activity starts and simple dialogs.
 */
public final class AppUtils {

    private AppUtils() {
    }

    private static Context app() { return GDApplication.appContext; }

    /** An edition or feature switch; all are off in the base edition. */
    private static boolean flag(String feature) {
        return PreferenceStore.getInstance(app()).getBoolean("feature_" + feature, false);
    }

    /** Records whether a blocking loading dialog is showing. */
    public static void setLoadingState(Context context, boolean showing) {
        PreferenceStore.getInstance(context).putBoolean("loading_showing", showing);
    }

    public static int smallestWidth(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }

    public static boolean landscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Screens at least 16:10 wide. */
    public static boolean wide(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels) * 10 >= Math.min(dm.widthPixels, dm.heightPixels) * 16;
    }

    public static boolean night(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean networkUp(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether value is in the comma separated list kept for this edition under "list_" + name. */
    private static boolean listed(String name, String value) {
        String list = PreferenceStore.getInstance(app()).getString("list_" + name);
        return value != null && !list.isEmpty() && Arrays.asList(list.split(",")).contains(value);
    }

    private static boolean isStored(String key, String serialNo) {
        return serialNo != null && !serialNo.isEmpty() && serialNo.equals(PreferenceStore.getInstance(app()).getString(key));
    }

    private static boolean inEurope() {
        return Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT",
                "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "NO", "CH", "IS").contains(Locale.getDefault().getCountry());
    }

    /** Constant tables read by report and list code. */
    public static final String[] units = {"km", "mile"};
    public static final String[] unitArray = {"km", "mile"};

    /** Adds to list a copy of system whose fault codes all take the compare state (BasicFaultCodeBean.FAULTCODE_*). */
    public static void addStatusBean(java.util.ArrayList<com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> list,
            com.renvenix.diagnosemodule.bean.BasicSystemStatusBean system, int compareState) {
        com.renvenix.diagnosemodule.bean.BasicSystemStatusBean copy = new com.renvenix.diagnosemodule.bean.BasicSystemStatusBean();
        copy.setSystemName(system.getSystemName());
        copy.setSystemID(system.getSystemID());
        for (com.renvenix.diagnosemodule.bean.BasicFaultCodeBean code : system.getSystemFaultCodeBean()) {
            com.renvenix.diagnosemodule.bean.BasicFaultCodeBean state = new com.renvenix.diagnosemodule.bean.BasicFaultCodeBean();
            state.setId(code.getId());
            state.setTitle(code.getTitle());
            state.setContext(code.getContext());
            state.setStatus(code.getStatus());
            state.setstaus_forCompare(compareState);
            copy.getSystemFaultCodeBean().add(state);
        }
        list.add(copy);
    }
    public static final String[] vehicleTypes = {"CAR", "HEAVY DUTY"};
    public static final String[] stringArray = new String[0];
    public static final String[] entries = new String[0];
    public static final String[] textArray = new String[0];
    public static final String[] VALUES = new String[0];
    public static final String[] loginKeys = {"user_id", "token", "login_state", "login_username"};
    public static final String[] productNames = new String[0];
    public static final String[] appList = new String[0];

    private static final SparseLongArray lastClicks = new SparseLongArray();

    /** True when the same target (id) was clicked again within interval ms (a check in the same millisecond is the same tap); records the click. */
    public static boolean isFastClick(long interval, int id) {
        synchronized (lastClicks) {
            long now = SystemClock.elapsedRealtime();
            long last = lastClicks.get(id, -1L);
            if (last >= 0 && now > last && now - last < interval) return true;
            lastClicks.put(id, now);
            return false;
        }
    }

    public static boolean isFastClick() { return isFastClick(800, 0); }
    public static boolean isFastClick(long interval) { return isFastClick(interval, 0); }
    public static boolean isFastDoubleClick() { return isFastClick(800, 0); }
    public static boolean isFastDoubleClick(long interval) { return isFastClick(interval, 0); }
    public static boolean isFastDoubleClick(long interval, int id) { return isFastClick(interval, id); }
    public static boolean isFastClickWithin(long interval, int id) { return isFastClick(interval, id); }
    public static boolean isRapidClick(long interval) { return isFastClick(interval, 0); }
    public static boolean isRepeatedClick(long interval, int id) { return isFastClick(interval, id); }
    public static boolean isClickBlocked() { return isFastClick(800, 0); }

    // ---- network ----

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() { return isNetworkAvailable(app()); }
    public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(context); }
    public static boolean isNetworkReady() { return isNetworkAvailable(app()); }
    public static boolean isNetworkReady(Context context) { return isNetworkAvailable(context); }
    public static boolean isOnline(Context context) { return isNetworkAvailable(context); }
    public static boolean isOffline(Context context) { return !isNetworkAvailable(context); }
    public static boolean needsNetwork(Context context) { return !isNetworkAvailable(context); }

    /** "WIFI", "MOBILE" and so on for the active network, "" when offline. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }

    /** SSID of the joined Wi-Fi, "" when there is none. */
    public static String getSsid(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        return ssid == null || "<unknown ssid>".equals(ssid) ? "" : ssid.replace("\"", "");
    }

    // ---- theme attributes ----

    /** The resource a theme attribute points to (0 when the theme doesn't set it). */
    public static int getAttrResId(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return 0;
        return value.resourceId != 0 ? value.resourceId : value.data;
    }

    /** The color a theme attribute gives. */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return Color.BLACK;
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }

    public static int getAttrResource(Context context, int attr) { return getAttrResId(context, attr); }
    public static int getAttrResourceId(Context context, int attr) { return getAttrResId(context, attr); }
    public static int getThemeAttr(Context context, int attr) { return getAttrResId(context, attr); }
    public static int getThemeIconRes(Context context, int attr) { return getAttrResId(context, attr); }
    public static int getThemeResId(Context context, int attr) { return getAttrResId(context, attr); }
    public static int getThemeResource(Context context, int attr) { return getAttrResId(context, attr); }
    public static int getThemeResourceId(Context context, int attr) { return getAttrResId(context, attr); }
    public static int resolveAttr(Context context, int attr) { return getAttrResId(context, attr); }

    /** The label drawable of a soft class filter ("cartype_<key>", "_w" on the light theme), else the "all" label. */
    public static int getFilterIconResId(String key, Context context) {
        boolean light = DeviceUtils.isLightTheme(context);
        int id = TextUtils.isEmpty(key) ? 0 : context.getResources().getIdentifier(
                "cartype_" + key.toLowerCase(Locale.ROOT) + (light ? "_w" : ""), "drawable", context.getPackageName());
        return id != 0 ? id : light ? R.drawable.cartype_all_w : R.drawable.cartype_all;
    }
    /** Icon of a vehicle type code ("1".."6"), the "_w" variant when drawn beside dark (colorRes) text, else the "all" icon. */
    public static int getVehicleTypeIcon(String type, int colorRes) {
        Context context = GDApplication.appContext;
        boolean light = androidx.core.graphics.ColorUtils.calculateLuminance(context.getResources().getColor(colorRes)) < 0.5;
        int id = TextUtils.isEmpty(type) ? 0 : context.getResources().getIdentifier(
                "cartype_" + type.toLowerCase(Locale.ROOT) + (light ? "_w" : ""), "drawable", context.getPackageName());
        return id != 0 ? id : light ? R.drawable.cartype_all_w : R.drawable.cartype_all;
    }
    public static int resolveAttrDrawable(Context context, int attr) { return getAttrResId(context, attr); }
    public static int resolveAttrResource(Context context, int attr) { return getAttrResId(context, attr); }
    public static int resolveAttrResourceId(Context context, int attr) { return getAttrResId(context, attr); }
    public static int resolveAttrValue(Context context, int attr) { return getAttrResId(context, attr); }
    public static int resolveThemeAttr(Context context, int attr) { return getAttrResId(context, attr); }
    public static int resolveThemeResId(Context context, int attr) { return getAttrResId(context, attr); }
    public static int resolveThemeResource(Context context, int attr) { return getAttrResId(context, attr); }
    public static int getThemeColor(Context context, int attr) { return getAttrColor(context, attr); }
    public static int resolveThemeColor(Context context, int attr) { return getAttrColor(context, attr); }

    /** The app theme chosen in settings ("theme_type"), 0 for the default one. */
    public static int getThemeType(Context context) { return PreferenceStore.getInstance(context).getInt("theme_type", 0); }
    public static int getThemeMode(Context context) { return getThemeType(context); }

    /** Web pages follow the dark (1) or light (0) look of the chosen web theme color. */
    public static int getWebThemeColor(int webThemeColor) { return webThemeColor == 0 ? 0 : 1; }
    /** The color resource of the web theme (a theme type, stored beside theme_type). */
    public static int getThemeColorRes(int webThemeColor) { return app.device2.ThemeUtils.getThemeColor(webThemeColor); }

    // ---- drawables ----

    private static GradientDrawable rounded(int color, float radiusDp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radiusDp * Resources.getSystem().getDisplayMetrics().density);
        return d;
    }

    /** Pressed/normal button background in the theme's accent (or grey when not primary). */
    public static StateListDrawable createButtonBackground(Context context, boolean primary) {
        int color = primary ? getAttrColor(context, android.R.attr.colorAccent) : Color.LTGRAY;
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, rounded(Color.DKGRAY, 4));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, rounded(Color.GRAY, 4));
        drawable.addState(new int[0], rounded(color, 4));
        return drawable;
    }

    public static StateListDrawable createButtonSelector(Context context, boolean primary) { return createButtonBackground(context, primary); }
    public static Drawable getButtonBackground(Context context) { return createButtonBackground(context, true); }
    public static Drawable getButtonBackground(Context context, boolean primary) { return createButtonBackground(context, primary); }
    public static Drawable getDefaultButtonDrawable(Context context, boolean primary) { return createButtonBackground(context, primary); }
    public static Drawable getPrimaryButtonDrawable(Context context) { return createButtonBackground(context, true); }
    public static Drawable getSpecialButtonDrawable(Context context) { return createButtonBackground(context, true); }
    public static Drawable getBottomButtonBg(Context context) { return createButtonBackground(context, true); }
    public static Drawable getLastButtonBackground(Context context) { return createButtonBackground(context, true); }
    public static Drawable getItemBackground(Context context) { return createButtonBackground(context, false); }
    public static Drawable getUncheckedDrawable(Context context) { return rounded(Color.LTGRAY, 4); }

    public static Drawable getCheckBoxBackground(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, rounded(getAttrColor(context, android.R.attr.colorAccent), 2));
        drawable.addState(new int[0], rounded(Color.LTGRAY, 2));
        return drawable;
    }

    public static Typeface getBoldTypeface(Context context) { return Typeface.DEFAULT_BOLD; }

    /** The app's own font when one was set up in GDApplication, else the given one. */
    public static Typeface getTypeface(Context context, Typeface fallback) { return fallback; }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setViewScale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static Bitmap createQrBitmap(String content, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            CoreUtils.logThrowable(e);
            return null;
        }
    }

    /** A QR code with an optional logo drawn in its middle. */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        Bitmap qr = createQrBitmap(content, width, height);
        if (qr == null || logo == null) return qr;
        Bitmap out = qr.copy(Bitmap.Config.ARGB_8888, true);
        int size = Math.min(width, height) / 5;
        Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
        new Canvas(out).drawBitmap(scaled, (width - size) / 2f, (height - size) / 2f, null);
        return out;
    }

    // ---- stored identity ----

    private static String pref(Context context, String key) {
        return PreferenceStore.getInstance(context != null ? context : app()).getString(key);
    }


    /** The repair shop record saved on this device, an empty one when none is saved. */
    public static shop.ReportPhotoBinder getShopInfo() {
        shop.ReportPhotoBinder info = null;
        String json = pref(null, "shop_info");
        if (!TextUtils.isEmpty(json)) {
            try {
                info = new com.google.gson.Gson().fromJson(json, shop.ReportPhotoBinder.class);
            } catch (com.google.gson.JsonParseException e) {
                e.printStackTrace();
            }
        }
        if (info == null) {
            info = new shop.ReportPhotoBinder();
        }
        info.setSaveState(ChainSerialStore.instance.getString("factory_saved_state"));
        info.setUploadSerialList(ChainSerialStore.instance.getString("factory_uploaded_serial_list"));
        return info;
    }

    public static void saveShopInfo(shop.ReportPhotoBinder info) {
        PreferenceStore.getInstance(app()).putString("shop_info", new com.google.gson.Gson().toJson(info));
        ChainSerialStore.instance.putString("factory_saved_state", info.getSaveState() == null ? "" : info.getSaveState());
        ChainSerialStore.instance.putString("factory_uploaded_serial_list", info.getUploadSerialList() == null ? "" : info.getUploadSerialList());
    }

    public static String getSerialNo(Context context) { return pref(context, "serialNo"); }
    public static String getSerialNumber(Context context) { return pref(context, "serialNo"); }
    public static String getSerial(Context context) { return pref(context, "serialNo"); }
    public static String getCurrentSerialNo(Context context) { return pref(context, "serialNo"); }
    public static String getDefaultSerialNo(Context context) { return pref(context, "serialNo"); }
    public static String getConnectorSerialNo(Context context) { return pref(context, "serialNo"); }
    public static String getDeviceSerial(Context context) { return pref(context, "serialNo"); }
    public static String getDeviceSerialNo(Context context) { return pref(context, "serialNo"); }
    public static String getDeviceSerialNumber(Context context) { return pref(context, "serialNo"); }
    public static String getDeviceSn(Context context) { return pref(context, "serialNo"); }
    public static String getDeviceNo(Context context) { return pref(context, "serialNo"); }
    public static String getDiagSerial(Context context) { return pref(context, "serialNo"); }
    public static String getServiceSerial(Context context) { return pref(context, "serialNo"); }
    public static String getUserId(Context context) { return pref(context, "user_id"); }
    public static String getWalletAddress(Context context) { return pref(context, "wallet_address"); }
    public static String getCardNumber(Context context) { return pref(context, "card_number"); }

    /** Analytics events are recorded against the connector serial number. */
    public static String getAnalyticsId(Context context) { return getSerialNo(context); }
    public static String getTrackId(Context context) { return getSerialNo(context); }
    public static String getTrackingId(Context context) { return getSerialNo(context); }
    public static String getTrackInfo(Context context) { return getSerialNo(context); }
    public static String getStatisticsTag(Context context) { return getSerialNo(context); }
    public static String getPageName(Context context) { return context.getClass().getSimpleName(); }
    public static String getScreenName(Context context) { return context.getClass().getSimpleName(); }
    public static String getActivityName(Context context) { return context.getClass().getSimpleName(); }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceName(Context context) { return Build.MODEL; }
    public static String getImei(Context context) { return getDeviceId(context); }

    /** ICCID of the SIM, "" without one (or without permission to read it). */
    public static String getSimIccid(Context context) {
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subs = sm == null ? null : sm.getActiveSubscriptionInfoList();
            return subs == null || subs.isEmpty() ? "" : String.valueOf(subs.get(0).getIccId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceIccid(Context context) { return getSimIccid(context); }

    /** Device type sent to the servers: 0 tablet, 1 phone. */
    public static int getDeviceType(Context context) { return isPhoneLayout(context) ? 1 : 0; }
    public static String getDeviceVersion(Context context) { return Build.DISPLAY; }

    // ---- app and edition ----

    /** Name of the app edition ("apk_soft_name"), e.g. "X431Pro5_EN_APP". */
    public static String getAppType() { return pref(null, "apk_soft_name"); }
    public static String getRenteBexName() { return getAppType(); }
    public static String getAppPackage() { return getAppType(); }
    public static String getProductType() { return getAppType(); }
    public static String getProductType(Context context) { return pref(context, "productType"); }
    public static String getProductName(Context context) { return getAppName(context); }

    private static boolean appTypeIn(String... names) {
        String current = getAppType();
        for (String name : names) if (name != null && name.equalsIgnoreCase(current)) return true;
        return false;
    }

    public static boolean isAppType(String... names) { return appTypeIn(names); }
    public static boolean isApp(String name) { return appTypeIn(name); }
    public static boolean isAppFlavor(String name) { return appTypeIn(name); }
    public static boolean isAppVariant(String name) { return appTypeIn(name); }
    public static boolean isAppTypeIn(String... names) { return appTypeIn(names); }
    public static boolean isApkSoftNameOneOf(String... names) { return appTypeIn(names); }
    public static boolean isAnyAppPackage(String... names) { return appTypeIn(names); }
    public static boolean isAnySoftware(String... names) { return appTypeIn(names); }
    public static boolean hasAnyApp(String... names) { return appTypeIn(names); }
    public static boolean isProduct(String name) { return appTypeIn(name); }
    public static boolean isProductAny(String... names) { return appTypeIn(names); }
    public static boolean isProductAnyOf(String... names) { return appTypeIn(names); }
    public static boolean isProductType(String... names) { return appTypeIn(names); }
    public static boolean isProductTypeIn(String... names) { return appTypeIn(names); }
    public static boolean matchesSoftName(String a, String b) { return a != null && a.equalsIgnoreCase(b); }
    public static boolean isDeviceModel(String model) { return Build.MODEL.equalsIgnoreCase(model); }
    public static boolean isCountry(String country) { return country != null && country.equalsIgnoreCase(Locale.getDefault().getCountry()); }

    /** Edition and connector switches given as (serial number or prefix, name). */
    private static boolean switchOn(String scope, String name) {
        return PreferenceStore.getInstance(app()).getBoolean("feature_" + (scope == null ? "" : scope) + name, false);
    }

    public static boolean isFeatureEnabled(Context context, String scope, String name) { return switchOn(scope, name); }
    public static boolean isFeatureAllowed(Context context, String scope, String name) { return switchOn(scope, name); }
    public static boolean isFeatureFlag(Context context, String scope, String name) { return switchOn(scope, name); }
    public static boolean isFlagEnabled(Context context, String scope, String name) { return switchOn(scope, name); }
    public static boolean isConfigEnabled(Context context, String scope, String name) { return switchOn(scope, name); }
    public static boolean isFunctionEnabled(Context context, String scope, String name) { return switchOn(scope, name); }
    public static boolean isModuleEnabled(Context context, String scope, String name) { return switchOn(scope, name); }
    public static boolean isModuleHidden(Context context, String scope, String name) { return switchOn(scope, name + "_hidden"); }
    public static boolean isSwitchEnabled(Context context, String scope, String name) { return switchOn(scope, name); }
    public static boolean isRemoteFlagEnabled(Context context, String scope, String name) { return switchOn(scope, name); }
    public static boolean hasFeature(Context context, String scope, String name) { return switchOn(scope, name); }
    public static boolean hasModule(Context context, String scope, String name) { return switchOn(scope, name); }
    public static boolean isVideoSupported(Context context, String scope, String name) { return switchOn(scope, name); }
    public static boolean isVideoSupported() { return flag("video"); }
    public static boolean isTruckPackage(String scope, String name) { return switchOn(scope, name); }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersion(Context context) { return getVersionName(context); }
    public static String getAboutSubtitle(Context context) { return "V" + getVersionName(context); }
    public static String getAppName(Context context) { return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())); }
    public static String getAppPackage(Context context) { return context.getPackageName(); }
    public static String getAppPackageName(Context context) { return context.getPackageName(); }

    /** "64" on 64-bit ABIs, else "32". */
    public static String getApkBit() { return Build.SUPPORTED_64_BIT_ABIS.length > 0 ? "64" : "32"; }
    public static String getAutoBit() { return getApkBit(); }

    /** The home screen app's package. */
    public static String getLauncherPackage(Context context) {
        ResolveInfo info = context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        return info == null || info.activityInfo == null ? context.getPackageName() : info.activityInfo.packageName;
    }

    // ---- installed apps ----

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) { return isAppInstalled(context, packageName); }

    public static PackageInfo getInstalledPackage(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** package name to installed, for each given package. */
    public static HashMap<String, Boolean> checkAppsInstalled(Context context, String... packages) {
        HashMap<String, Boolean> map = new HashMap<>();
        for (String p : packages) map.put(p, isAppInstalled(context, p));
        return map;
    }

    public static HashMap<String, Boolean> checkInstalledPackages(Context context, String... packages) { return checkAppsInstalled(context, packages); }
    public static HashMap<String, Boolean> checkInstalledScopes(Context context, String... packages) { return checkAppsInstalled(context, packages); }
    public static HashMap<String, Boolean> checkInstalledSubset(Context context, String... packages) { return checkAppsInstalled(context, packages); }
    public static HashMap<String, Boolean> checkPackagesInstalled(Context context, String... packages) { return checkAppsInstalled(context, packages); }
    public static HashMap<String, Boolean> getInstalledPackages(Context context, String... packages) { return checkAppsInstalled(context, packages); }

    /** package name to installed and enabled. */
    public static HashMap<String, Boolean> getInstalledStates(Context context, String... packages) {
        HashMap<String, Boolean> map = new HashMap<>();
        for (String p : packages) {
            PackageInfo info = getInstalledPackage(context, p);
            map.put(p, info != null && info.applicationInfo != null && info.applicationInfo.enabled);
        }
        return map;
    }

    /** Opens an installed app, or its download page when it isn't installed. */
    public static void openAppOrDownload(Context context, String packageName, String downloadUrl) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        startSafely(context, launch != null ? launch : new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }

    // ---- locale ----

    public static String getLanguage() { return Locale.getDefault().getLanguage(); }
    public static String getCurrentLanguage() { return Locale.getDefault().getLanguage(); }
    public static String getLanguageCode() { return Locale.getDefault().getLanguage(); }
    public static String getLanguageCode(Context context) { return Locale.getDefault().getLanguage(); }
    public static String getLand() { return Locale.getDefault().getLanguage(); }
    public static String getLangDir(Context context) { return Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT); }
    public static String getCountry() { return Locale.getDefault().getCountry(); }
    public static String getCountryCode() { return Locale.getDefault().getCountry(); }
    public static String getRegion() { return Locale.getDefault().getCountry(); }
    public static String getDeviceCode(Context context) { return PreferenceStore.getInstance(context).getString("serialNo"); }
    public static String getAreaCode(Context context) { return Locale.getDefault().getCountry(); }

    /** Language id the servers use: "1002" Chinese, "1001" the others. */
    public static String getLanguageId() { return "zh".equals(Locale.getDefault().getLanguage()) ? "1002" : "1001"; }

    /** 0 inside China, 1 elsewhere. */
    public static int getRegionCode(Context context) { return "CN".equals(Locale.getDefault().getCountry()) ? 0 : 1; }

    /** Units chosen in settings ("Measuresion"): 0 metric, 1 imperial. */
    public static int getMeasureUnit(Context context) { return PreferenceStore.getInstance(context).getInt("Measuresion", 0); }
    public static int getConversionType(Context context) { return getMeasureUnit(context); }
    public static int getUnitType(Context context) { return getMeasureUnit(context); }

    // ---- text ----

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) { return formatTime(millis, pattern); }
    public static String formatTime(int seconds, String pattern) { return formatTime(seconds * 1000L, pattern); }

    public static String formatFileSize(Object bytes) {
        long size;
        try {
            size = bytes instanceof Number ? ((Number) bytes).longValue() : Long.parseLong(String.valueOf(bytes).trim());
        } catch (NumberFormatException e) {
            return String.valueOf(bytes);
        }
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", size / (1024f * 1024));
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }

    /** Unit letters of a reading such as "1200km", "" when there are none. */
    public static String parseUnit(String text) {
        return text == null ? "" : text.replaceAll("[0-9.,\\s]", "");
    }

    /** A mileage in the chosen units, with the unit appended when withUnit is set. */
    public static String formatMileage(Context context, String mileage, boolean withUnit) {
        String digits = mileage == null ? "" : mileage.replaceAll("[^0-9.]", "");
        if (digits.isEmpty()) return "";
        return withUnit ? digits + (getMeasureUnit(context) == 1 ? "mile" : "km") : digits;
    }

    public static String formatOdo(Context context, Object mileage, boolean withUnit) {
        return formatMileage(context, mileage == null ? null : String.valueOf(mileage), withUnit);
    }

    /** Masks the middle of a serial number for logs, e.g. "9861****0123". */
    public static String formatSerialNo(Object serialNo) {
        String s = serialNo == null ? "" : String.valueOf(serialNo);
        return s.length() < 8 ? s : s.substring(0, 4) + "****" + s.substring(s.length() - 4);
    }

    /** ECU names look like "ECM(7E8)": the name part and the module id in brackets. */
    public static String formatEcuName(String ecuName) {
        if (ecuName == null) return "";
        int at = ecuName.indexOf('(');
        return (at >= 0 ? ecuName.substring(0, at) : ecuName).trim();
    }

    public static String parseModuleId(String ecuName) {
        if (ecuName == null) return "";
        int open = ecuName.indexOf('(');
        int close = ecuName.indexOf(')', open + 1);
        return open >= 0 && close > open ? ecuName.substring(open + 1, close).trim() : "";
    }

    public static String getEcuName(String ecuName) { return formatEcuName(ecuName); }
    public static String getModuleId(String ecuName) { return parseModuleId(ecuName); }

    /** The ASCII bytes of a serial number. */
    public static byte[] toBytes(String text) { return text == null ? new byte[0] : text.getBytes(StandardCharsets.US_ASCII); }

    public static boolean isAlternateRow(int position) { return position % 2 == 1; }
    public static boolean isBlank(String value) { return value == null || value.trim().isEmpty(); }
    public static boolean isEmptyValue(String value) { return value == null || value.trim().isEmpty(); }
    public static boolean isCarInfoAvailable(String value) { return !TextUtils.isEmpty(value); }
    public static boolean isValidInput(Context context, String value) { return value != null && !value.trim().isEmpty(); }
    public static boolean isValidVin(Context context, String vin) { return StringUtils.isValidVin(vin); }
    public static boolean isVinValid(Context context, String vin) { return StringUtils.isValidVin(vin); }

    /** Whether a result fetched at millis is older than a day. */
    public static boolean isQueryExpired(long millis) { return System.currentTimeMillis() - millis > 24L * 60 * 60 * 1000; }

    // ---- preference keys ----

    public static String carCountKey() { return "car_upgrade_count_" + getSerialNo(app()); }
    public static String getCarUpgradeCountKey() { return carCountKey(); }
    public static String heavydutyCountKey() { return "heavyduty_upgrade_count_" + getSerialNo(app()); }
    public static String getHeavyUpgradeCountKey() { return heavydutyCountKey(); }
    public static String getLoginModeKey() { return carCountKey(); }
    public static String getHeavyLoginModeKey() { return heavydutyCountKey(); }
    public static String getConfigSoftKey(Context context) { return getSerialNo(context); }
    public static String getConfigSoftKeySuffix(Context context) { return getSerialNo(context); }
    public static String getMenuKeySuffix(Context context) { return getSerialNo(context); }
    public static String getResetConfigKey(Context context) { return getSerialNo(context); }

    // ---- history lists (kept like StringUtils.serialize does) ----

    /** Puts value first in the list stored under key, at most 20 entries. */
    public static void saveHistory(Context context, String value, String key) {
        if (TextUtils.isEmpty(value)) return;
        PreferenceStore store = PreferenceStore.getInstance(context);
        ArrayList<String> list = new ArrayList<>();
        String stored = store.getString(key);
        if (!stored.isEmpty()) {
            try {
                list.addAll(StringUtils.parseList(stored));
            } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
                CoreUtils.logThrowable(e);
            }
        }
        list.remove(value);
        list.add(0, value);
        while (list.size() > 20) list.remove(list.size() - 1);
        try {
            store.putString(key, StringUtils.serialize(list));
        } catch (IOException e) {
            CoreUtils.logThrowable(e);
        }
    }

    public static void saveHistoryItem(Context context, String value, String key) { saveHistory(context, value, key); }
    public static void saveInputHistory(Context context, String value, String key) { saveHistory(context, value, key); }
    public static void saveInputRecord(Context context, String value, String key) { saveHistory(context, value, key); }
    public static void saveString(Context context, String value, String key) { saveHistory(context, value, key); }
    public static void saveToHistory(Context context, String value, String key) { saveHistory(context, value, key); }
    public static void saveVinCode(Context context, String value, String key) { saveHistory(context, value, key); }
    public static void saveVinToHistory(Context context, String value, String key) { saveHistory(context, value, key); }

    // ---- soft packages ----

    /** Newest version folder ("Vxx.xx") of an installed package, "" when it isn't installed. */
    public static String getSoftVersion(Context context, String softId) {
        File[] dirs = new File(StorageUtils.getVehiclesDir(context, getSerialNo(context)) + softId).listFiles();
        String best = "";
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.isDirectory() && dir.getName().toUpperCase(Locale.ROOT).startsWith("V")
                        && (best.isEmpty() || StringUtils.isNewerVersion(dir.getName(), best))) best = dir.getName();
            }
        }
        return best;
    }

    public static String getVehicleSoftVersion(Context context, String softId) { return getSoftVersion(context, softId); }

    /** EV copies of a car package are category 2, heavy-duty ones 1, the rest 0. */
    public static int getSoftCategory(String softId) {
        if (softId == null) return 0;
        String id = softId.toUpperCase(Locale.ROOT);
        return id.startsWith("EV_") ? 2 : id.startsWith("HD_") ? 1 : 0;
    }

    public static int getSoftType(String softName) { return getSoftCategory(softName); }

    private static List<String> split(String list) {
        ArrayList<String> out = new ArrayList<>();
        if (list == null) return out;
        for (String s : list.split("[,;|]")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    /** The ids merged into a package (its merge list without the package itself). */
    public static List<String> getMergedChildIds(String mergeInfo, String softId) {
        List<String> ids = split(mergeInfo);
        ids.remove(softId);
        return ids;
    }

    public static List<String> getChildSoftIds(String mergeInfo, String softId) { return getMergedChildIds(mergeInfo, softId); }
    public static List<String> getMergeChildren(String mergeInfo, String softId) { return getMergedChildIds(mergeInfo, softId); }
    public static List<String> getMiniPackageIds(String mergeInfo, String softId) { return getMergedChildIds(mergeInfo, softId); }

    public static boolean isMergedChild(String softId, String mergeInfo) {
        List<String> ids = split(mergeInfo);
        return ids.size() > 1 && ids.contains(softId) && !ids.get(0).equals(softId);
    }

    public static boolean isMergeChild(String softId, String mergeInfo) { return isMergedChild(softId, mergeInfo); }
    public static boolean isChildSoft(String softId, String mergeInfo) { return isMergedChild(softId, mergeInfo); }

    /** The first id of a merge list is the package the others were merged into. */
    public static String getMergedParentId(String serialNo, String mergeInfo, String areaId) {
        List<String> ids = split(mergeInfo);
        return ids.isEmpty() ? "" : ids.get(0);
    }

    public static String getMergeParentId(String serialNo, String mergeInfo, String areaId) { return getMergedParentId(serialNo, mergeInfo, areaId); }
    public static String getParentSoftId(String serialNo, String mergeInfo, String areaId) { return getMergedParentId(serialNo, mergeInfo, areaId); }
    public static String getParentRenteBexId(Context context, String serialNo, String softId) { return StringUtils.getParentSoftId(softId); }

    // ---- documents ----

    public static String getManualFileName(Context context, String prefix) { return StorageUtils.findDocFile(context, prefix, true); }
    public static String getManualPath(Context context, String prefix) { return StorageUtils.findDocFile(context, prefix, true); }
    public static String findManualPath(Context context, String prefix) { return StorageUtils.findDocFile(context, prefix, true); }
    public static String getLocalDocPath(Context context, String prefix) { return StorageUtils.findDocFile(context, prefix, true); }

    /** Opens a local file (PDF or other) in a viewer app. */
    public static void openFile(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) return;
        Uri uri = Uri.fromFile(new File(path));
        String type = path.toLowerCase(Locale.ROOT).endsWith(".pdf") ? "application/pdf" : "*/*";
        startSafely(context, new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    public static void openDocument(Context context, String path) { openFile(context, path); }
    public static void openDocument(Context context, String path, String title) { openFile(context, path); }
    public static void openManualFile(Context context, String path, String title) { openFile(context, path); }

    // ---- navigation ----

    private static void startSafely(Context context, Intent intent) {
        if (intent == null) return;
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CoreUtils.logThrowable(e);
        }
    }

    /** Starts target, carrying the extras of the given intent (which may be null). */
    public static void startActivity(Context context, Class<?> target, Intent extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
            intent.setFlags(extras.getFlags());
            if (extras.getAction() != null) intent.setAction(extras.getAction());
        }
        startSafely(context, intent);
    }

    public static void startActivityWithBundle(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) intent.putExtras(extras);
        startSafely(context, intent);
    }

    /** The upgrade page opened on one software package, where it can be bought or downloaded. */
    public static void openProductPage(Activity activity, String softId, Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        bundle.putString("renteBexId", softId);
        startActivityWithBundle(activity, com.renvenix.x431pro.activity.upgrade.UpgradeActivity.class, bundle);
    }

    public static void launchActivity(Context context, Class<?> target, Intent extras) { startActivity(context, target, extras); }
    public static void launchActivityWithIntent(Context context, Class<?> target, Intent extras) { startActivity(context, target, extras); }
    public static void openActivity(Context context, Class<?> target, Intent extras) { startActivity(context, target, extras); }
    public static void openActivityWithIntent(Context context, Class<?> target, Intent extras) { startActivity(context, target, extras); }
    public static void gotoActivity(Context context, Class<?> target, Intent extras) { startActivity(context, target, extras); }
    public static void startActivityClass(Context context, Class<?> target, Intent extras) { startActivity(context, target, extras); }
    public static void startActivityForIntent(Context context, Class<?> target, Intent extras) { startActivity(context, target, extras); }
    public static void startActivitySafely(Context context, Class<?> target, Intent extras) { startActivity(context, target, extras); }
    public static void startActivityWithIntent(Context context, Class<?> target, Intent extras) { startActivity(context, target, extras); }

    /** Brings the app's task forward with target on top. */
    public static void startInMainActivity(Context context, Class<?> target, Intent extras) {
        Intent intent = new Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) intent.putExtras(extras);
        startSafely(context, intent);
    }

    public static void closeActivity(Context context) {
        if (context instanceof Activity) ((Activity) context).finish();
    }

    // ---- starting a diagnosis ----

    private static final String DIAGNOSE_HOST = "com.renvenix.x431pro.activity.diagnose.DiagnoseActivity";

    /**
     * Opens the diagnose host for a package of serialNo (the current one when empty), or without a
     * package for a VIN search or an input type. 1 when opened, 2 when the package is not bought.
     */
    private static int diagnose(Context context, String serialNo, String packageId, String vin, String inputType, int mode, Bundle extras) {
        if (context == null) return 0;
        if (TextUtils.isEmpty(serialNo)) serialNo = getSerialNo(context);
        if (!TextUtils.isEmpty(packageId)) {
            CarIcon icon = SoftDatabase.getInstance(context).getCarIcon(serialNo, packageId);
            if (icon == null || !Boolean.TRUE.equals(icon.isPurchased)) return 2;
        }
        Intent intent = new Intent().setClassName(context, DIAGNOSE_HOST)
                .putExtra("serialNo", serialNo)
                .putExtra("softPackageId", packageId == null ? "" : packageId)
                .putExtra("vin", vin == null ? "" : vin)
                .putExtra("diag_input_type", inputType == null ? "" : inputType)
                .putExtra("diagnose_mode", mode);
        if (extras != null) intent.putExtras(extras);
        startSafely(context, intent);
        return 1;
    }

    public static int openDiagnose(Activity activity, String serialNo, String packageId, int inputType) { return diagnose(activity, serialNo, packageId, null, String.valueOf(inputType), 0, null); }
    public static int launchSoft(Activity activity, String serialNo, String packageId, int inputType) { return diagnose(activity, serialNo, packageId, null, String.valueOf(inputType), 0, null); }
    public static int showReport(Activity activity, String serialNo, String packageId, int inputType) { return diagnose(activity, serialNo, packageId, null, String.valueOf(inputType), 0, null); }
    public static int startSoftDiag(Activity activity, String packageId, String inputType) { return diagnose(activity, null, packageId, null, inputType, 0, null); }
    public static void launchSoftware(Activity activity, String packageId, String inputType) { diagnose(activity, null, packageId, null, inputType, 0, null); }
    public static void launchDiagnose(Activity activity, String packageId, String inputType) { diagnose(activity, null, packageId, null, inputType, 0, null); }
    public static void startDiagBySoftId(Activity activity, String packageId, String inputType) { diagnose(activity, null, packageId, null, inputType, 0, null); }
    public static void startDiagnose(Activity activity, String packageId) { diagnose(activity, null, packageId, null, null, 0, null); }
    public static void startDiagnose(Activity activity, String serialNo, String packageId) { diagnose(activity, serialNo, packageId, null, null, 0, null); }
    public static void showAutoCode(Activity activity, String serialNo, String autoCode) { diagnose(activity, serialNo, autoCode, null, null, 0, null); }
    public static void startDiagnose(Activity activity, CarIcon icon, String inputType) { diagnose(activity, icon.serialNo, icon.renteBexId, null, inputType, 0, null); }
    public static void openCarSoftware(Activity activity, CarIcon icon, String inputType) { diagnose(activity, icon.serialNo, icon.renteBexId, null, inputType, 0, null); }
    public static void searchByVin(Activity activity, String vin, int mode) { diagnose(activity, null, null, vin, null, mode, null); }
    public static void connectDeviceByVin(Activity activity, String vin, int mode) { diagnose(activity, null, null, vin, null, mode, null); }
    public static void connectDeviceType(Activity activity, String inputType, int mode) { diagnose(activity, null, null, null, inputType, mode, null); }
    public static void backToAiEntry(Activity activity, String inputType, int mode) { diagnose(activity, null, null, null, inputType, mode, null); }

    /** Opens a diagnose module by its flag, as DiagnoseFlowManager.openDiagModule does. */
    public static void openSoftwareModule(Activity activity, String flag, Bundle extras) {
        Bundle module = extras == null ? new Bundle() : extras;
        module.putString("diagnose_flag", flag);
        diagnose(activity, null, null, null, null, 0, module);
    }

    /** The software of carName is not bought: says so, callback (a Runnable) runs on OK. */
    public static void showPaymentDialog(Context context, String carName, Object callback) {
        tip(context, carName + "\n" + context.getString(R.string.did_not_purchase_this_car_software), callback);
    }

    public static void gotoDiagnoseByPackage(Activity activity, String packageId, String selectContent) {
        Bundle extras = new Bundle();
        extras.putString("select_content", selectContent);
        diagnose(activity, null, packageId, null, null, 0, extras);
    }

    /** A package can be picked by vehicle once its software is on the device. */
    public static boolean isVehicleSupported(Context context, CarIcon icon) { return icon != null && icon.isDownloaded(); }

    public static String getCarBrand(Context context, String packageId) {
        CarIcon icon = SoftDatabase.getInstance(context).getCarIcon(packageId);
        return icon == null || icon.brand == null ? "" : icon.brand;
    }

    public static String getSoftId(Context context, String serialNo, String packageId) {
        CarIcon icon = SoftDatabase.getInstance(context).getCarIcon(serialNo, packageId);
        return icon == null || icon.softId == null ? "" : icon.softId;
    }

    public static String buildSwid(Context context, String serialNo, String packageId) { return getSoftId(context, serialNo, packageId); }

    /** Records a package folder found on storage in the software list; false when it holds no version. */
    /** Starts the demo software packageId of the current serial, registering it from its folder first. */
    public static void openDemoApp(Activity activity, String packageId, String inputType) {
        String serialNo = PreferenceStore.getInstance(activity).getString("serialNo");
        if (prepareRenteBex(activity, serialNo, packageId,
                StorageUtils.getRenteBexDir(activity, serialNo) + File.separator + packageId, false)) {
            launchDiagnose(activity, packageId, inputType);
        }
    }

    public static boolean prepareRenteBex(Context context, String serialNo, String packageId, String softDir, boolean syncAll) {
        String version = SoftDatabase.readVersion(softDir);
        if (TextUtils.isEmpty(version)) return false;
        SoftDatabase.getInstance(context).addSoftRecord(serialNo, packageId, softDir, version);
        if (syncAll) SoftDatabase.getInstance(context).syncIcons(serialNo, false);
        return true;
    }

    /** Makes serialNo the current one; the handler gets message what when it changed. */
    public static boolean switchSerialNo(String serialNo, Context context, Handler handler, int what) {
        if (TextUtils.isEmpty(serialNo) || serialNo.equals(getSerialNo(context))) return false;
        PreferenceStore.getInstance(context).putString("serialNo", serialNo);
        if (handler != null) handler.sendEmptyMessage(what);
        return true;
    }

    public static boolean selectSerialNo(String serialNo, Context context, Handler handler, int what) { return switchSerialNo(serialNo, context, handler, what); }

    /** The connector answered with its serial: it becomes the current serial when it differs from the stored one. */
    public static void onDeviceSerialRead(Context context, String serialNum, String storedSerialNo) {
        if (!serialNum.equals(storedSerialNo)) PreferenceStore.getInstance(context).putString("serialNo", serialNum);
    }

    /** The connector gave no serial. */
    public static void onDeviceSerialMissing(Context context) { ToastUtils.showShort(context, R.string.get_serial_info_error); }

    /** The car name of a brand code: the string resource of that name, else the code itself. */
    public static String getDisplayName(Context context, String code) {
        int id = TextUtils.isEmpty(code) ? 0 : context.getResources().getIdentifier(code, "string", context.getPackageName());
        return id == 0 ? code : context.getString(id);
    }

    public static void prepareDownload(Context context) { StorageUtils.getDownloadDir(context); }

    private static void openWeb(Context context, String url) {
        if (!TextUtils.isEmpty(url)) startSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // ---- dialogs ----

    /** A message with an OK button; callback, when it is a Runnable, runs on OK. */
    private static void tip(Context context, CharSequence message, final Object callback) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            ToastUtils.show(context, message);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback instanceof Runnable) ((Runnable) callback).run();
                    }
                })
                .show();
    }

    public static void showTipDialog(Context context, String message, Object callback) { tip(context, message, callback); }
    public static void showMessage(Context context, Object message, Object callback) { tip(context, String.valueOf(message), callback); }
    public static void showMessageDialog(Context context, String message, Object callback) { tip(context, message, callback); }
    public static void showNotice(Context context, String message, Object callback) { tip(context, message, callback); }
    public static void showErrorDialog(Context context, Object message, Object callback) { tip(context, String.valueOf(message), callback); }
    public static void showPermissionDialog(Context context, String message, Object callback) { tip(context, message, callback); }
    public static void showUnavailableTip(Context context, Object message, Object callback) { tip(context, String.valueOf(message), callback); }
    public static void showSoftTip(Context context, Object message, Object callback) { tip(context, String.valueOf(message), callback); }

    // ---- checks that may act ----

    /** True when the camera may be used; otherwise asks for it (result comes back with requestCode). */
    public static boolean checkCameraPermission(Context context, int requestCode) {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) return true;
        if (context instanceof Activity) ((Activity) context).requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
        return false;
    }

    public static boolean checkPermission(Context context, int requestCode) { return checkCameraPermission(context, requestCode); }

    /** True when online; otherwise says so. */
    public static boolean checkNetworkReady(Context context) {
        boolean up = isNetworkAvailable(context);
        if (!up) ToastUtils.show(context, R.string.common_network_unavailable);
        return up;
    }

    public static boolean checkConnection(Context context, int requestCode) { return checkNetworkReady(context); }
    public static boolean isConnected(Context context, boolean tell) { return tell ? checkNetworkReady(context) : isNetworkAvailable(context); }

    /** A connector must be set up (its serial number stored) before diagnosis. */
    public static boolean checkDeviceReady(Context context) { return !getSerialNo(context).isEmpty(); }
    public static boolean checkCanOperate(Context context) { return !isFastClick(800, 0) && checkDeviceReady(context); }
    public static boolean isDeviceConnected(Context context) { return checkDeviceReady(context); }

    /** Whether this connector still has to pick its configuration package. */
    public static boolean checkConfigSoft(Context context) {
        return PreferenceStore.getInstance(context).getBoolean("is_need_choose_config_soft" + getConfigSoftKey(context), false);
    }

    /** Whether the library folder of a package is in place. */
    public static boolean ensureLibReady(Context context, String serialNo, String language, String libPath, boolean tell) {
        boolean ready = new File(libPath).isDirectory();
        if (!ready && tell) ToastUtils.show(context, R.string.common_network_unavailable);
        return ready;
    }

    /** The server has a version newer than the installed one. */
    public static boolean hasNewVersion(Context context, String serialNo, String softId, String version, boolean ignored) {
        String installed = getSoftVersion(context, softId);
        return !TextUtils.isEmpty(version) && StringUtils.isNewerVersion(version, installed);
    }

    public static boolean isSoftwareInstalled(Context context, String serialNo, String softId, String version, boolean exact) {
        File dir = version != null && new File(version).isAbsolute() ? new File(version) : new File(StorageUtils.getVehiclesDir(context, serialNo) + softId);
        return exact && !TextUtils.isEmpty(version) ? new File(dir, version).isDirectory() : dir.isDirectory();
    }

    // ---- configured pages ----

    private static String configured(String key) { return NetworkUtils.UrlBuilder.getUrl(key, ""); }

    public static String getShoppingUrl(Context context, String key, int source) { return configured(key); }
    public static String getShoppingUrlByKey(Context context, String key, int source) { return configured(key); }
    public static String getMallUrl(Context context, String key, int source) { return configured(key); }
    public static String getLaunchShoppingUrl(Context context, String key, int source) { return configured(key); }
    public static String getRepairInfoUrl(Context context) { return configured("repairInfo"); }
    public static String getTestableModelsUrl(Context context) { return configured("vehicleCoverage3"); }
    public static String getTestCarModelUrl(Context context) { return configured("vehicleCoverage3"); }

    public static void openRenewalPage(Context context, String url) { openWeb(context, url); }
    public static void openPassengerRenewal(Context context, String url) { openWeb(context, url); }
    public static void openPrivacyPolicy(Context context) { openWeb(context, configured("privacy_policy")); }
    public static void openServiceAgreement(Context context) { openWeb(context, configured("service_agreement")); }

    // ---- stored settings ----

    public static String getAutoConnectMode(Context context) { return pref(context, "auto_connect_mode"); }
    public static String getSaleSysSoft() { return pref(null, "sale_sys_soft"); }
    public static String getShareChannel(Context context) { return pref(context, "share_channel"); }
    public static String getSystemConfType() { return pref(null, "system_conf_type"); }

    /** Client type sent to the servers: the device type. */
    public static int getClientType() { return getDeviceType(app()); }

    /** "1" when a heavy-duty connector is set up. */
    public static String getHeavyDutyFlag(Context context) { return pref(context, "heavydutySerialNo").isEmpty() ? "0" : "1"; }

    /** Whether the soft id list should include the EV packages. */
    public static boolean getFilterFlag(Context context) { return flag("ev_soft"); }

    /** 2 when the package is bound to the VIN, else 0. */
    public static int getVinFlag(String softId) { return listed("vin_bound", softId) ? 2 : 0; }

    /** Grid columns a package tile spans. */
    public static int spanForPackageId(String softId) { return listed("wide_tile", softId) ? 2 : 1; }

    public static List<String> getSupportedAbbreviations() {
        String list = pref(null, "supported_abbreviations");
        return list.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(list.split(",")));
    }

    public static boolean showPowersports(Context context) { return flag("powersports"); }
    public static boolean showByType(Context context) { return flag("by_type"); }
    public static boolean showLatinCarNames(Context context) { return flag("latin_car_names"); }
    public static boolean showCarIcon(Context context) { return flag("car_icon"); }
    public static boolean showCarSearch(Context context) { return flag("car_search"); }
    public static boolean hideCarTabs(Context context) { return flag("hide_car_tabs"); }

    /** Model, system and connector of this device, for logs. */
    public static String getDeviceInfo(Context context) {
        return " model=" + Build.MODEL + " android=" + Build.VERSION.RELEASE + " sn=" + getSerialNo(context) + " app=" + getVersionName(context);
    }

    public static String getDebugInfo(Context context) { return getDeviceInfo(context); }

    // ---- prompts about packages and apps ----

    public static void showSoftDownload(Context context, String message, Object callback) { tip(context, message, callback); }
    public static void promptSoftDownload(Context context, String message, Object callback) { tip(context, message, callback); }
    public static void showAppNotInstalledDialog(Context context, String message, Object callback) { tip(context, message, callback); }
    public static void showDownloadAppDialog(Context context, String message, Object callback) { tip(context, message, callback); }
    public static void showDownloadPrompt(Context context, Object message, Object callback) { tip(context, String.valueOf(message), callback); }
    public static void showSoftNotDownloadTip(Context context, Object message, Object callback) { tip(context, String.valueOf(message), callback); }
    public static void showSoftNotDownloadedDialog(Context context, Object message, Object callback) { tip(context, String.valueOf(message), callback); }
    public static void showPolicy(Context context, Object message, Object callback) { tip(context, String.valueOf(message), callback); }

    public static void startActivityWithBundle(Context context, Class<?> target, Intent extras) { startActivity(context, target, extras); }

    /** Screen recording for this device type (0 tablet, 1 phone) is an edition switch. */
    public static boolean isScreenRecordEnabled(Context context, int deviceType) { return flag("screen_record_" + deviceType); }

    public static boolean adjustsLandscapeSplit() { return flag("landscape_split"); }
    public static boolean canAccessMenu(Context context) { return flag("access_menu"); }
    public static boolean canClearCarIcon(Context context) { return flag("clear_car_icon"); }
    public static boolean forceShowTabs(Context context) { return flag("show_tabs"); }
    public static boolean forceTabStrip(Context context) { return flag("tab_strip"); }
    public static boolean forceTabsVisible(Context context) { return flag("tabs"); }
    /** The page of that class is in front: the top activity of the running task. */
    public static boolean hasActivity(Context context, String className) {
        List<android.app.ActivityManager.RunningTaskInfo> tasks = ((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null && className.equals(tasks.get(0).topActivity.getClassName());
    }
    public static boolean hasAiDiagPermission(Context context, int value) { return flag("ai_diag_permission"); }
    public static boolean hasAutoDetectItem(Context context) { return flag("auto_detect_item"); }
    public static boolean hasCamera(Context context) { return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY); }
    public static boolean hasCameraPermission() { return app().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED; }
    public static boolean hasCarIcon(Context context) { return flag("car_icon"); }
    public static boolean hasCompactLayout() { return flag("compact"); }
    public static boolean hasDeviceListSoftware(Context context) { return flag("device_list"); }
    public static boolean hasExtraEpStep(Context context) { return flag("extra_ep_step"); }
    public static boolean hasExtraFeature() { return flag("extra_feature"); }
    public static boolean hasExtraRepairTypes() { return flag("extra_repair_types"); }
    public static boolean hasHomeMode(Context context) { return flag("home"); }
    public static boolean hasImSetting(Context context) { return flag("im_setting"); }
    public static boolean hasImmoLicense(Context context) { return flag("immo_license"); }
    public static boolean hasLocalSerialInfo(Context context) { return flag("local_serial_info"); }

    /** Runs the daily software-update check now (UpgradeChecker's UpgradePushReceiver requests and re-arms). */
    public static void startBackgroundUpdate() {
        app().sendBroadcast(new Intent("com.renvenix.upgrade.push").setPackage(app().getPackageName()));
    }

    /** Tells that the current serial number lacks the package softId; message overrides the text. */
    public static void launchSerialDialog(Activity activity, String softId, String message) {
        new app.dialog.MessageDialog(activity, activity.getString(R.string.serial_number_not_support),
                TextUtils.isEmpty(message) ? activity.getString(R.string.did_not_purchase_this_car_software) + " (" + softId + ")" : message)
                .show();
    }
    public static boolean hasNarrowTabs() { return flag("narrow_tabs"); }
    public static boolean hasPaidOrder(Context context) { return flag("paid_order"); }
    public static boolean hasPresetVin() { return flag("preset_vin"); }
    public static boolean hasResetProgPermission(Context context) { return flag("reset_prog_permission"); }
    public static boolean hasScanFeature(Context context) { return flag("scan_feature"); }
    public static boolean hasScanModule(Context context) { return flag("scan_module"); }
    public static boolean hasSerialNo(Context context) { return flag("serial_no"); }
    public static boolean hasSerialNumber(Context context) { return flag("serial_number"); }
    public static boolean hasSoftwareStatus(Context context) { return flag("software_status"); }
    public static boolean hasSpecialRepairTypes() { return flag("special_repair_types"); }
    public static boolean hasSubSnFeature(Context context) { return flag("sub_sn_feature"); }
    public static boolean hasTitleBackButton() { return flag("title_back_button"); }
    public static boolean hasTitleMenu(Context context) { return flag("title_menu"); }
    public static boolean hideCarModel(Context context) { return flag("hide_car"); }
    public static boolean hideCarSeriesHeader(Context context) { return flag("hide_car_series_header"); }
    public static boolean hideChina(Context context) { return flag("hide_china"); }
    public static boolean hideExtraTools() { return flag("hide_extra_tools"); }
    public static boolean hideHistory(Context context) { return flag("hide_history"); }
    public static boolean hidesSpecialFunction(Context context) { return flag("special_function"); }
    public static boolean hidesVersionName(Context context) { return flag("version_name"); }
    public static boolean highlightSelection(Context context) { return flag("selection"); }
    public static boolean isAISpeechSupported(Context context) { return flag("aispeech"); }
    public static boolean isAccountLimited(Context context) { return flag("account_limited"); }
    public static boolean isAccountReady(Context context) { return flag("account_ready"); }
    public static boolean isActivityUnusable(Context context) { return !(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed(); }
    public static boolean isActivityValid(Context context) { return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed(); }
    public static boolean isAdAvailable(Context context) { return flag("ad"); }
    public static boolean isAdDisabled() { return flag("ad_disabled"); }
    public static boolean isAdasBackupEnabled() { return flag("adas_backup"); }
    public static boolean isAdasDevice(Context context) { return flag("adas"); }
    public static boolean isAdasFileUpdateEdition(Context context) { return flag("adas_file_update"); }
    public static boolean isAdasJsonBackupEnabled() { return flag("adas_json_backup"); }
    public static boolean isAdasLicensed(Context context) { return flag("adas_licensed"); }
    public static boolean isAdasPlusSeries() { return flag("adas_plus"); }
    public static boolean isAdasProduct(Context context) { return flag("adas"); }
    public static boolean isAdasReportProduct(Context context) { return flag("adas_report"); }
    public static boolean isAdasSeries() { return flag("adas"); }
    public static boolean isAdasTablet(Context context) { return flag("adas"); }
    public static boolean isAddressFormEnabled() { return flag("address_form"); }
    public static boolean isAdvancedReport(Context context) { return flag("advanced_report"); }
    public static boolean isAdvertHidden(Context context) { return flag("advert_hidden"); }
    public static boolean isAgreementHidden(Context context) { return flag("agreement_hidden"); }
    public static boolean isAgreementHiddenOverseas(Context context) { return flag("agreement_hidden_overseas"); }
    public static boolean isAgreementPanelHidden() { return flag("agreement_panel_hidden"); }
    public static boolean isAiDiagEnabled(Context context) { return flag("ai_diag"); }
    /** Asks the Caldevik service for the models of the session VIN; screens refresh on its broadcast. */
    public static void refreshCaldevikState(Context context) {
        app.caldevik.CaldevikManager.getInstance(context).requestModels();
    }
    public static boolean isAiSpeechSupported(Context context) { return flag("ai_speech"); }
    public static boolean isAitEnabled(Context context) { return flag("ait"); }
    public static boolean isAitSupported(Context context) { return flag("ait"); }
    public static boolean isAllowed(Context context) { return flag("allowed"); }
    public static boolean isAlternateEdition(Context context) { return flag("alternate"); }
    public static boolean isAreaFilterDevice(Context context) { return flag("area_filter"); }
    public static boolean isArtiMini(Context context) { return flag("arti_mini"); }
    public static boolean isArtiMiniLayout(Context context) { return flag("arti_mini"); }
    public static boolean isArtiMiniSeries(Context context) { return flag("arti_mini"); }
    public static boolean isArtiMiniStyle(Context context) { return flag("arti_mini"); }
    public static boolean isArtiminiDevice(Context context) { return flag("artimini"); }
    public static boolean isArtimniDevice(Context context) { return flag("artimni"); }
    public static boolean isAuEdition() { return "AU".equals(Locale.getDefault().getCountry()); }
    public static boolean isAuRegion(Context context) { return "AU".equals(Locale.getDefault().getCountry()); }
    public static boolean isAuVersion(Context context) { return "AU".equals(Locale.getDefault().getCountry()); }
    public static boolean isAudatexNew(Context context) { return flag("audatex_new"); }
    public static boolean isAudatexStyle(Context context) { return flag("audatex"); }
    public static boolean isAuscanDevice(Context context) { return flag("auscan"); }
    public static boolean isAustraliaVersion(Context context) { return "AU".equals(Locale.getDefault().getCountry()); }
    public static boolean isAutoBitEnabled() { return flag("auto_bit"); }
    public static boolean isAutoCleanEnabled(Context context) { return flag("auto_clean"); }
    public static boolean isAutoConnectEnabled() { return flag("auto_connect"); }
    public static boolean isAutoDetectProduct(Context context) { return flag("auto_detect"); }
    public static boolean isAutoRefresh(Context context) { return flag("auto_refresh"); }
    public static boolean isAutoSearchEnabled(Context context) { return flag("auto_search"); }
    public static boolean isAutoUpdate(Context context) { return flag("auto_update"); }
    public static boolean isAutomotiveDevice(Context context) { return flag("automotive"); }
    public static boolean isBackKeyHandled(Context context) { return flag("back_key_handled"); }
    public static boolean isBadgeDevice(Context context) { return flag("badge"); }
    public static boolean isBasicEdition() { return flag("basic"); }
    public static boolean isBasicEdition(Context context) { return flag("basic"); }
    public static boolean isBasicProduct(Context context) { return flag("basic"); }
    public static boolean isBatteryTestActivated(Context context) { return flag("battery_test"); }
    public static boolean isBetaVersion(Context context) { return flag("beta"); }
    public static boolean isBlackTextStyle() { return flag("black_text"); }
    public static boolean isBlockChainUser(Context context) { return flag("block_chain_user"); }
    public static boolean isBoldTitleEdition(Context context) { return flag("bold_title"); }
    public static boolean isBoldWhiteButtonStyle() { return flag("bold_white_button"); }
    public static boolean isBoxDevice() { return flag("box"); }
    public static boolean isBrandEdition() { return flag("brand_edition"); }
    public static boolean isBrandSortEnabled(Context context) { return flag("brand_sort"); }
    public static boolean isBrandedEdition(Context context) { return flag("branded"); }
    public static boolean isBriefErrorMode(Context context) { return flag("brief_error"); }
    public static boolean isBskSoftware(Context context) { return flag("bsk"); }
    public static boolean isBst360EuroAvailable(Context context) { return flag("bst360_euro"); }
    public static boolean isBuiltInPackage(String softId) { return listed("built_in", softId); }
    public static boolean isBusModel(Context context) { return flag("bus"); }
    public static boolean isBykVersion(Context context) { return flag("byk"); }
    public static boolean isCalibrationBlocked(Context context) { return flag("calibration_blocked"); }
    public static boolean isCameraAvailable(Context context) { return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY); }
    public static boolean isCanAnalyzerProduct(Context context) { return flag("can_analyzer"); }
    public static boolean isCanAnalyzerSupported(Context context) { return flag("can_analyzer"); }
    public static boolean isCarAndHeavyDutySerialNo(String serialNo, Context context) { return isStored("carAndHeavydutySerialNo", serialNo); }
    public static boolean isCarAndHeavydutySerialNo(String serialNo, Context context) { return isStored("carAndHeavydutySerialNo", serialNo); }
    public static boolean isCarIconAvailable(Context context) { return flag("car_icon"); }
    public static boolean isCarIconEnabled(Context context) { return flag("car_icon"); }
    public static boolean isCarIconGridEnabled(Context context) { return flag("car_icon_grid"); }
    public static boolean isCarIconListMode(Context context) { return flag("car_icon_list"); }
    public static boolean isCarIconMode(Context context) { return flag("car_icon"); }
    public static boolean isCarIconUpdateMode(Context context) { return flag("car_icon_update"); }
    public static boolean isCarMachine(Context context) { return flag("car_machine"); }
    public static boolean isCarPriceEnabled(Context context) { return flag("car_price"); }
    public static boolean isCarSelectDisabled(Context context) { return flag("car_select_disabled"); }
    public static boolean isCarSelectSupported(Context context) { return flag("car_select"); }
    public static boolean isCarSerial(String serialNo, Context context) { return isStored("carSerialNo", serialNo); }
    public static boolean isCarSerialNo(String serialNo, Context context) { return isStored("carSerialNo", serialNo); }
    public static boolean isCardLayout() { return flag("card"); }
    public static boolean isCarrierEdition(Context context) { return flag("carrier"); }
    public static boolean isCenteredTitle() { return flag("centered_title"); }
    public static boolean isCenteredTitleEdition(Context context) { return flag("centered_title"); }
    public static boolean isCertExempt() { return flag("cert_exempt"); }
    public static boolean isChainDownload(Context context) { return flag("chain_download"); }
    public static boolean isChainSerialEnabled(Context context) { return flag("chain_serial"); }
    public static boolean isChangchengRegion(Context context) { return flag("changcheng_region"); }
    public static boolean isCheckboxSupported(Context context) { return flag("checkbox"); }
    public static boolean isCheryCdms(Context context) { return flag("chery_cdms"); }
    public static boolean isCheryHolding(Context context) { return flag("chery_holding"); }
    public static boolean isCherySerialNo(String serialNo) { return listed("chery_serial_no", serialNo); }
    public static boolean isChinaDevice(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChinaEdition(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChinaMainland() { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChinaMarket(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChinaNetwork(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChinaRegion(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChinaServer(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChinaVersion() { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChinaVersion(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChineseEdition(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChineseLocale() { return "zh".equals(Locale.getDefault().getLanguage()); }
    public static boolean isChineseLocale(Context context) { return "zh".equals(Locale.getDefault().getLanguage()); }
    public static boolean isChineseMode(Context context) { return "zh".equals(Locale.getDefault().getLanguage()); }
    public static boolean isChineseRegion(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChineseVersion(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isClassicBlueTheme(Context context) { return flag("classic_blue"); }
    public static boolean isClassicStyle(Context context) { return flag("classic"); }
    public static boolean isClassicTabStyle() { return flag("classic_tab"); }
    public static boolean isCloudMode(Context context) { return flag("cloud"); }
    public static boolean isCloudPrintSupported() { return flag("cloud_print"); }
    public static boolean isCnLocaleAllowed(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isColoredTextButtonStyle(Context context) { return flag("colored_text_button"); }
    public static boolean isCombinedHelpMenu(Context context) { return flag("combined_help_menu"); }
    public static boolean isCombinedSerial(String serialNo, Context context) { return isStored("carAndHeavydutySerialNo", serialNo); }
    public static boolean isCommercialModel(Context context) { return flag("commercial"); }
    public static boolean isCommercialSerial(String serialNo, Context context) { return isStored("heavydutySerialNo", serialNo); }
    public static boolean isCommonMailTipDevice(Context context) { return flag("common_mail_tip"); }
    public static boolean isCommunityLayout(Context context) { return flag("community"); }
    public static boolean isCompactEdition() { return flag("compact"); }
    public static boolean isCompactEdition(Context context) { return flag("compact"); }
    public static boolean isCompactGridMode(Context context) { return flag("compact_grid"); }
    public static boolean isCompactHomePage(Context context) { return flag("compact_home_page"); }
    public static boolean isCompactLandscape(Context context) { return flag("compact_landscape"); }
    public static boolean isCompactLayout() { return flag("compact"); }
    public static boolean isCompactLayout(Context context) { return flag("compact"); }
    public static boolean isCompactScreen(Context context) { return smallestWidth(context) < 600; }
    public static boolean isCompactTab(Context context) { return flag("compact_tab"); }
    public static boolean isCompactTabs(Context context) { return flag("compact_tabs"); }
    public static boolean isCompactTitleButtons() { return flag("compact_title_buttons"); }
    public static boolean isCompactTitleDevice(Context context) { return flag("compact_title"); }
    public static boolean isCoreEdition(Context context) { return flag("core"); }
    public static boolean isCorrectionSupported(Context context, String value) { return listed("correction", value); }
    public static boolean isCoverageHidden() { return flag("coverage_hidden"); }
    public static boolean isCpDevice(Context context) { return flag("cp"); }
    public static boolean isCustomBottomButton(Context context) { return flag("custom_bottom_button"); }
    public static boolean isCustomBrand(Context context) { return flag("custom"); }
    public static boolean isCustomFontEnabled(Context context) { return flag("custom_font"); }
    public static boolean isCustomNamingEnabled(Context context) { return flag("custom_naming"); }
    public static boolean isCustomReportLayout(Context context) { return flag("custom_report"); }
    public static boolean isCustomSkin() { return flag("custom_skin"); }
    public static boolean isCustomSystem(Context context) { return flag("custom_system"); }
    public static boolean isCustomTabStyle(Context context) { return flag("custom_tab"); }
    public static boolean isCustomTitle(Context context) { return flag("custom_title"); }
    public static boolean isCustomTitleProduct(Context context) { return flag("custom_title"); }
    public static boolean isCustomTitleVersion(Context context) { return flag("custom_title"); }
    public static boolean isCustomVersion(Context context) { return flag("custom"); }
    public static boolean isCustomerInfoRequired(Context context) { return flag("customer_info"); }
    public static boolean isCustomizedDevice(Context context) { return flag("customized"); }
    public static boolean isCustomizedEdition() { return flag("customized"); }
    public static boolean isCustomizedProduct() { return flag("customized"); }
    public static boolean isDarkMode(Context context) { return night(context); }
    public static boolean isDarkTheme() { return night(app()); }
    public static boolean isDarkTheme(Context context) { return night(context); }
    public static boolean isDataFirmwareEdition() { return flag("data_firmware"); }
    public static boolean isDataFirmwareVariant() { return flag("data_firmware"); }
    public static boolean isDataStreamHidden(Context context) { return flag("data_stream_hidden"); }
    public static boolean isDealerEdition() { return flag("dealer"); }
    public static boolean isDealerEnabled() { return flag("dealer"); }
    public static boolean isDealerProject() { return flag("dealer"); }
    public static boolean isDealerSerialNo(String serialNo, Context context) { return listed("dealer_serial_no", serialNo); }
    public static boolean isDealerVersion() { return flag("dealer"); }
    public static boolean isDebugBuild(Context context) { return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0; }
    public static boolean isDedicatedDevice(Context context) { return flag("dedicated"); }
    public static boolean isDeleteForbidden(Context context) { return flag("delete_forbidden"); }
    public static boolean isDemoEdition(Context context) { return flag("demo"); }
    public static boolean isDemoMode() { return flag("demo"); }
    public static boolean isDemoMode(Context context) { return flag("demo"); }
    public static boolean isDemoUser(Context context) { return flag("demo_user"); }
    public static boolean isDemoVersion(Context context) { return flag("demo"); }
    public static boolean isDeviceListEnabled(Context context) { return flag("device_list"); }
    public static boolean isDeviceRegistered(Context context, int value) { return flag("device_registered"); }
    public static boolean isDeviceUnavailable(Context context) { return flag("device_unavailable"); }
    public static boolean isDiagFixSupported(Context context) { return flag("diag_fix"); }
    public static boolean isDiagSerial(String serialNo, Context context) { return isStored("serialNo", serialNo) || isStored("carSerialNo", serialNo) || isStored("heavydutySerialNo", serialNo) || isStored("carAndHeavydutySerialNo", serialNo); }
    public static boolean isDiagnoseBlocked(Context context) { return flag("diagnose_blocked"); }
    public static boolean isDiagnoseDiscontinued(Context context) { return flag("diagnose_discontinued"); }
    public static boolean isDiagnosticTabEnabled(Context context) { return flag("diagnostic_tab"); }
    public static boolean isDiagnosticTitle(Context context) { return flag("diagnostic_title"); }
    public static boolean isDiagnosticTitleStyle(Context context) { return flag("diagnostic_title"); }
    public static boolean isDiesel() { return flag("diesel"); }
    public static boolean isDieselLaptops() { return flag("diesel_laptops"); }
    public static boolean isDieselLaptopsDevice() { return flag("diesel_laptops"); }
    public static boolean isDirectReport(Context context) { return flag("direct_report"); }
    public static boolean isDiscontinuedUse(Context context) { return flag("discontinued_use"); }
    public static boolean isDisplayLinkAvailable(Context context) { return flag("display_link"); }
    public static boolean isDistributorEdition() { return flag("distributor"); }
    public static boolean isDlDevice() { return flag("dl"); }
    public static boolean isDlHdDevice() { return flag("dl_hd"); }
    public static boolean isDlProduct() { return flag("dl"); }
    public static boolean isDlVersion() { return flag("dl"); }
    public static boolean isDomestic() { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isDomesticEdition() { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isDomesticEdition(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isDomesticProject() { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isDomesticRegion() { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isDomesticServer() { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isDomesticVersion() { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isDomesticVersion(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isDownloadBlocked(Context context) { return flag("download_blocked"); }
    public static boolean isEcLiteVersion() { return flag("ec_lite"); }
    public static boolean isEcVersion() { return flag("ec"); }
    public static boolean isEcVersion(Context context) { return flag("ec"); }
    public static boolean isEcologyEnabled() { return flag("ecology"); }
    public static boolean isEcologySupported(Context context) { return flag("ecology"); }
    public static boolean isEcologyVersion(Context context) { return flag("ecology"); }
    public static boolean isEcommerceApp() { return flag("ecommerce"); }
    public static boolean isEcommerceLiteApp() { return flag("ecommerce_lite"); }
    public static boolean isEcuSupported(Context context) { return flag("ecu"); }
    public static boolean isEducationEdition(Context context) { return flag("education"); }
    public static boolean isEliteEdition(Context context) { return flag("elite"); }
    public static boolean isEliteProVariant(Context context) { return flag("elite_pro"); }
    public static boolean isEliteSeries(Context context) { return flag("elite"); }
    public static boolean isEliteVariant(Context context) { return flag("elite"); }
    public static boolean isEmailVerifyEnabled() { return flag("email_verify"); }
    public static boolean isEmbeddedEdition() { return flag("embedded"); }
    public static boolean isEnergyDiagSupported(Context context) { return flag("energy_diag"); }
    public static boolean isEnergyOnlyModel() { return flag("energy_only"); }
    public static boolean isEnterpriseDevice(Context context) { return flag("enterprise"); }
    public static boolean isEobdOnly(Context context) { return flag("eobd_only"); }
    public static boolean isErpManualDevice(Context context) { return flag("erp_manual"); }
    public static boolean isErpManualEdition() { return flag("erp_manual"); }
    public static boolean isErpMode() { return flag("erp"); }
    public static boolean isErpQuickStartDevice(Context context) { return flag("erp_quick_start"); }
    public static boolean isEuDevice(Context context) { return flag("eu"); }
    public static boolean isEuLiteProduct() { return flag("eu_lite"); }
    public static boolean isEuPadProduct() { return flag("eu"); }
    public static boolean isEuProProduct() { return flag("eu_pro"); }
    public static boolean isEur2024Style() { return flag("eur2024"); }
    public static boolean isEuro2025() { return flag("euro2025"); }
    public static boolean isEuro2025Style() { return flag("euro2025"); }
    public static boolean isEuroChinaModel(Context context) { return flag("euro_china"); }
    public static boolean isEuroDevice(Context context) { return flag("euro"); }
    public static boolean isEuroDevice2025() { return flag("euro_device2025"); }
    public static boolean isEuroEdition() { return flag("euro"); }
    public static boolean isEuroEobdDevice(Context context) { return flag("euro_eobd"); }
    public static boolean isEuroLink() { return flag("euro_link"); }
    public static boolean isEuroLinkDevice() { return flag("euro_link"); }
    public static boolean isEuroMini() { return flag("euro_mini"); }
    public static boolean isEuroMiniDevice(Context context) { return flag("euro_mini"); }
    public static boolean isEuroObdProduct(Context context) { return flag("euro_obd"); }
    public static boolean isEuroPadDevice() { return flag("euro"); }
    public static boolean isEuroPro() { return flag("euro_pro"); }
    public static boolean isEuroProLayout(Context context) { return flag("euro_pro"); }
    public static boolean isEuroProPackage(Context context) { return flag("euro_pro"); }
    public static boolean isEuroTab() { return flag("euro_tab"); }
    public static boolean isEuroTorboDevice(Context context) { return flag("euro_torbo"); }
    public static boolean isEuroTurbo2() { return flag("euro_turbo2"); }
    public static boolean isEuroVersion(Context context) { return flag("euro"); }
    public static boolean isEuropeActivated(Context context) { return flag("europe"); }
    public static boolean isEuropeEdition() { return flag("europe"); }
    public static boolean isEuropeRegion() { return inEurope(); }
    public static boolean isEuropeServiceDevice() { return flag("europe_service"); }
    public static boolean isEuropeVersion() { return inEurope(); }
    public static boolean isEvHdSupported() { return flag("ev_hd"); }
    public static boolean isEvResetEnabled() { return flag("ev_reset"); }
    public static boolean isExtendedReport() { return flag("extended_report"); }
    public static boolean isExtendedVersion() { return flag("extended"); }
    public static boolean isFabucarEnabled(Context context) { return flag("fabucar"); }
    public static boolean isFaqHiddenEdition(Context context) { return flag("faq_hidden"); }
    public static boolean isFastModeDevice(Context context) { return flag("fast"); }
    public static boolean isFaxShown(Context context) { return flag("fax"); }
    public static boolean isFeedbackEdition(Context context) { return flag("feedback"); }
    public static boolean isFileSizeHidden() { return flag("file_size_hidden"); }
    public static boolean isFilterDevice(Context context) { return flag("filter"); }
    public static boolean isFilterEdition() { return flag("filter"); }
    public static boolean isFilterEnabled(Context context) { return flag("filter"); }
    public static boolean isFilterMode(Context context) { return flag("filter"); }
    public static boolean isFirstLaunch(Context context) { return flag("first_launch"); }
    public static boolean isFirstRunGuideSkipped(Context context) { return flag("first_run_guide_skipped"); }
    public static boolean isFirstRunGuideSupported(Context context) { return flag("first_run_guide"); }
    public static boolean isFiveColumnModel(Context context) { return flag("five_column"); }
    public static boolean isFixedLandscape(Context context) { return landscape(context); }
    public static boolean isFixedResetText() { return flag("fixed_reset_text"); }
    public static boolean isFixedTitle(Context context) { return flag("fixed_title"); }
    public static boolean isFlatButtonStyle() { return flag("flat_button"); }
    public static boolean isFleetEdition(Context context) { return flag("fleet"); }
    public static boolean isFleetModel(Context context) { return flag("fleet"); }
    public static boolean isFlowInfoHidden(Context context) { return flag("flow_info_hidden"); }
    public static boolean isFourColumnEdition(Context context) { return flag("four_column"); }
    public static boolean isFreeUserSerial(String serialNo, Context context) { return listed("free_user_serial", serialNo); }
    public static boolean isFullFeatureModel() { return flag("full_feature"); }
    public static boolean isFullWidthStyle(Context context) { return flag("full_width"); }
    public static boolean isFullWidthTabs() { return flag("full_width_tabs"); }
    public static boolean isGenericSoftware() { return flag("generic"); }
    public static boolean isGermanyServiceDevice() { return flag("germany_service"); }
    public static boolean isGlideIconDevice(Context context) { return flag("glide_icon"); }
    public static boolean isGlobalEdition() { return !"CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isGoloDevice(Context context) { return flag("golo"); }
    public static boolean isGradientResetDevice(Context context) { return flag("gradient_reset"); }
    public static boolean isGradientStyle(Context context) { return flag("gradient"); }
    public static boolean isGraphicMenuSupported() { return flag("graphic_menu"); }
    public static boolean isGrayTabTheme(Context context) { return flag("gray_tab"); }
    public static boolean isGrayTheme(Context context) { return flag("gray"); }
    public static boolean isGreatWallCustom(Context context) { return flag("great_wall_custom"); }
    public static boolean isGreyTableTheme(Context context) { return flag("grey_table"); }
    public static boolean isGreyTitleVariant(Context context) { return flag("grey_title"); }
    public static boolean isGridLayout(Context context) { return flag("grid"); }
    public static boolean isGroupIconSoft(Context context, String softId) { return listed("group_icon", softId); }
    public static boolean isGuestEdition(Context context) { return flag("guest"); }
    public static boolean isGuideSupported(Context context) { return flag("guide"); }
    public static boolean isHanteng(Context context) { return flag("hanteng"); }
    public static boolean isHdDevice(Context context) { return flag("hd"); }
    public static boolean isHdPro(Context context) { return flag("hd_pro"); }
    public static boolean isHdSerial(String serialNo, Context context) { return isStored("heavydutySerialNo", serialNo); }
    public static boolean isHeavyDuty() { return flag("heavy_duty"); }
    public static boolean isHeavyDuty(Context context) { return flag("heavy_duty"); }
    public static boolean isHeavyDutyActivated(Context context) { return flag("heavy_duty"); }
    public static boolean isHeavyDutyClassifyEnabled() { return flag("heavy_duty_classify"); }
    public static boolean isHeavyDutyDevice(Context context) { return flag("heavy_duty"); }
    public static boolean isHeavyDutyHidden() { return flag("heavy_duty_hidden"); }
    public static boolean isHeavyDutyKit(Context context) { return flag("heavy_duty"); }
    public static boolean isHeavyDutyProduct(Context context) { return flag("heavy_duty"); }
    public static boolean isHeavyDutySerial(String serialNo, Context context) { return isStored("heavydutySerialNo", serialNo); }
    public static boolean isHeavyDutySerialNo(String serialNo, Context context) { return isStored("heavydutySerialNo", serialNo); }
    public static boolean isHeavyOnlyApp() { return flag("heavy_only"); }
    public static boolean isHeavyOnlySupported() { return flag("heavy_only"); }
    public static boolean isHeavydutyDevice() { return flag("heavyduty"); }
    public static boolean isHeavydutyMode(Context context) { return flag("heavyduty"); }
    public static boolean isHeavydutySerialNo(String serialNo, Context context) { return isStored("heavydutySerialNo", serialNo); }
    public static boolean isHelpDisabledEdition(Context context) { return flag("help_disabled"); }
    public static boolean isHelpDisabledMode(Context context) { return flag("help_disabled"); }
    public static boolean isHelpDisabledProduct(Context context) { return flag("help_disabled"); }
    public static boolean isHelpDisabledVariant(Context context) { return flag("help_disabled"); }
    public static boolean isHideInsuranceSection() { return flag("hide_insurance_section"); }
    public static boolean isHideLabelDevice(Context context) { return flag("hide_label"); }
    public static boolean isHideLogoDevice(Context context) { return flag("hide_logo"); }
    public static boolean isHideLogoEdition(Context context) { return flag("hide_logo"); }
    public static boolean isHideLogoSeries(Context context) { return flag("hide_logo"); }
    public static boolean isHideTitleLeftMenu(Context context) { return flag("hide_title_left_menu"); }
    public static boolean isHideTitleMenu(Context context) { return flag("hide_title_menu"); }
    public static boolean isHideUnsupported() { return flag("hide_unsupported"); }
    public static boolean isHirePurchaseEnabled(Context context) { return flag("hire_purchase"); }
    public static boolean isHistoryOnly(Context context) { return flag("history_only"); }
    public static boolean isHoldingGroupEdition(Context context) { return flag("holding_group"); }
    public static boolean isHomeBackgroundEnabled(Context context) { return flag("home_background"); }
    public static boolean isHomeButtonHidden() { return flag("home_button_hidden"); }
    public static boolean isHomeVisible(Context context) { return flag("home"); }
    public static boolean isHomepageStyle(Context context) { return flag("homepage"); }
    public static boolean isHomepageStyle2() { return flag("homepage_style2"); }
    public static boolean isHomepageStyle3(Context context) { return flag("homepage_style3"); }
    public static boolean isHubProduct(Context context) { return flag("hub"); }
    public static boolean isHubVariant(Context context) { return flag("hub"); }
    public static boolean isHvBatteryDevice(Context context) { return flag("hv_battery"); }
    public static boolean isHvBatteryProduct() { return flag("hv_battery"); }
    public static boolean isIconTintStyle(Context context) { return flag("icon_tint"); }
    public static boolean isImExcludedVariant() { return flag("im_excluded"); }
    public static boolean isImReportEnabled() { return flag("im_report"); }
    public static boolean isImSupported() { return flag("im"); }
    public static boolean isImUnsupported(Context context) { return flag("im_unsupported"); }
    public static boolean isImmoDevice(Context context) { return flag("immo"); }
    public static boolean isImmoEnabled(Context context) { return flag("immo"); }
    public static boolean isImmoSupported(Context context) { return flag("immo"); }
    public static boolean isImmobilizerHidden() { return flag("immobilizer_hidden"); }
    public static boolean isInMultiWindow(Context context) { return context instanceof Activity && ((Activity) context).isInMultiWindowMode(); }
    public static boolean isInRegionA(String serialNo, Context context) { return listed("in_region_a", serialNo); }
    public static boolean isInRegionB(String serialNo, Context context) { return listed("in_region_b", serialNo); }
    public static boolean isInfoCenterDevice(Context context) { return flag("info_center"); }
    public static boolean isInspectionEdition(Context context) { return flag("inspection"); }
    public static boolean isInstallMode() { return flag("install"); }
    public static boolean isInsuranceEnabled(Context context) { return flag("insurance"); }
    public static boolean isInvalidSerial(String serialNo) { return serialNo == null || !serialNo.matches("\\d{12}"); }
    public static boolean isInvalidSerialNo(String serialNo) { return serialNo == null || !serialNo.matches("\\d{12}"); }
    public static boolean isItalyServiceDevice(Context context) { return flag("italy_service"); }
    public static boolean isItalyServicePad() { return flag("italy_service"); }
    public static boolean isJacGroup(Context context, String value) { return listed("jac_group", value); }
    public static boolean isJacRegion(Context context) { return flag("jac_region"); }
    public static boolean isJapanLayout(Context context) { return "ja".equals(Locale.getDefault().getLanguage()); }
    public static boolean isJobNoEnabled(Context context) { return flag("job_no"); }
    public static boolean isKioskEdition() { return flag("kiosk"); }
    public static boolean isKioskEdition(Context context) { return flag("kiosk"); }
    public static boolean isKoreaLayout(Context context) { return "ko".equals(Locale.getDefault().getLanguage()); }
    public static boolean isLargeGridModel(Context context) { return flag("large_grid"); }
    public static boolean isLargePad() { return smallestWidth(app()) >= 720; }
    public static boolean isLargePad(Context context) { return smallestWidth(context) >= 720; }
    public static boolean isLargeScreen() { return smallestWidth(app()) >= 720; }
    public static boolean isLargeScreen(Context context) { return smallestWidth(context) >= 720; }
    public static boolean isLargeTextProduct() { return flag("large_text"); }
    public static boolean isLargeTitleDevice(Context context) { return flag("large_title"); }
    public static boolean isLargeTitleMode(Context context) { return flag("large_title"); }
    public static boolean isLaunchBlocked(Context context) { return flag("launch_blocked"); }
    public static boolean isLaunchShop(Context context) { return flag("launch_shop"); }
    public static boolean isLeaseEdition(Context context) { return flag("lease"); }
    public static boolean isLegacyEdition() { return flag("legacy"); }
    public static boolean isLegacyLayout() { return flag("legacy"); }
    public static boolean isLightEdition() { return flag("light"); }
    public static boolean isLightScreen() { return flag("light_screen"); }
    public static boolean isLightVersion() { return flag("light"); }
    public static boolean isLimitedByConfig(Context context) { return flag("limited_by_config"); }
    public static boolean isLimitedEdition() { return flag("limited"); }
    public static boolean isLimitedTextSize(Context context) { return flag("limited_text_size"); }
    public static boolean isLinkManagerDevice(Context context) { return flag("link_manager"); }
    public static boolean isLinkManagerSupported() { return flag("link_manager"); }
    public static boolean isLiteDevice(Context context) { return flag("lite"); }
    public static boolean isLiteEdition() { return flag("lite"); }
    public static boolean isLiteEdition(Context context) { return flag("lite"); }
    public static boolean isLocalFlag(Context context) { return flag("local"); }
    public static boolean isLocalMode(Context context) { return flag("local"); }
    public static boolean isLocalOnly(Context context) { return flag("local_only"); }
    public static boolean isLocalOnlyDevice(Context context) { return flag("local_only"); }
    public static boolean isLocalOnlyEdition() { return flag("local_only"); }
    public static boolean isLocalRenewalProduct() { return flag("local_renewal"); }
    public static boolean isLocalRenewalSeries() { return flag("local_renewal"); }
    public static boolean isLocalized(Context context) { return flag("localized"); }
    public static boolean isLockedEdition(Context context) { return flag("locked"); }
    public static boolean isLoggedIn(Context context) { return flag("logged_in"); }
    public static boolean isLoginAccountRegist() { return flag("login_account_regist"); }
    public static boolean isLoginConflictIgnored() { return flag("login_conflict_ignored"); }
    public static boolean isLoginExempt(Context context) { return flag("login_exempt"); }
    public static boolean isLoginFreeEdition() { return flag("login_free"); }
    public static boolean isLoginHidesHome(Context context) { return flag("login_hides_home"); }
    public static boolean isLoginInstructionsEnabled(Context context) { return flag("login_instructions"); }
    public static boolean isLoginRequiredOnHome(Context context) { return flag("login_required_on_home"); }
    public static boolean isLongReportEnabled(Context context) { return flag("long_report"); }
    public static boolean isMakeOverride(Context context) { return flag("make_override"); }
    public static boolean isManualHiddenEdition(Context context) { return flag("manual_hidden"); }
    public static boolean isManualLayout(Context context) { return flag("manual"); }
    public static boolean isMarketEdition(Context context) { return flag("market"); }
    public static boolean isMatco() { return flag("matco"); }
    public static boolean isMatcoBuild() { return flag("matco"); }
    public static boolean isMatcoCheckTheme() { return flag("matco_check"); }
    public static boolean isMatcoDevice() { return flag("matco"); }
    public static boolean isMatcoStyle() { return flag("matco"); }
    public static boolean isMatcoTheme() { return flag("matco"); }
    public static boolean isMatcoVariant() { return flag("matco"); }
    public static boolean isMaxDevice(Context context) { return flag("max"); }
    public static boolean isMenuCacheEnabled(Context context) { return flag("menu_cache"); }
    public static boolean isMergeReportProduct(Context context) { return flag("merge_report"); }
    public static boolean isMergerReportEnabled() { return flag("merger_report"); }
    public static boolean isMineMessageEnabled() { return flag("mine_message"); }
    public static boolean isMiniDevice(Context context) { return flag("mini"); }
    public static boolean isMiniEdition(Context context) { return flag("mini"); }
    public static boolean isMiniSeries(Context context) { return flag("mini"); }
    public static boolean isModelYearHidden(Context context) { return flag("model_year_hidden"); }
    public static boolean isModifyHidden(Context context) { return flag("modify_hidden"); }
    public static boolean isModuleReplaceReportSupported() { return flag("module_replace_report"); }
    public static boolean isMotoActivated(Context context) { return flag("moto"); }
    public static boolean isMultiTaskMode() { return flag("multi_task"); }
    public static boolean isMultiWindowEnabled() { return flag("multi_window"); }
    public static boolean isMultiWindowRefreshEnabled() { return flag("multi_window_refresh"); }
    public static boolean isMultiWindowSupported() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; }
    public static boolean isMultiWindowSupported(Context context) { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; }
    public static boolean isNarrowScreen(Context context) { return smallestWidth(context) < 600; }
    public static boolean isNarrowSpacingLayout(Context context) { return flag("narrow_spacing"); }
    public static boolean isNetCheckEnabled(Context context) { return networkUp(context); }
    public static boolean isNetworkLoginDevice(Context context) { return flag("network_login"); }
    public static boolean isNetworkLoginEnabled() { return flag("network_login"); }
    public static boolean isNetworkToastDisabled() { return flag("network_toast_disabled"); }
    public static boolean isNeutralBrand(Context context) { return flag("neutral"); }
    public static boolean isNeutralEdition(Context context) { return flag("neutral"); }
    public static boolean isNeutralVersion(Context context) { return flag("neutral"); }
    public static boolean isNewEnergyEnabled() { return flag("new_energy"); }
    public static boolean isNewHandlerEnabled() { return flag("new_handler"); }
    public static boolean isNewHelpActivity(Context context) { return flag("new_help_activity"); }
    public static boolean isNewHelpVersion() { return flag("new_help"); }
    public static boolean isNewInstall() { return flag("new_install"); }
    public static boolean isNewUserCenter(Context context) { return flag("new_user_center"); }
    public static boolean isNightMode() { return night(app()); }
    public static boolean isNoPaddingStyle(Context context) { return flag("no_padding"); }
    public static boolean isNoPrintMode(Context context) { return flag("no_print"); }
    public static boolean isNoSpacingLayout(Context context) { return flag("no_spacing"); }
    public static boolean isNonChineseLanguage(Context context) { return !"zh".equals(Locale.getDefault().getLanguage()); }
    public static boolean isNonTouchScreen() { return flag("non_touch_screen"); }
    public static boolean isNorthAmerica(Context context) { return "US".equals(Locale.getDefault().getCountry()); }
    public static boolean isNotMatcoShop() { return flag("not_matco_shop"); }
    public static boolean isNotPad(Context context) { return smallestWidth(context) < 600; }
    public static boolean isNotPhone() { return smallestWidth(app()) >= 600; }
    public static boolean isObveViaAvailable(Context context) { return flag("obve_via"); }
    public static boolean isOemCanAnalyzer(Context context) { return flag("oem_can_analyzer"); }
    public static boolean isOemDevice(Context context) { return flag("oem"); }
    public static boolean isOemEdition(Context context) { return flag("oem"); }
    public static boolean isOemLiteEdition(Context context) { return flag("oem_lite"); }
    public static boolean isOemMaxEdition(Context context) { return flag("oem_max"); }
    public static boolean isOemPlusEdition(Context context) { return flag("oem_plus"); }
    public static boolean isOemProEdition(Context context) { return flag("oem_pro"); }
    public static boolean isOemTitleDevice(Context context) { return flag("oem_title"); }
    public static boolean isOemVersion(Context context) { return flag("oem"); }
    public static boolean isOfflineAi(Context context) { return flag("offline_ai"); }
    public static boolean isOfflineDevice(Context context) { return !networkUp(context); }
    public static boolean isOfflineMode(Context context) { return !networkUp(context); }
    public static boolean isOfflineReportMode() { return flag("offline_report"); }
    public static boolean isOnlineConfig() { return flag("online_config"); }
    public static boolean isOnlineDiagnose() { return flag("online_diagnose"); }
    public static boolean isOnlineMode() { return flag("online"); }
    public static boolean isOnlineServiceEdition(Context context) { return flag("online_service"); }
    public static boolean isOnlineServiceLayout(Context context) { return flag("online_service"); }
    public static boolean isOnlineServiceSupported() { return flag("online_service"); }
    public static boolean isOpenLand(Context context) { return flag("open_land"); }
    public static boolean isOrderCheckBlocked(Context context) { return flag("order_check_blocked"); }
    public static boolean isOrderCheckDisabled() { return flag("order_check_disabled"); }
    public static boolean isOrderCheckSkipped(Context context) { return flag("order_check_skipped"); }
    public static boolean isOrderCheckUnsupported() { return flag("order_check_unsupported"); }
    public static boolean isOrderEnabled(Context context) { return flag("order"); }
    public static boolean isOrderPayAvailable(Context context) { return flag("order_pay"); }
    public static boolean isOrderPayProduct() { return flag("order_pay"); }
    public static boolean isOrderVisible(Context context) { return flag("order"); }
    public static boolean isOtherVersionProduct(Context context) { return flag("other"); }
    public static boolean isOverseasVersion() { return !"CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isOverseasVersion(Context context) { return !"CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isPackUpdateBuild() { return flag("pack_update"); }
    public static boolean isPackUpdateProduct(Context context) { return flag("pack_update"); }
    public static boolean isPad(Context context) { return smallestWidth(context) >= 600; }
    public static boolean isPadDevice() { return smallestWidth(app()) >= 600; }
    public static boolean isPadDevice(Context context) { return smallestWidth(context) >= 600; }
    public static boolean isPadMini() { return flag("pad_mini"); }
    public static boolean isPadMode() { return smallestWidth(app()) >= 600; }
    public static boolean isPadPro() { return flag("pad_pro"); }
    public static boolean isPadSerialNo(String serialNo, Context context) { return listed("pad_serial_no", serialNo); }
    public static boolean isPadSeries(Context context) { return flag("pad_series"); }
    public static boolean isPaddedLayout(Context context) { return flag("padded"); }
    public static boolean isPadiiiPlus(Context context) { return flag("padiii_plus"); }
    public static boolean isPadvLinkEed(Context context) { return flag("padv_link_eed"); }
    public static boolean isPadvSoftware(Context context) { return flag("padv"); }
    public static boolean isPagedHomeEdition(Context context) { return flag("paged_home"); }
    public static boolean isPagedLayout(Context context) { return flag("paged"); }
    public static boolean isPaidSoftwareMode(Context context) { return flag("paid"); }
    public static boolean isPartnerBrand() { return flag("partner"); }
    public static boolean isPartnerBuild() { return flag("partner"); }
    public static boolean isPartnerDevice(Context context) { return flag("partner"); }
    public static boolean isPartnerEdition() { return flag("partner"); }
    public static boolean isPartnerEdition(Context context) { return flag("partner"); }
    public static boolean isPartnerPortalVariant(Context context) { return flag("partner_portal"); }
    public static boolean isPartnerRegion(Context context) { return flag("partner_region"); }
    public static boolean isPartnerVersion(Context context) { return flag("partner"); }
    public static boolean isPassengerSerial(String serialNo, Context context) { return isStored("carSerialNo", serialNo); }
    public static boolean isPhoenix(Context context) { return flag("phoenix"); }
    public static boolean isPhoenixDevice(Context context) { return flag("phoenix"); }
    public static boolean isPhoenixStyle(Context context) { return flag("phoenix"); }
    public static boolean isPhoneAccount() { return flag("phone_account"); }
    public static boolean isPhoneDefault() { return smallestWidth(app()) < 600; }
    public static boolean isPhoneDevice() { return smallestWidth(app()) < 600; }
    public static boolean isPhoneLayout(Context context) { return smallestWidth(context) < 600; }
    public static boolean isPhoneMode() { return smallestWidth(app()) < 600; }
    public static boolean isPhoneMode(Context context) { return smallestWidth(context) < 600; }
    public static boolean isPicDefaultBrand(Context context) { return flag("pic_default"); }
    public static boolean isPicDefaultModel(Context context) { return flag("pic_default"); }
    public static boolean isPlateEnabled() { return flag("plate"); }
    public static boolean isPlateHidden(Context context) { return flag("plate_hidden"); }
    public static boolean isPlateRecognitionEnabled(Context context) { return flag("plate_recognition"); }
    public static boolean isPortraitToolboxEdition(Context context) { return flag("portrait_toolbox"); }
    public static boolean isPriceSupported() { return flag("price"); }
    public static boolean isPriceVisible(Context context) { return flag("price"); }
    public static boolean isPridatorRegion() { return flag("pridator_region"); }
    public static boolean isPrintHidden() { return flag("print_hidden"); }
    public static boolean isPrinterEdition(Context context) { return flag("printer"); }
    public static boolean isPrivateLabelEdition(Context context) { return flag("private_label"); }
    public static boolean isPrivateLabelVersion(Context context) { return flag("private_label"); }
    public static boolean isPro3Series(Context context) { return flag("pro3"); }
    public static boolean isPro3sDevice(Context context) { return flag("pro3s"); }
    public static boolean isPro3sLayout() { return flag("pro3s"); }
    public static boolean isPro3sSoftware(Context context) { return flag("pro3s"); }
    public static boolean isPro5(Context context) { return flag("pro5"); }
    public static boolean isProMini() { return flag("pro_mini"); }
    public static boolean isProSerialNo(String serialNo, Context context) { return listed("pro_serial_no", serialNo); }
    public static boolean isProSeries(Context context) { return flag("pro"); }
    public static boolean isProfessionalVersion() { return flag("professional"); }
    public static boolean isProgressiveLayout() { return flag("progressive"); }
    public static boolean isPromptSuppressed() { return flag("prompt_suppressed"); }
    public static boolean isPublicSoftProduct(Context context) { return flag("public"); }
    public static boolean isQuickSupportProVariant() { return flag("quick_support_pro"); }
    public static boolean isQuickSupportVariant() { return flag("quick_support"); }
    public static boolean isRatioLayout() { return flag("ratio"); }
    public static boolean isReadinessHidden(Context context) { return flag("readiness_hidden"); }
    public static boolean isReadinessSupported(Context context) { return flag("readiness"); }
    public static boolean isRebrandedEdition(Context context) { return flag("rebranded"); }
    public static boolean isRecyclerLayout(Context context) { return flag("recycler"); }
    public static boolean isRedDevice(Context context) { return flag("red"); }
    public static boolean isRedDiagnoseLayout(Context context) { return flag("red_diagnose"); }
    public static boolean isRedEdition(Context context) { return flag("red"); }
    public static boolean isRedIconStyle(Context context) { return flag("red_icon"); }
    public static boolean isRedSearchRegion(Context context) { return flag("red_search_region"); }
    public static boolean isRedStyle(Context context) { return flag("red"); }
    public static boolean isRedSwitchStyle(Context context) { return flag("red_switch"); }
    public static boolean isRedTheme(Context context) { return flag("red"); }
    public static boolean isRedThemeApp(Context context) { return flag("red"); }
    public static boolean isRedThemeDevice(Context context) { return flag("red"); }
    public static boolean isRedTitleTheme(Context context) { return flag("red_title"); }
    public static boolean isRefreshTabData(Context context) { return flag("refresh_tab_data"); }
    public static boolean isRegionCheckEnabled(Context context) { return flag("region_check"); }
    public static boolean isRegionLocked(Context context) { return flag("region_locked"); }
    public static boolean isRegionalDevice(Context context) { return flag("regional"); }
    public static boolean isRegionalEdition(Context context) { return flag("regional"); }
    public static boolean isRemoteDiagDevice(Context context) { return flag("remote_diag"); }
    public static boolean isRemoteDiagEnabled(Context context) { return flag("remote_diag"); }
    public static boolean isRemoteDiagVersion() { return flag("remote_diag"); }
    public static boolean isRemoteHelpEdition(Context context) { return flag("remote_help"); }
    public static boolean isRemoteInTab(Context context) { return flag("remote_in_tab"); }
    public static boolean isRemoteInTabForPad(Context context) { return flag("remote_in_tab_for"); }
    public static boolean isRemoteModel(Context context) { return flag("remote"); }
    public static boolean isRemoteReportEnabled(Context context) { return flag("remote_report"); }
    public static boolean isRemoteServiceEdition(Context context) { return flag("remote_service"); }
    public static boolean isRemoteV2Device() { return flag("remote_v2"); }
    public static boolean isRemoteVariant(Context context) { return flag("remote"); }
    public static boolean isRenewalDisabled(Context context) { return flag("renewal_disabled"); }
    public static boolean isRenewalHidden() { return flag("renewal_hidden"); }
    public static boolean isRepairHelpEdition(Context context) { return flag("repair_help"); }
    public static boolean isRepairMode() { return flag("repair"); }
    public static boolean isRepairifySupported(Context context) { return flag("repairify"); }
    public static boolean isReportEnabled(Context context) { return flag("report"); }
    public static boolean isReportRestricted() { return flag("report_restricted"); }
    public static boolean isReportSetEnabled(Context context) { return flag("report_set"); }
    public static boolean isResetOnlyDevice(Context context) { return flag("reset_only"); }
    public static boolean isResetProgFree() { return flag("reset_prog_free"); }
    public static boolean isRestricted(Context context) { return flag("restricted"); }
    public static boolean isRestrictedDevice(Context context) { return flag("restricted"); }
    public static boolean isRestrictedEdition() { return flag("restricted"); }
    public static boolean isRestrictedMode() { return flag("restricted"); }
    public static boolean isRestrictedMode(Context context) { return flag("restricted"); }
    public static boolean isRestrictedModel() { return flag("restricted"); }
    public static boolean isRestrictedProduct() { return flag("restricted"); }
    public static boolean isRestrictedRegion() { return flag("restricted_region"); }
    public static boolean isRestrictedRegion(Context context) { return flag("restricted_region"); }
    public static boolean isRetailEdition(Context context) { return flag("retail"); }
    public static boolean isRightInBlocked(Context context) { return flag("right_in_blocked"); }
    public static boolean isRoundedTab() { return flag("rounded_tab"); }
    public static boolean isRoxieMode() { return flag("roxie"); }
    public static boolean isRoxieReportEnabled(Context context) { return flag("roxie_report"); }
    public static boolean isSampleEdition(Context context) { return flag("sample"); }
    public static boolean isScanModel(Context context) { return flag("scan"); }
    public static boolean isScanReportSupported() { return flag("scan_report"); }
    public static boolean isScanSystemVersionSupported() { return flag("scan_system"); }
    public static boolean isSearchBarEnabled(Context context) { return flag("search_bar"); }
    public static boolean isSearchDisabled(Context context) { return flag("search_disabled"); }
    public static boolean isSearchEnabled(Context context) { return flag("search"); }
    public static boolean isSearchHidden(Context context) { return flag("search_hidden"); }
    public static boolean isSellerLayout(Context context) { return flag("seller"); }
    public static boolean isSerialBlocked(Context context) { return flag("serial_blocked"); }
    public static boolean isSerialCheckedDevice(Context context) { return flag("serial_checked"); }
    public static boolean isSerialProduct(Context context) { return flag("serial"); }
    public static boolean isSerialRegistered(String serialNo, Context context) { return isStored("serialNo", serialNo) || isStored("carSerialNo", serialNo) || isStored("heavydutySerialNo", serialNo) || isStored("carAndHeavydutySerialNo", serialNo); }
    public static boolean isSerialRestricted(Context context) { return flag("serial_restricted"); }
    public static boolean isSerialRestricted(String serialNo, Context context) { return listed("serial_restricted", serialNo); }
    public static boolean isSeries1(String serialNo, Context context) { return listed("series1", serialNo); }
    public static boolean isSeries3(String serialNo, Context context) { return listed("series3", serialNo); }
    public static boolean isServiceLayout(Context context) { return flag("service"); }
    public static boolean isServiceModeA() { return flag("service_mode_a"); }
    public static boolean isServiceModeB() { return flag("service_mode_b"); }
    public static boolean isServiceModeC(Context context) { return flag("service_mode_c"); }
    public static boolean isServiceResetTitle(Context context) { return flag("service_reset_title"); }
    public static boolean isServiceResetVisible(Context context) { return flag("service_reset"); }
    public static boolean isServiceRestricted() { return flag("service_restricted"); }
    public static boolean isServiceScreen(Context context) { return flag("service_screen"); }
    public static boolean isServiceTitleVariant() { return flag("service_title"); }
    public static boolean isServiceUnavailable() { return flag("service_unavailable"); }
    public static boolean isSetPasswordDisabled(Context context) { return flag("set_password_disabled"); }
    public static boolean isSettingsAndReportsTitle(Context context) { return flag("settings_and_reports_title"); }
    public static boolean isSgwTipEnabled(Context context) { return flag("sgw_tip"); }
    public static boolean isShadeColorTheme() { return flag("shade_color"); }
    public static boolean isShadeThemeEnabled() { return flag("shade"); }
    public static boolean isShopRenewalDevice(Context context) { return flag("shop_renewal"); }
    public static boolean isShopRenewalProduct() { return flag("shop_renewal"); }
    public static boolean isShopRenewalRegion(Context context) { return flag("shop_renewal_region"); }
    public static boolean isShopTypeLabelEnabled() { return flag("shop_type_label"); }
    public static boolean isShopVariant(Context context) { return flag("shop"); }
    public static boolean isShortCarNameMode(Context context) { return flag("short_car_name"); }
    public static boolean isShortIconHeight() { return flag("short_icon_height"); }
    public static boolean isShortListEdition(Context context) { return flag("short_list"); }
    public static boolean isShortRatioLayout() { return flag("short_ratio"); }
    public static boolean isShortWordLocale() { return "en".equals(Locale.getDefault().getLanguage()); }
    public static boolean isShowAll(Context context) { return flag("show_all"); }
    public static boolean isShowErrorDetail() { return flag("show_error_detail"); }
    public static boolean isShowEvList(Context context) { return flag("show_ev_list"); }
    public static boolean isShowSearch(Context context) { return flag("show_search"); }
    public static boolean isShowTabLabels() { return flag("show_tab_labels"); }
    public static boolean isShowTitleMenu(Context context) { return flag("show_title_menu"); }
    public static boolean isSimpleCarInfoMode(Context context) { return flag("simple_car_info"); }
    public static boolean isSimpleDataEnabled() { return flag("simple_data"); }
    public static boolean isSimpleEdition() { return flag("simple"); }
    public static boolean isSimpleLayout(Context context) { return flag("simple"); }
    public static boolean isSimpleLeftMenu() { return flag("simple_left_menu"); }
    public static boolean isSimpleTool(Context context) { return flag("simple_tool"); }
    public static boolean isSimpleUiMode(Context context) { return flag("simple_ui"); }
    public static boolean isSimplifiedEdition(Context context) { return flag("simplified"); }
    public static boolean isSimplifiedMode(Context context) { return flag("simplified"); }
    public static boolean isSimulated() { return flag("simulated"); }
    public static boolean isSingleColumnLayout(Context context) { return flag("single_column"); }
    public static boolean isSingleHomePage(Context context) { return flag("single_home_page"); }
    public static boolean isSingleScreenMode(Context context) { return flag("single_screen"); }
    public static boolean isSingleSpanHeader(Context context) { return flag("single_span_header"); }
    public static boolean isSingleTabSerial(String serialNo) { return listed("single_tab_serial", serialNo); }
    public static boolean isSingleTitleDevice(Context context) { return flag("single_title"); }
    public static boolean isSiteVideoUser(Context context) { return flag("site_video_user"); }
    public static boolean isSixColumnDevice(Context context) { return flag("six_column"); }
    public static boolean isSixColumnModel(Context context) { return flag("six_column"); }
    public static boolean isSkinEnabled(Context context) { return flag("skin"); }
    public static boolean isSlimButtonStyle(Context context) { return flag("slim_button"); }
    public static boolean isSmallEcoLayout(Context context) { return flag("small_eco"); }
    public static boolean isSmallEcology(Context context) { return flag("small_ecology"); }
    public static boolean isSmallResetText() { return flag("small_reset_text"); }
    public static boolean isSmallScreen(Context context) { return smallestWidth(context) < 600; }
    public static boolean isSmallScreenVariant(Context context) { return flag("small_screen"); }
    public static boolean isSmallTabStyle(Context context) { return flag("small_tab"); }
    public static boolean isSmartHubLayout(Context context) { return flag("smart_hub"); }
    public static boolean isSoftHidden() { return flag("soft_hidden"); }
    public static boolean isSoftOrderEnabled(Context context) { return flag("soft_order"); }
    public static boolean isSoftReady() { return flag("soft_ready"); }
    public static boolean isSoftReportEnabled(Context context) { return flag("soft_report"); }
    public static boolean isSoftUpdateMode(Context context) { return flag("soft_update"); }
    public static boolean isSoftVersionHidden(Context context) { return flag("soft_version_hidden"); }
    public static boolean isSoftwareStatusEnabled() { return flag("software_status"); }
    public static boolean isSpecialBrand(Context context, String value) { return listed("special", value); }
    public static boolean isSpecialBuild() { return flag("special"); }
    public static boolean isSpecialCarMode() { return flag("special_car"); }
    public static boolean isSpecialCarsEnabled(Context context) { return flag("special_cars"); }
    public static boolean isSpecialDevice() { return flag("special"); }
    public static boolean isSpecialDevice(Context context) { return flag("special"); }
    public static boolean isSpecialEdition(Context context) { return flag("special"); }
    public static boolean isSpecialIconAvailable(Context context) { return flag("special_icon"); }
    public static boolean isSpecialModel() { return flag("special"); }
    public static boolean isSpecialModel(Context context) { return flag("special"); }
    public static boolean isSpecialRegion(Context context) { return flag("special_region"); }
    public static boolean isSpecialVersion(Context context) { return flag("special"); }
    public static boolean isSpeechControlEnabled(Context context) { return flag("speech_control"); }
    public static boolean isSpeechEnabled(Context context) { return flag("speech"); }
    public static boolean isSpeechSupported(Context context) { return flag("speech"); }
    public static boolean isSplitScreenSupported() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; }
    public static boolean isSplitWindowMode() { return flag("split_window"); }
    public static boolean isStandalone(Context context) { return flag("standalone"); }
    public static boolean isStandaloneApp() { return flag("standalone"); }
    public static boolean isStandaloneEdition(Context context) { return flag("standalone"); }
    public static boolean isStandaloneMode(Context context) { return flag("standalone"); }
    public static boolean isStandaloneVariant(Context context) { return flag("standalone"); }
    public static boolean isStandardVersion(Context context) { return flag("standard"); }
    public static boolean isStarterEdition() { return flag("starter"); }
    public static boolean isStarterEdition(Context context) { return flag("starter"); }
    public static boolean isStartupCheckEnabled(Context context) { return flag("startup_check"); }
    public static boolean isStoreEcology(Context context) { return flag("store_ecology"); }
    public static boolean isStoreEdition() { return flag("store"); }
    public static boolean isStoreEnabled(Context context) { return flag("store"); }
    public static boolean isStoreIdEnabled() { return flag("store_id"); }
    public static boolean isStoreSettingHidden(Context context) { return flag("store_setting_hidden"); }
    public static boolean isSubStore(Context context) { return flag("sub_store"); }
    public static boolean isSubTypeActivated(Context context) { return flag("sub_type"); }
    public static boolean isSubscriptionRenewalEnabled(Context context) { return flag("subscription_renewal"); }
    public static boolean isSubscriptionSupported(Context context) { return flag("subscription"); }
    public static boolean isSupportAiRepairA() { return flag("support_ai_repair_a"); }
    public static boolean isSupportAiRepairB() { return flag("support_ai_repair_b"); }
    public static boolean isSupportMini(String serialNo, Context context) { return listed("support_mini", serialNo); }
    public static boolean isSupportMotor(String serialNo, Context context) { return listed("support_motor", serialNo); }
    public static boolean isSupported(Context context) { return flag("supported"); }
    public static boolean isSupportedDevice() { return flag("supported_device"); }
    public static boolean isSupportedVersion(Context context) { return flag("supported_version"); }
    public static boolean isSyncMode(Context context) { return flag("sync"); }
    public static boolean isSystemLogEnabled(Context context) { return flag("system_log"); }
    public static boolean isTab13SearchHidden(Context context) { return flag("tab13_search_hidden"); }
    public static boolean isTablet(Context context) { return smallestWidth(context) >= 600; }
    public static boolean isTabletDevice() { return smallestWidth(app()) >= 600; }
    public static boolean isTabletEdition() { return flag("tablet_edition"); }
    public static boolean isTabletEdition(Context context) { return flag("tablet_edition"); }
    public static boolean isTabletLayout(Context context) { return smallestWidth(context) >= 600; }
    public static boolean isTabletMode(Context context) { return smallestWidth(context) >= 600; }
    public static boolean isTallIcon() { return flag("tall_icon"); }
    public static boolean isTboxMode(Context context) { return flag("tbox"); }
    public static boolean isTcEnter(Context context) { return flag("tc_enter"); }
    public static boolean isTcProject(Context context) { return flag("tc"); }
    public static boolean isTechCentreVersion(Context context) { return flag("tech_centre"); }
    public static boolean isTechnicianEnabled() { return flag("technician"); }
    public static boolean isThemeBackground(Context context) { return flag("theme_background"); }
    public static boolean isThemeEdition(Context context) { return flag("theme_edition"); }
    public static boolean isThemeSupported(Context context) { return flag("theme_supported"); }
    public static boolean isThemeTextColorEnabled() { return flag("theme_text_color"); }
    public static boolean isThirdPartyDiagnose(Context context) { return flag("third_party_diagnose"); }
    public static boolean isThirdPartyEdition(Context context) { return flag("third_party"); }
    public static boolean isThirdPartyMode(Context context) { return flag("third_party"); }
    public static boolean isThreeColumnDevice(Context context) { return flag("three_column"); }
    public static boolean isThreeColumnModel(Context context) { return flag("three_column"); }
    public static boolean isThrottleDevice() { return flag("throttle"); }
    public static boolean isThrottleEdition() { return flag("throttle"); }
    public static boolean isThrottleStyle(Context context) { return flag("throttle"); }
    public static boolean isThrottleTheme(Context context) { return flag("throttle"); }
    public static boolean isTimeFilterEnabled(Context context) { return flag("time_filter"); }
    public static boolean isTitleHidden(Context context) { return flag("title_hidden"); }
    public static boolean isTitleOnlyDevice(Context context) { return flag("title_only"); }
    public static boolean isToolboxEdition(Context context) { return flag("toolbox"); }
    public static boolean isToolboxExcludedEdition(Context context) { return flag("toolbox_excluded"); }
    public static boolean isToolboxHiddenEdition(Context context) { return flag("toolbox_hidden"); }
    public static boolean isTopdon(Context context) { return flag("topdon"); }
    public static boolean isTopdonVariant(Context context) { return flag("topdon"); }
    public static boolean isTpmsHostDevice(Context context) { return flag("tpms_host"); }
    public static boolean isTpmsLiteSeries(Context context) { return flag("tpms_lite"); }
    public static boolean isTpmsMaxSeries(Context context) { return flag("tpms_max"); }
    public static boolean isTpmsModelA(Context context) { return flag("tpms_model_a"); }
    public static boolean isTpmsModelB(Context context) { return flag("tpms_model_b"); }
    public static boolean isTpmsModelC(Context context) { return flag("tpms_model_c"); }
    public static boolean isTpmsPlusSeries(Context context) { return flag("tpms_plus"); }
    public static boolean isTpmsProSeries(Context context) { return flag("tpms_pro"); }
    public static boolean isTpmsSeries(Context context) { return flag("tpms"); }
    public static boolean isTpmsTool(Context context) { return flag("tpms_tool"); }
    public static boolean isTrainVideoSupported() { return flag("train_video"); }
    public static boolean isTrainingEdition(Context context) { return flag("training"); }
    public static boolean isTranslationCorrectEnabled(Context context, String value) { return listed("translation_correct", value); }
    public static boolean isTransparentButtonStyle(Context context) { return flag("transparent_button"); }
    public static boolean isTransportProduct(Context context) { return flag("transport"); }
    public static boolean isTrialVersion() { return flag("trial"); }
    public static boolean isTruckApp() { return flag("truck"); }
    public static boolean isTruckModel(Context context) { return flag("truck"); }
    public static boolean isUcdProject(Context context) { return flag("ucd"); }
    public static boolean isUkEdition() { return "GB".equals(Locale.getDefault().getCountry()); }
    public static boolean isUnifiedProduct(Context context) { return flag("unified"); }
    public static boolean isUnsupportedRegion() { return flag("unsupported_region"); }
    public static boolean isUnsupportedSerial(String serialNo, Context context) { return listed("unsupported_serial", serialNo); }
    public static boolean isUpdateBlocked(Context context) { return flag("update_blocked"); }
    public static boolean isUpdateRemindDisabled(Context context) { return flag("update_remind_disabled"); }
    public static boolean isUpgradeEdition() { return flag("upgrade"); }
    public static boolean isUpgradeNoticeHidden(Context context) { return flag("upgrade_notice_hidden"); }
    public static boolean isUpgradePushDisabled(Context context) { return flag("upgrade_push_disabled"); }
    public static boolean isUploadEnabled(Context context) { return flag("upload"); }
    public static boolean isUsDateFormat(Context context) { return "US".equals(Locale.getDefault().getCountry()); }
    public static boolean isUsVersion(Context context) { return "US".equals(Locale.getDefault().getCountry()); }
    public static boolean isUsa(Context context) { return "US".equals(Locale.getDefault().getCountry()); }
    public static boolean isUsaDevice(Context context) { return "US".equals(Locale.getDefault().getCountry()); }
    public static boolean isUsaLayout() { return "US".equals(Locale.getDefault().getCountry()); }
    public static boolean isUsaMarket(Context context) { return "US".equals(Locale.getDefault().getCountry()); }
    public static boolean isUserPackProduct(Context context) { return flag("user_pack"); }
    public static boolean isV3BasicSoftware() { return flag("v3_basic"); }
    public static boolean isV3Software() { return flag("v3"); }
    public static boolean isV4Connector(Context context) { return flag("v4_connector"); }
    public static boolean isValidIp(String value) { return value != null && value.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)"); }
    public static boolean isValidPort(String value) {
        try {
            int port = Integer.parseInt(value);
            return port > 0 && port < 65536;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    public static boolean isValidSerial(String serialNo, Context context) { return isStored("serialNo", serialNo) || isStored("carSerialNo", serialNo) || isStored("heavydutySerialNo", serialNo) || isStored("carAndHeavydutySerialNo", serialNo); }
    public static boolean isValidSerialNumber(String serialNo) { return serialNo != null && serialNo.matches("\\d{12}"); }
    public static boolean isVehicleBlocked(Context context) { return flag("vehicle_blocked"); }
    public static boolean isVehicleInfoEnabled(Context context) { return flag("vehicle_info"); }
    public static boolean isVideoEnabled(Context context) { return flag("video"); }
    public static boolean isVinSearchEnabled(Context context) { return flag("vin_search"); }
    public static boolean isVoiceAssistantEnabled(Context context) { return flag("voice_assistant"); }
    public static boolean isVoiceBroadcastEnabled(Context context) { return flag("voice_broadcast"); }
    public static boolean isVoiceControlEnabled(Context context) { return flag("voice_control"); }
    public static boolean isVoiceEnabled(Context context) { return flag("voice"); }
    public static boolean isVoiceLogoEnabled(Context context) { return flag("voice_logo"); }
    public static boolean isVoltageBlocked() { return flag("voltage_blocked"); }
    public static boolean isWebImDisabled(Context context) { return flag("web_im_disabled"); }
    public static boolean isWebReportMode(Context context) { return flag("web_report"); }
    public static boolean isWhiteLabelEdition(Context context) { return flag("white_label"); }
    public static boolean isWhiteTextDevice(Context context) { return flag("white_text"); }
    public static boolean isWhiteTextStyle(Context context) { return flag("white_text"); }
    public static boolean isWhiteTextTheme(Context context) { return flag("white_text"); }
    public static boolean isWhiteTheme(Context context) { return flag("white"); }
    public static boolean isWhiteTitleStyle(Context context) { return flag("white_title"); }
    public static boolean isWhiteTitleTheme(Context context) { return flag("white_title"); }
    public static boolean isWideGridModel(Context context) { return flag("wide_grid"); }
    public static boolean isWideLayout() { return wide(app()); }
    public static boolean isWideLayout(Context context) { return wide(context); }
    public static boolean isWideScreen(Context context) { return wide(context); }
    public static boolean isWideTitleLayout() { return flag("wide_title"); }
    public static boolean isWideTorqueTitle(Context context) { return flag("wide_torque_title"); }
    public static boolean isWifiOnlyDownload(Context context) { return flag("wifi_only_download"); }
    public static boolean isWifiOnlyUpgrade(Context context) { return flag("wifi_only_upgrade"); }
    public static boolean isWindowPercentLayout() { return flag("window_percent"); }
    public static boolean isWorkOrderEnabled(Context context) { return flag("work_order"); }
    public static boolean isWorkOrderStore(Context context) { return flag("work_order_store"); }
    public static boolean isX431Device(Context context) { return flag("x431"); }
    public static boolean isZipCodeEnabled(Context context) { return flag("zip_code"); }
    public static boolean isZipCodeHidden() { return flag("zip_code_hidden"); }
    public static boolean keepIconLayout(Context context) { return flag("icon"); }
    public static boolean matchesExcludedSerial(String serialNo, Context context) { return listed("excluded_serial", serialNo); }
    public static boolean matchesRestrictedSerial(String serialNo, Context context) { return listed("restricted_serial", serialNo); }
    public static boolean matchesSerialNo(String serialNo, String serialNo2) { return listed("serial_no", serialNo); }
    public static boolean needCarSelect(Context context, int value) { return flag("car_select"); }
    public static boolean needCompanyInfo(Context context) { return flag("company_info"); }
    public static boolean needConvertSoftName(Context context) { return flag("convert_soft_name"); }
    /** A package-style soft name ("BST_360_APP") as display text ("BST 360 APP"). */
    public static String convertSoftName(String name) { return name == null ? null : name.replace('_', ' ').trim(); }
    public static boolean needOnlineAuth() { return flag("online_auth"); }
    public static boolean needRemoteReportUrl() { return flag("remote_report_url"); }
    public static boolean needsButtonMinWidth() { return flag("button_min_width"); }
    public static boolean needsDelayedRelayout() { return flag("delayed_relayout"); }
    public static boolean needsHirePurchaseCheck(Context context) { String sn = String.valueOf(getSerialNo(context)); return sn.startsWith("98829") || NetworkUtils.isInstallment(sn); }
    public static boolean needsIconFilter(Context context) { return flag("icon_filter"); }
    public static boolean needsSortedIcons(Context context) { return flag("sorted_icons"); }
    public static boolean needsTitlePadding(Context context) { return flag("title_padding"); }
    public static boolean needsUploadType(Context context) { return flag("upload_type"); }
    public static boolean shouldBlockAction(Context context) { return flag("block_action"); }
    public static boolean shouldCacheSystem(Context context) { return flag("cache_system"); }
    public static boolean shouldClearData(Context context) { return flag("clear_data"); }
    public static boolean shouldHideBrandLabel(Context context) { return flag("hide_brand_label"); }
    public static boolean shouldHideHdFix() { return flag("hide_hd_fix"); }
    public static boolean shouldHideIcon(Context context) { return flag("hide_icon"); }
    public static boolean shouldReloadOnResume(Context context) { return flag("reload_on_resume"); }
    public static boolean showsGoloSubtitle(Context context) { return flag("golo_subtitle"); }
    public static boolean showsRightTitle(Context context) { return flag("right_title"); }
    public static boolean showsSearchInTitle(Context context) { return flag("search_in_title"); }
    public static boolean showsSoftwareStatus() { return flag("software_status"); }
    public static boolean showsTabsTitle(Context context) { return flag("tabs_title"); }
    public static boolean skipReportFormatDialog(Context context) { return flag("skip_report_format_dialog"); }
    public static boolean supportsAllThemes(Context context) { return flag("all_themes"); }
    public static boolean supportsBms(Context context) { return flag("bms"); }
    public static boolean supportsBottomSearch(Context context) { return flag("bottom_search"); }
    public static boolean supportsCanAnalyzer(Context context) { return flag("can_analyzer"); }
    public static boolean supportsCarPrice(Context context) { return flag("car_price"); }
    public static boolean supportsDigitalService(Context context) { return flag("digital_service"); }
    public static boolean supportsEnergy(Context context) { return flag("energy"); }
    public static boolean supportsHeavyDuty(Context context) { return flag("heavy_duty"); }
    public static boolean supportsImmo(Context context) { return flag("immo"); }
    public static boolean supportsImmo(Context context, String value) { return listed("immo", value); }
    public static boolean supportsQrScan() { return flag("qr_scan"); }
    public static boolean supportsRenewal(String serialNo, Context context) { return listed("renewal", serialNo); }
    public static boolean supportsReset(Context context) { return flag("reset"); }
    public static boolean supportsResetTab(Context context) { return flag("reset_tab"); }
    public static boolean supportsScanSystemVersion() { return flag("scan_system"); }
    public static boolean supportsSpecialPage(Context context) { return flag("special_page"); }
    public static boolean supportsSpeech(Context context) { return flag("speech"); }
    public static boolean supportsSubSn(Context context) { return flag("sub_sn"); }
    public static boolean supportsVinScan(Context context) { return flag("vin_scan"); }
    public static boolean useAltIconLayout() { return flag("alt_icon"); }
    public static boolean useAltRemoteDiag() { return flag("alt_remote_diag"); }
    public static boolean useAlternateHelpIcon() { return flag("alternate_help_icon"); }
    public static boolean useAlternateLayout(Context context) { return flag("alternate"); }
    public static boolean useAppHomeTitle(Context context) { return flag("app_home_title"); }
    public static boolean useAppNameTitle(Context context) { return flag("app_name_title"); }
    public static boolean useAttrSearchIcon(Context context) { return flag("attr_search_icon"); }
    public static boolean useCarIconGridPage(Context context) { return flag("car_icon_grid_page"); }
    public static boolean useCarIconTabsTitle(Context context) { return flag("car_icon_tabs_title"); }
    public static boolean useClassicBlueTabs() { return flag("classic_blue_tabs"); }
    public static boolean useDefaultTabsTitle(Context context) { return flag("default_tabs_title"); }
    public static boolean useDlHeavyDutyList() { return flag("dl_heavy_duty_list"); }
    public static boolean useEuroResetLayout(Context context) { return flag("euro_reset"); }
    public static boolean useGrayTabsBackground(Context context) { return flag("gray_tabs_background"); }
    public static boolean useGreyTableStyle(Context context) { return flag("grey_table"); }
    public static boolean useHomeTitleResource(Context context) { return flag("home_title_resource"); }
    public static boolean useImService(Context context) { return flag("im_service"); }
    public static boolean useLiverTabColor(Context context) { return flag("liver_tab_color"); }
    public static boolean useLocalViewer(Context context) { return flag("local_viewer"); }
    public static boolean useLogoBackground(Context context) { return flag("logo_background"); }
    public static boolean useNativeShopping() { return flag("native_shopping"); }
    public static boolean useNewThrottleTitle() { return flag("new_throttle_title"); }
    public static boolean useObveVia(Context context) { return flag("obve_via"); }
    public static boolean useOnlineSession() { return flag("online_session"); }
    public static boolean usePhoneAccount() { return flag("phone_account"); }
    public static boolean useRecyclerGrid(Context context) { return flag("recycler_grid"); }
    public static boolean useRedReports(Context context) { return flag("red_reports"); }
    public static boolean useRedVariant(Context context) { return flag("red"); }
    public static boolean useRepairInfoWeb() { return flag("repair_info_web"); }
    public static boolean useSelectorBackground(Context context) { return flag("selector_background"); }
    public static boolean useShopTitle(Context context) { return flag("shop_title"); }
    public static boolean useShortIcon() { return flag("short_icon"); }
    public static boolean useSubtitleTextColor(Context context) { return flag("subtitle_text_color"); }
    public static boolean useThrottleLayout() { return flag("throttle"); }
    public static boolean useThrottleMenuBg() { return flag("throttle_menu_bg"); }
    public static boolean useUpgradeTitle(Context context) { return flag("upgrade_title"); }
    public static boolean useUserChannelVideos(Context context) { return flag("user_channel_videos"); }
    public static boolean useWebChats(Context context) { return flag("web_chats"); }
    public static boolean useWhiteCornersBackground() { return flag("white_corners_background"); }
    public static boolean useWhiteText(Context context) { return flag("white_text"); }
    public static boolean useWideHeader() { return flag("wide_header"); }
    public static boolean usesAlternateAutoCard(Context context) { return flag("alternate_auto_card"); }
    public static boolean usesAlternateAutoCardModel() { return flag("alternate_auto_card"); }
    public static boolean usesCustomDiagnoseTitle(Context context) { return flag("custom_diagnose_title"); }
    public static boolean usesDefaultName(Context context, String value) { return listed("default_name", value); }
    public static boolean usesDefaultTabsTitle(Context context) { return flag("default_tabs_title"); }
    public static boolean usesDiagnosticTitle(Context context) { return flag("diagnostic_title"); }
    public static boolean usesGroupTabsTitle(Context context) { return flag("group_tabs_title"); }
    public static boolean usesImageBackground(Context context) { return flag("image_background"); }
    public static boolean usesReportLogin() { return flag("report_login"); }
    public static boolean usesStandardAutoCard() { return flag("standard_auto_card"); }

    /** Short name of an ADAS system type code of the diagnose library (28 is "LDW"); other codes keep their number. */
    public static String getSystemTypeName(int type) {
        switch (type) {
            case 7:
            case 22:
                return "ACC";
            case 17:
                return "RCW";
            case 26:
                return "AVM";
            case 28:
                return "LDW";
            case 29:
                return "NVS";
            case 30:
                return "BSD";
            default:
                return String.valueOf(type);
        }
    }

    // ---- e-VIN check records ----

    /** The distinct VINs the systems reported, the car's own VIN first, joined by ",". */
    public static String buildVinList(List<checkinfo.SystemCheckInfo> systems, String carVin) {
        java.util.LinkedHashSet<String> vins = new java.util.LinkedHashSet<>();
        if (!TextUtils.isEmpty(carVin)) {
            vins.add(carVin);
        }
        for (checkinfo.SystemCheckInfo system : systems) {
            if (system != null && !TextUtils.isEmpty(system.getCurrVin())) {
                vins.add(system.getCurrVin());
            }
        }
        return TextUtils.join(",", vins);
    }

    /** The VIN most systems reported, or "" when none did (or there are no systems). */
    public static String findCarVin(List<checkinfo.SystemCheckInfo> systems) {
        HashMap<String, Integer> counts = new HashMap<>();
        String best = "";
        if (systems == null) {
            return best;
        }
        for (checkinfo.SystemCheckInfo system : systems) {
            if (system == null || TextUtils.isEmpty(system.getCurrVin())) {
                continue;
            }
            int count = counts.containsKey(system.getCurrVin()) ? counts.get(system.getCurrVin()) + 1 : 1;
            counts.put(system.getCurrVin(), count);
            if (best.isEmpty() || count > counts.get(best)) {
                best = system.getCurrVin();
            }
        }
        return best;
    }

    /** The token the file server takes for a file: the signed-in user's ("" when none is signed in). */
    public static String resolveToken(Context context, String filePath) {
        return PreferenceStore.getInstance(context).getString("token");
    }
}
