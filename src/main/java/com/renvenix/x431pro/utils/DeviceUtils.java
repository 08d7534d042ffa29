package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import prefs.PreferenceStore;

/**
 * Stand-in for the app's device helper: edition switches ("feature_*" preferences, off in the
 * base edition), connector identity, units and a few views and files, mostly over AppUtils.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    private static Context app() { return GDApplication.appContext; }

    /** An edition or feature switch; all are off in the base edition. */
    private static boolean flag(String feature) {
        return PreferenceStore.getInstance(app()).getBoolean("feature_" + feature, false);
    }

    private static boolean model(String token) {
        String m = Build.MODEL.toUpperCase(Locale.ROOT).replace(" ", "");
        return m.startsWith(token) || m.contains("-" + token) || m.contains("_" + token);
    }

    /** Whether value is in the comma separated list kept for this edition under "list_" + name. */
    private static boolean listed(String name, String value) {
        String list = PreferenceStore.getInstance(app()).getString("list_" + name);
        return value != null && !list.isEmpty() && Arrays.asList(list.split(",")).contains(value);
    }

    private static boolean inEurope() {
        return Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT",
                "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "NO", "CH", "IS").contains(Locale.getDefault().getCountry());
    }

    private static boolean fastClick(long interval, int id) { return AppUtils.isFastClick(interval, id); }

    private static boolean installed(Context context, String packageName) { return AppUtils.isAppInstalled(context, packageName); }

    public static int getAttrResId(Context context, int attr) { return AppUtils.getAttrResId(context, attr); }
    public static int resolveAttrResId(Context context, int attr) { return AppUtils.getAttrResId(context, attr); }
    public static int getAttrColor(Context context, int attr) { return AppUtils.getAttrColor(context, attr); }

    public static String getSerialNo(Context context) { return AppUtils.getSerialNo(context); }
    public static String getSerialNumber(Context context) { return AppUtils.getSerialNo(context); }
    public static String getDeviceSerial(Context context) { return AppUtils.getSerialNo(context); }
    public static String getAnalyticsId(Context context) { return AppUtils.getSerialNo(context); }
    public static String getCarSerial(Context context) { return PreferenceStore.getInstance(context).getString("carSerialNo"); }
    public static String getDeviceId(Context context) { return AppUtils.getDeviceId(context); }
    public static int getDeviceType(Context context) { return AppUtils.getDeviceType(context); }
    public static String getLanguage() { return Locale.getDefault().getLanguage(); }
    public static int getConversionType(Context context) { return AppUtils.getMeasureUnit(context); }

    /** Product class of the connector sent with reports: 0 car, 1 heavy duty. */
    public static int getProductType(Context context) {
        String serialNo = AppUtils.getSerialNo(context);
        return !serialNo.isEmpty() && serialNo.equals(PreferenceStore.getInstance(context).getString("heavydutySerialNo")) ? 1 : 0;
    }

    public static String getProductModel(Context context) { return context.getPackageName(); }

    public static String getIccid(Context context) { return AppUtils.getSimIccid(context); }

    /** Reads the SIM ICCID and keeps it for the system identifier report. */
    public static void loadIccid(Context context) {
        String iccid = AppUtils.getSimIccid(context);
        if (!iccid.isEmpty()) PreferenceStore.getInstance(context).putString("iccid", iccid);
    }

    public static void saveWalletAddress(Context context, String address) {
        PreferenceStore.getInstance(context).putString("wallet_address", address);
    }

    /** Web pages take 1 for the dark look and 0 for the light one. */
    public static int getWebThemeMode(int webThemeColor) { return AppUtils.getWebThemeColor(webThemeColor); }

    public static String getVehicleCoverageUrl(Context context) {
        return NetworkUtils.UrlConfig.getUrl("vehicleCoverage3", "");
    }

    public static String formatTime(long millis, String pattern) { return AppUtils.formatTime(millis, pattern); }
    public static String formatFileSize(long bytes) { return AppUtils.formatFileSize(bytes); }
    public static long getFileSize(File file) { return file == null ? 0 : file.isDirectory() ? dirSize(file) : file.length(); }

    private static long dirSize(File dir) {
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) for (File child : children) size += child.isDirectory() ? dirSize(child) : child.length();
        return size;
    }

    public static String formatMileage(Context context, String mileage, boolean withUnit) { return AppUtils.formatMileage(context, mileage, withUnit); }

    /** {number, unit} of a mileage; the unit follows the measure setting when the text has none. */
    public static String[] getMileageValues(Context context, String mileage) {
        String number = mileage == null ? "" : mileage.replaceAll("[^0-9.]", "");
        String unit = AppUtils.parseUnit(mileage);
        if (unit.isEmpty()) unit = AppUtils.getMeasureUnit(context) == 1 ? "mile" : "km";
        return new String[]{number, unit};
    }

    public static Drawable createSelectorDrawable(Context context, boolean primary) { return AppUtils.createButtonBackground(context, primary); }

    public static Drawable getDisabledBackground(Context context) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.LTGRAY);
        return d;
    }

    public static Bitmap createQrCodeBitmap(String content, int width, int height, Bitmap logo) {
        return AppUtils.createQrCode(content, width, height, logo);
    }

    public static void openDocument(Context context, String path, String title) { AppUtils.openFile(context, path); }

    public static void startActivity(Context context, Class<?> target, Intent extras) { AppUtils.startActivity(context, target, extras); }
    public static void launchActivity(Context context, Class<?> target, Intent extras) { AppUtils.startActivity(context, target, extras); }
    public static void openActivity(Context context, Class<?> target, Intent extras) { AppUtils.startActivity(context, target, extras); }
    public static void finishActivity(Context context) { AppUtils.closeActivity(context); }

    /** The first id of a merge list is the package the others were merged into. */
    public static String getMainSoftId(String softPath, String mergeInfo, int areaType) { return AppUtils.getMergedParentId(softPath, mergeInfo, String.valueOf(areaType)); }
    public static String getMainSoftId(String softPath, String mergeInfo, String areaType) { return AppUtils.getMergedParentId(softPath, mergeInfo, areaType); }
    public static List<String> getMergedChildSoftIds(String mergeInfo, String softId) { return AppUtils.getMergedChildIds(mergeInfo, softId); }
    public static boolean isMergedChildSoft(String softId, String mergeInfo) { return AppUtils.isMergedChild(softId, mergeInfo); }

    /** Shows the systems that aren't fitted to the car in the system status list. */
    public static boolean g4(Context context) { return flag("system_not_equipped"); }

    public static boolean isFlagSet(Context context, String scope, String name) { return AppUtils.isFeatureEnabled(context, scope, name); }
    public static boolean isFunctionEnabled(Context context, String scope, String name) { return AppUtils.isFeatureEnabled(context, scope, name); }
    public static boolean isProductIn(String... names) { return AppUtils.isAppType(names); }
    public static boolean isAnyProduct(String... names) { return AppUtils.isAppType(names); }
    public static boolean isMainSerialNo(String serialNo, Context context) { return AppUtils.isDiagSerial(serialNo, context); }

    public static boolean hidesConfigPackageRenewal() { return flag("config_package_renewal"); }
    public static boolean is64BitDevice() { return Build.SUPPORTED_64_BIT_ABIS.length > 0; }
    public static boolean isAdasBasicDevice() { return flag("adas_basic"); }
    public static boolean isAddressLineLayout(Context context) { return flag("address_line"); }
    public static boolean isAidDevice(Context context) { return flag("aid"); }
    public static boolean isAiuiEnabled() { return flag("aiui"); }
    public static boolean isAppInstalled(Context context, String packageName) { return installed(context, packageName); }
    public static boolean isAudatexEnabled(Context context) { return flag("audatex"); }
    public static boolean isBatteryAppVariant() { return flag("battery"); }
    public static boolean isBlackStyleDevice(Context context) { return flag("black"); }
    public static boolean isBlackTabText() { return flag("black_tab_text"); }
    public static boolean isBlackTextTheme() { return flag("black_text"); }
    public static boolean isBoldTabStyle() { return flag("bold_tab"); }
    public static boolean isBrandingHidden() { return flag("branding_hidden"); }
    public static boolean isCheryDevice(Context context) { return flag("chery"); }
    public static boolean isCheryVdsDevice(Context context) { return flag("chery_vds"); }
    public static boolean isChinaVersion() { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChinaVersion(Context context) { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChineseSpeech() { return "zh".equals(Locale.getDefault().getLanguage()); }
    public static boolean isClearDataHidden() { return flag("clear_data_hidden"); }
    public static boolean isContactInfoHidden() { return flag("contact_info_hidden"); }
    public static boolean isDarkTheme(Context context) { return AppUtils.night(context); }
    public static boolean isDealerDevice() { return flag("dealer"); }
    public static boolean isDisplaySettingsRestricted() { return flag("display_settings_restricted"); }
    public static boolean isDomesticEdition() { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isDongleSerialNo(String serialNo, Context context) { return listed("dongle_serial_no", serialNo); }
    public static boolean isEmailHidden(Context context) { return flag("email_hidden"); }
    public static boolean isErrorManagementSupported(Context context, Object object) { return listed("error_management", String.valueOf(object)); }
    public static boolean isEuro2025Style() { return flag("euro2025"); }
    public static boolean isEuro2025Theme() { return flag("euro2025"); }
    public static boolean isEuroLayout(Context context) { return flag("euro"); }
    public static boolean isEuroVersion(Context context) { return flag("euro"); }
    public static boolean isEurope() { return inEurope(); }
    public static boolean isEuropeVersion(Context context) { return inEurope(); }
    public static boolean isFastClick() { return fastClick(800, 0); }
    public static boolean isFastClick(int interval, int id) { return fastClick(interval, id); }
    public static boolean isFastDoubleClick(long interval, int id) { return fastClick(interval, id); }
    public static boolean isFreeUseTimeShown(Context context) { return flag("free_use_time"); }
    public static boolean isHealthReportMode(Context context) { return flag("health_report"); }
    public static boolean isHeavyDutyOnly(Context context) { return flag("heavy_duty_only"); }
    public static boolean isHideTitleLogo(Context context) { return flag("hide_title_logo"); }
    public static boolean isHomeMenuOnly(Context context) { return flag("home_menu_only"); }
    public static boolean isHonorBuild(Context context) { return Build.MANUFACTURER.equalsIgnoreCase("HONOR"); }
    public static boolean isHonorDevice(Context context) { return Build.MANUFACTURER.equalsIgnoreCase("HONOR"); }
    public static boolean isHonorPad(Context context) { return Build.MANUFACTURER.equalsIgnoreCase("HONOR"); }
    public static boolean isHuaweiDevice() { return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI"); }
    public static boolean isInternationalBuild() { return !"CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isInternationalDevice(Context context) { return !"CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isItemClickDisabled() { return fastClick(800, 0); }
    public static boolean isJpCertificateEnabled() { return flag("jp_certificate"); }
    public static boolean isLenovoDevice() { return Build.MANUFACTURER.equalsIgnoreCase("LENOVO"); }
    public static boolean isLightTheme(Context context) { return !AppUtils.night(context); }
    public static boolean isLogoFileRequired(Context context) { return flag("logo_file"); }
    public static boolean isMatco() { return flag("matco"); }
    public static boolean isMm3Device() { return model("MM3"); }
    public static boolean isMultiReportStyle() { return flag("multi_report"); }
    public static boolean isNetworkConnected(Context context) { return AppUtils.networkUp(context); }
    public static boolean isOemBrand(Context context) { return flag("oem"); }
    public static boolean isOemBrandBuild() { return flag("oem"); }
    public static boolean isOemBrandDevice(Context context) { return flag("oem"); }
    public static boolean isOemBrandModel(Context context) { return flag("oem"); }
    public static boolean isOemLogoDevice(Context context) { return flag("oem_logo"); }
    public static boolean isOfflineFeedbackHidden(Context context) { return flag("offline_feedback_hidden"); }
    public static boolean isOnlineOnly(Context context) { return flag("online_only"); }
    public static boolean isPadVariant(Context context) { return flag("pad_variant"); }
    public static boolean isPartnerLogoDevice(Context context) { return flag("partner_logo"); }
    public static boolean isPhoenixDevice(Context context) { return flag("phoenix"); }
    public static boolean isPhoenixSeries(Context context) { return flag("phoenix"); }
    public static boolean isPlainSerialLabel(Context context) { return flag("plain_serial_label"); }
    public static boolean isProPlusModel() { return flag("pro_plus"); }
    public static boolean isProPlusPadModel() { return flag("pro_plus"); }
    public static boolean isRapidCall(long interval) { return fastClick(interval, 0); }
    public static boolean isRedBackStyle(Context context) { return flag("red_back"); }
    public static boolean isRedLogoDevice(Context context) { return flag("red_logo"); }
    public static boolean isRedReportStyle(Context context) { return flag("red_report"); }
    public static boolean isRedTabStyle(Context context) { return flag("red_tab"); }
    public static boolean isRegionLocked(Context context) { return flag("region_locked"); }
    public static boolean isRemoteReportEnabled(Context context) { return flag("remote_report"); }
    public static boolean isResetSupported(Context context) { return flag("reset"); }
    public static boolean isRestrictedDevice(Context context) { return flag("restricted"); }
    public static boolean isRoxieReportSupported(Context context) { return flag("roxie_report"); }
    public static boolean isRrdRegion() { return flag("rrd_region"); }
    public static boolean isSingleAddressField() { return flag("single_address_field"); }
    public static boolean isSingleColumnMode(Context context) { return flag("single_column"); }
    public static boolean isSpeechControlEnabled(Context context) { return flag("speech_control"); }
    public static boolean isSpeechEnabled(Context context) { return flag("speech"); }
    public static boolean isSpeechSupported(Context context) { return flag("speech"); }
    public static boolean isSprinterRed(Context context) { return flag("sprinter_red"); }
    public static boolean isSubSerialNo(String serialNo, Context context) { return listed("sub_serial_no", serialNo); }
    public static boolean isSubtitleHidden(Context context) { return flag("subtitle_hidden"); }
    public static boolean isSupportIconFilter(Context context) { return flag("support_icon_filter"); }
    public static boolean isTablet(Context context) { return AppUtils.smallestWidth(context) >= 600; }
    public static boolean isLandscape(Context context) { return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE; }
    public static boolean fileExists(String path) { return StorageUtils.exists(path); }
    public static boolean isTesterHidden() { return flag("tester_hidden"); }
    public static boolean isUkVersion() { return "GB".equals(Locale.getDefault().getCountry()); }
    public static boolean isUsaVersion(Context context) { return "US".equals(Locale.getDefault().getCountry()); }
    public static boolean isValidSerialNo(String serialNo, Context context) { return listed("valid_serial_no", serialNo); }
    public static boolean isVsp600(Context context) { return model("VSP600"); }
    public static boolean isX613Supported(Context context) { return model("X613"); }
    public static boolean needLogin(Context context) { return flag("login"); }
    public static boolean needsFreeTimeCheck() { return flag("free_time_check"); }
    public static boolean needsUserInfoCheck(Context context) { return flag("user_info_check"); }
    public static boolean shouldClearThirdPartyData(Context context) { return flag("clear_third_party_data"); }
    public static boolean shouldShrinkItemHeight() { return flag("shrink_item_height"); }
    public static boolean supportsWindowPercent() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; }
    public static boolean useGrayBackground(Context context) { return flag("gray_background"); }
    public static boolean useHvToolTitles() { return flag("hv_tool_titles"); }
    public static boolean useLargeMenuTitle(Context context) { return flag("large_menu_title"); }
    public static boolean useNarrowSpacing(Context context) { return flag("narrow_spacing"); }
    public static boolean useNewCarIconBackground() { return flag("new_car_icon_background"); }
    public static boolean usePhoneAccount(Context context) { return flag("phone_account"); }
    public static boolean useRedGuideTitle(Context context) { return flag("red_guide_title"); }
    public static boolean useSystemTypeface(Context context) { return flag("system_typeface"); }
    public static boolean useWhiteMenuTitle(Context context) { return flag("white_menu_title"); }
    public static boolean usesStockGallery() { return flag("stock_gallery"); }
}
