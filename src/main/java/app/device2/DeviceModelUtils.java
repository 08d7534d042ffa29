package app.device2;

import com.renvenix.x431pro.utils.AppUtils;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.StorageUtils;

import java.util.Locale;

import files.FileUtils2;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * Stand-in for the app's device-model helper: which hardware model, screen and edition the app
 * runs on (edition switches are "feature_*" preferences, off in the base edition), language ids,
 * and small file and browser helpers.
 */
public final class DeviceModelUtils {

    private DeviceModelUtils() {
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

    /** Language id the servers use: "1002" Chinese, "1001" English and every other language. */
    private static String langId() {
        return "zh".equals(Locale.getDefault().getLanguage()) ? "1002" : "1001";
    }

    public static String getLanId() { return langId(); }
    public static String getLanguageId() { return langId(); }
    public static String getLanguageCode() { return langId(); }
    public static String getModelCode() { return langId(); }
    public static String getModelId() { return langId(); }
    public static String getThemeCode() { return langId(); }
    public static String getAppId() { return langId(); }

    public static String getDeviceModel() { return Build.MODEL; }
    public static String getModelName() { return Build.MODEL; }

    /** Product type of the app edition, as sent to the servers. */
    public static String getProductType() { return PreferenceStore.getInstance(app()).getString("productType"); }
    public static String getAppType() { return PreferenceStore.getInstance(app()).getString("apk_soft_name"); }

    /** Market the device was made for ("1" DE, "4" FR, "5" ES, "1003" IT), "" for none. */
    public static String getFactoryCode() { return PreferenceStore.getInstance(app()).getString("factory_code"); }

    /** {user id, token} of the signed-in user for the soft info service. */
    public static String[] getDeviceCredentials() {
        PreferenceStore store = PreferenceStore.getInstance(app());
        return new String[]{store.getString("user_id"), store.getString("token")};
    }

    /** A connector is set up when a serial number is stored. */
    public static boolean checkDevice(Context context) {
        return !TextUtils.isEmpty(PreferenceStore.getInstance(context).getString("serialNo"));
    }

    public static void clearCache() { FileUtils2.deleteFiles(StorageUtils.getCacheDir()); }

    public static void recordMenuClick(Context context, int menuId) {
        PreferenceStore.getInstance(context).putInt("last_menu_click", menuId);
    }

    public static void saveSelectedItem(Context context, int itemId) {
        PreferenceStore.getInstance(context).putInt("selected_home_item", itemId);
    }

    public static void applyCustomizedTitle(Context context, int titleRes) {
        PreferenceStore.getInstance(context).putString("customized_title", context.getString(titleRes));
    }

    public static void showMessage(Context context, int textRes) { ToastUtils.show(context, textRes); }

    public static void showIdentifixTips(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.solera_identifix)
                .setMessage(R.string.solera_identifix)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceStore.getInstance(activity).putString("show_identifix_tips", "0");
                    }
                })
                .show();
    }

    public static void openUri(Context context, Uri uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, R.string.browser_error);
        }
    }

    public static void openBrowser(Context context, Uri uri) { openUri(context, uri); }
    public static void openUrl(Context context, Uri uri) { openUri(context, uri); }
    public static void openUrl(Context context, String url) { openUri(context, Uri.parse(url)); }
    public static void openRepairInfo(Context context, String url) { openUri(context, Uri.parse(url)); }

    public static boolean writeFile(String path, String text) { return FileUtils2.writeText(text, path, true); }
    public static boolean writeToFile(String path, String text) { return FileUtils2.writeText(text, path, true); }
    public static boolean saveToFile(String path, String text) { return FileUtils2.writeText(text, path, true); }

    public static boolean canRequest(Context context) { return flag("request"); }
    public static boolean hasDiagnosticOption() { return flag("diagnostic_option"); }
    public static boolean hasNetwork(Context context) { return AppUtils.networkUp(context); }
    public static boolean hasProductManual() { return flag("product_manual"); }
    public static boolean hasWideLayout() { return AppUtils.wide(app()); }
    public static boolean hideListDivider() { return flag("hide_list_divider"); }
    public static boolean is605Device() { return model("605"); }
    public static boolean is8505Device() { return model("8505"); }
    public static boolean isActivityFinishing(Context context) { return !(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed(); }
    public static boolean isAutoUpgrade() { return flag("auto_upgrade"); }
    public static boolean isBackupHidden() { return flag("backup_hidden"); }
    public static boolean isBlackTitlePad() { return flag("black_title"); }
    public static boolean isBluetoothModel() { return flag("bluetooth"); }
    public static boolean isBoldTextStyle() { return flag("bold_text"); }
    public static boolean isBoundSerialRequired(Context context) { return flag("bound_serial"); }
    public static boolean isBrandSiteModel() { return flag("brand_site"); }
    public static boolean isBskDevice() { return flag("bsk"); }
    public static boolean isCenteredTitleDevice() { return flag("centered_title"); }
    public static boolean isChinaRegion() { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isChineseLanguage() { return "zh".equals(Locale.getDefault().getLanguage()); }
    public static boolean isCodeAuroraDevice() { return Build.HARDWARE.toLowerCase(Locale.ROOT).startsWith("qcom"); }
    public static boolean isCodingDevice() { return flag("coding"); }
    public static boolean isColorThemeDisabled() { return flag("color_theme_disabled"); }
    public static boolean isCompactDevice() { return flag("compact"); }
    public static boolean isCompactGridModel() { return flag("compact_grid"); }
    public static boolean isCompactLayout(Context context) { return flag("compact"); }
    public static boolean isCompactModel() { return flag("compact"); }
    public static boolean isCompactTextModel() { return flag("compact_text"); }
    public static boolean isCustomSizeModel() { return flag("custom_size"); }
    public static boolean isDarkMode() { return AppUtils.night(app()); }
    public static boolean isDarkStyle() { return AppUtils.night(app()); }
    public static boolean isDarkTheme() { return AppUtils.night(app()); }
    public static boolean isDarkTheme(Context context) { return AppUtils.night(context); }
    public static boolean isDarkThemeModel() { return flag("dark"); }
    public static boolean isDomesticModel() { return "CN".equals(Locale.getDefault().getCountry()); }
    public static boolean isEcoDevice() { return flag("eco"); }
    public static boolean isEmbeddedDevice() { return flag("embedded"); }
    public static boolean isEndoscopeModel() { return flag("endoscope"); }
    public static boolean isEt3550() { return model("ET3550"); }
    public static boolean isEt9150() { return model("ET9150"); }
    public static boolean isEtDevice() { return model("ET"); }
    public static boolean isEtModel() { return model("ET"); }
    public static boolean isEtSeries() { return model("ET"); }
    public static boolean isEuroModel() { return flag("euro"); }
    public static boolean isEuroObdDevice() { return flag("euro_obd"); }
    public static boolean isFieldDownloadDevice() { return flag("field_download"); }
    public static boolean isFixedHeightModel() { return flag("fixed_height"); }
    public static boolean isFoldPad() { return flag("fold"); }
    public static boolean isFullPackDevice() { return flag("full_pack"); }
    public static boolean isFuzzyMatch() { return flag("fuzzy_match"); }
    public static boolean isFuzzySearch() { return flag("fuzzy_search"); }
    public static boolean isGoogleAppModel() { return flag("google"); }
    public static boolean isGoogleFilesModel() { return flag("google_files"); }
    public static boolean isHkModel() { return model("HK"); }
    public static boolean isHkTablet() { return model("HK"); }
    public static boolean isHomeTitleShown() { return flag("home_title"); }
    public static boolean isHuaweiModel() { return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI"); }
    public static boolean isIdentifixEnabled() { return flag("identifix"); }
    public static boolean isKeyMatchingDevice() { return flag("key_matching"); }
    public static boolean isLandscapeDevice() { return AppUtils.landscape(app()); }
    public static boolean isLargeScreen() { return AppUtils.smallestWidth(app()) >= 720; }
    public static boolean isLargeScreen(Context context) { return AppUtils.smallestWidth(context) >= 720; }
    public static boolean isLegacyModel() { return flag("legacy"); }
    public static boolean isLightTheme(Context context) { return !AppUtils.night(context); }
    public static boolean isLightThemeModel() { return flag("light"); }
    public static boolean isLiteVersion() { return flag("lite"); }
    public static boolean isLocalModel(Context context) { return flag("local"); }
    public static boolean isMacto() { return flag("macto"); }
    public static boolean isMatco() { return flag("matco"); }
    public static boolean isMaterialTabStyle() { return flag("material_tab"); }
    public static boolean isMaxModel() { return flag("max"); }
    public static boolean isModel8505F() { return model("8505F"); }
    public static boolean isModelV1() { return flag("model_v1"); }
    public static boolean isModelV2() { return flag("model_v2"); }
    public static boolean isMultiWindowDevice() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; }
    public static boolean isNarrowModel() { return flag("narrow"); }
    public static boolean isNarrowScreen() { return AppUtils.smallestWidth(app()) < 600; }
    public static boolean isNetworkAvailable(Context context) { return AppUtils.networkUp(context); }
    public static boolean isNetworkConnected(Context context) { return AppUtils.networkUp(context); }
    public static boolean isNewHomeLayout(Context context) { return flag("new_home"); }
    public static boolean isNewMatcoStyle() { return flag("new_matco"); }
    public static boolean isNewModel() { return flag("new"); }
    public static boolean isNewUi2023(Context context) { return flag("new_ui2023"); }
    public static boolean isNewUiDevice() { return flag("new_ui"); }
    public static boolean isNewUiDevice(Context context) { return flag("new_ui"); }
    public static boolean isOemEdition() { return flag("oem"); }
    public static boolean isOnlineSupportEnabled(Context context) { return flag("online_support"); }
    public static boolean isPad(Context context) { return AppUtils.smallestWidth(context) >= 600; }
    public static boolean isPadModel() { return AppUtils.smallestWidth(app()) >= 600; }
    public static boolean isPaddedModel() { return flag("padded"); }
    public static boolean isPadvDevice() { return flag("padv"); }
    public static boolean isPatentDevice() { return flag("patent"); }
    public static boolean isPhone() { return AppUtils.smallestWidth(app()) < 600; }
    public static boolean isPro3sDevice() { return flag("pro3s"); }
    public static boolean isPro3sV1Device() { return flag("pro3s_v1"); }
    public static boolean isProDevice() { return flag("pro"); }
    public static boolean isRemoteToolDevice() { return flag("remote_tool"); }
    public static boolean isRestrictedModel() { return flag("restricted"); }
    public static boolean isRoxieHidden() { return flag("roxie_hidden"); }
    public static boolean isSimpleMode() { return flag("simple"); }
    public static boolean isSmallScreen() { return AppUtils.smallestWidth(app()) < 600; }
    public static boolean isSmallScreenModel() { return AppUtils.smallestWidth(app()) < 600; }
    public static boolean isSmartboxDevice() { return flag("smartbox"); }
    public static boolean isSnapdragonModel() { return Build.HARDWARE.toLowerCase(Locale.ROOT).startsWith("qcom"); }
    public static boolean isSpecialDevice() { return flag("special"); }
    public static boolean isSpecialModel() { return flag("special"); }
    public static boolean isSquareIconModel() { return flag("square_icon"); }
    public static boolean isSt10Device() { return model("ST10"); }
    public static boolean isSt10Style() { return model("ST10"); }
    public static boolean isStandardDevice() { return flag("standard"); }
    public static boolean isStockCameraModel() { return flag("stock_camera"); }
    public static boolean isStockSettingsModel() { return flag("stock_settings"); }
    public static boolean isSupported(Context context) { return flag("supported"); }
    public static boolean isSystemOtaSupported() { return flag("system_ota"); }
    public static boolean isTablet() { return AppUtils.smallestWidth(app()) >= 600; }
    public static boolean isTabletDevice(Context context) { return AppUtils.smallestWidth(context) >= 600; }
    public static boolean isTabletModel() { return AppUtils.smallestWidth(app()) >= 600; }
    public static boolean isTabletModel(Context context) { return AppUtils.smallestWidth(context) >= 600; }
    public static boolean isTallModel() { return flag("tall"); }
    public static boolean isTenInchDevice() { return AppUtils.smallestWidth(app()) >= 720; }
    public static boolean isThemeBackgroundDevice() { return flag("theme_background"); }
    public static boolean isTitleDisabled(Context context) { return flag("title_disabled"); }
    public static boolean isTitleFixed(Context context) { return flag("title_fixed"); }
    public static boolean isTitleSizeAdaptive() { return flag("title_size_adaptive"); }
    public static boolean isToolboxTipEnabled() { return flag("toolbox_tip"); }
    public static boolean isTorqueDevice() { return flag("torque"); }
    public static boolean isTorqueDevice(Context context) { return flag("torque"); }
    public static boolean isTpmsDevice() { return flag("tpms"); }
    public static boolean isTransparentBackgroundModel(Context context) { return flag("transparent_background"); }
    public static boolean isUploadEnabled(Context context) { return flag("upload"); }
    public static boolean isUsbCameraModel() { return flag("usb_camera"); }
    public static boolean isUvcCameraModel() { return flag("uvc_camera"); }
    public static boolean isVerticalCenterModel() { return flag("vertical_center"); }
    public static boolean isWhiteTextStyle(Context context) { return flag("white_text"); }
    public static boolean isWideModel() { return AppUtils.wide(app()); }
    public static boolean isWideScreen() { return AppUtils.wide(app()); }
    public static boolean isWideScreenModel() { return AppUtils.wide(app()); }
    public static boolean isWideScreenPadModel() { return flag("wide_screen"); }
    public static boolean isX304Device() { return model("X304"); }
    public static boolean isX304fDevice() { return model("X304F"); }
    public static boolean isX613Model() { return model("X613"); }
    public static boolean needsThirdPartyLogin(Context context) { return flag("third_party_login"); }
    public static boolean shouldCenterTabs(Context context) { return flag("center_tabs"); }
    public static boolean supportsAds(Context context) { return flag("ads"); }
    public static boolean supportsMultiWindow() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; }
    public static boolean useChinesePunctuation() { return "zh".equals(Locale.getDefault().getLanguage()); }
    public static boolean useSmallTitle() { return flag("small_title"); }
    public static boolean useWhiteButtonText() { return flag("white_button_text"); }
}
