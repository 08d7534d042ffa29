/*
 * Builds, merges and orders the list of updatable software packages for a device serial number,
 * and styles the three tab views that filter that list. fetchSoftList queries the server through
 * the ServiceClient held in cache. It turns each returned version entry into a SoftItem with its
 * recorded local version from configHelper, expiry flags and download URL, and stores the list
 * back on the VelreVoSource it returns. collectSoftList merges such results into a shared list and
 * counts down a latch, so several fetches can run before sortSoftList applies a collator name pass
 * and a chain of stable comparator sorts. getLocalVersion finds what is installed on the device,
 * using the package manager or version files under the serial number's data and software folders.
 */
package app.softupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.velrevo.ServiceClient;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SoftIdMatcher;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.model.software.CarDivisionSoft;
import app.model.software.LocalSoftInfo;
import app.model.software.SoftItem;

import app.rentebex.SoftDatabase;

import app.locale.LocaleUtils;

import app.util2.CoreUtils;

import app.device2.DeviceModelUtils;

import ad.BroadcastSender;
import softsource.VelreVoSource;
import softsource.SoftVersionInfo;
import prefs.PreferenceStore;
import app.http.RequestException;
import toast.ToastUtils;
import app.ini.IniReader;
import tpms.TpmsPathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

public final class SoftwareListManager {
    /**
     * Store of recorded versions; fetchSoftList reads each package's last known local version from
     * it by serial number, ID and language code.
     */
    public SoftDatabase configHelper;
    /**
     * Used for resources, package-manager lookups, preferences and the storage paths built for
     * each serial number.
     */
    public Context context;
    /**
     * Server client created in the constructor; fetchSoftList sends both query variants through
     * it, and getCache returns the same instance.
     */
    public ServiceClient cache;
    /**
     * Written only by saveSoftList; it is null until the first save, or after saving null.
     */
    public List<SoftItem> savedSoftList;

    /**
     * The ServiceClient is built here from the same context, so each manager owns a separate
     * client.
     */
    public SoftwareListManager(Context context, SoftDatabase configHelper2) {
        this.context = context;
        this.configHelper = configHelper2;
        this.cache = new ServiceClient(context);
    }

    /**
     * Highlights one of three tab views inside linearLayout. Index 0 is the leftmost tab: the
     * expired tab when it is visible, and the new-session tab otherwise. Index 1 selects the
     * new-session tab, and any other value selects the previous-sessions tab. One of three styling
     * schemes is chosen in this order: new-UI devices mark the selection with bold text,
     * GDApplication.isThrottle builds use black and white text, and all others use theme shade
     * colours with pressed backgrounds.
     */
    public final void updateTabButtons(int selectedTab, LinearLayout linearLayout) {
        TextView newSessionView = (TextView) linearLayout.findViewById(R.id.new_session);
        // The expired tab may be hidden, and its visibility decides which tab sits in the left
        // slot and gets the left background.
        TextView expiredView = (TextView) linearLayout.findViewById(R.id.expired);
        TextView previousView = (TextView) linearLayout.findViewById(R.id.pervious_sessions);
        // In this scheme only backgrounds and typefaces change; text colours and padding are left
        // as they were.
        if (DeviceModelUtils.isNewUiDevice()) {
            if (selectedTab == 0) {
                // getVisibility() of 0 is View.VISIBLE. A shown expired tab takes the left slot,
                // so index 0 highlights it and the new-session tab loses its bold text.
                if (expiredView.getVisibility() == 0) {
                    expiredView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left));
                    newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
                    expiredView.setTypeface(Typeface.DEFAULT_BOLD);
                    newSessionView.setTypeface(Typeface.DEFAULT);
                } else {
                    newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left));
                    newSessionView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                previousView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
                previousView.setTypeface(Typeface.DEFAULT);
            } else if (1 == selectedTab) {
                if (expiredView.getVisibility() == 0) {
                    expiredView.setTypeface(Typeface.DEFAULT);
                    newSessionView.setTypeface(Typeface.DEFAULT_BOLD);
                    previousView.setTypeface(Typeface.DEFAULT);
                    expiredView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
                } else {
                    expiredView.setTypeface(Typeface.DEFAULT);
                    newSessionView.setTypeface(Typeface.DEFAULT_BOLD);
                    previousView.setTypeface(Typeface.DEFAULT);
                }
                newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left));
                previousView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
            } else {
                expiredView.setTypeface(Typeface.DEFAULT);
                newSessionView.setTypeface(Typeface.DEFAULT);
                previousView.setTypeface(Typeface.DEFAULT_BOLD);
                expiredView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
                newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
                previousView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left));
            }
        } else {
            // Throttle scheme: the selected tab gets black text and the others white, with the
            // theme's normal text colour for a leftmost new-session tab.
            if (GDApplication.isThrottle) {
                int textColor;
                if (selectedTab == 0) {
                    if (expiredView.getVisibility() == 0) {
                        expiredView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left));
                        android.os.TokenNameMapper.setTextColorRes(this.context, com.calleza.cybersdk.R.color.black, expiredView);
                        newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
                        // With the expired tab holding the highlight, the new-session tab is
                        // unselected and gets white text.
                        textColor = this.context.getResources().getColor(com.calleza.cybersdk.R.color.white);
                    } else {
                        newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left));
                        // With the expired tab hidden, the selected new-session tab uses the
                        // theme's normal text colour rather than black.
                        textColor = AppUtils.resolveThemeColor(this.context, R.attr.setting_normal_text_color);
                    }
                    newSessionView.setTextColor(textColor);
                    previousView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
                    textColor = this.context.getResources().getColor(com.calleza.cybersdk.R.color.white);
                } else if (selectedTab != 1) {
                    expiredView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
                    android.os.TokenNameMapper.setTextColorRes(this.context, com.calleza.cybersdk.R.color.white, expiredView);
                    newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left_pressed));
                    android.os.TokenNameMapper.setTextColorRes(this.context, com.calleza.cybersdk.R.color.white, newSessionView);
                    previousView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right));
                    textColor = this.context.getResources().getColor(com.calleza.cybersdk.R.color.black);
                } else {
                    // The expired tab is recoloured here only when it is visible; a hidden one
                    // keeps whatever it had.
                    if (expiredView.getVisibility() == 0) {
                        expiredView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
                        android.os.TokenNameMapper.setTextColorRes(this.context, com.calleza.cybersdk.R.color.white, expiredView);
                    }
                    newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left));
                    textColor = this.context.getResources().getColor(com.calleza.cybersdk.R.color.black);
                    newSessionView.setTextColor(textColor);
                    previousView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
                    textColor = this.context.getResources().getColor(com.calleza.cybersdk.R.color.white);
                }
                // textColor holds the value each branch assigned last, which is the
                // previous-sessions tab's colour: black only when that tab is selected.
                previousView.setTextColor(textColor);
                // Night mode overrides every colour set above and turns all three texts black, so
                // it must stay after the branches that colour them.
                if (AppUtils.isNightMode()) {
                    android.os.TokenNameMapper.setTextColorRes(this.context, com.calleza.cybersdk.R.color.black, expiredView);
                    android.os.TokenNameMapper.setTextColorRes(this.context, com.calleza.cybersdk.R.color.black, newSessionView);
                    textColor = this.context.getResources().getColor(com.calleza.cybersdk.R.color.black);
                    previousView.setTextColor(textColor);
                }
            } else {
                // Default scheme: unselected text is black, or tabhost_no_check when
                // GDApplication.isTabhostNoCheck is set, and the selected tab gets the theme's
                // shade font colour with a pressed background.
                int normalColor = this.context.getResources().getColor(com.calleza.cybersdk.R.color.black);
                View defaultView = NetworkUtils.defaultView;
                if (GDApplication.isTabhostNoCheck) {
                    normalColor = this.context.getResources().getColor(R.color.tabhost_no_check);
                }
                // A visible expired tab pushes the new-session tab into the middle, hence the mid
                // backgrounds; when hidden, the new-session tab takes the left background instead.
                if (selectedTab == 0) {
                    if (expiredView.getVisibility() == 0) {
                        expiredView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left_pressed));
                        expiredView.setTextColor(this.context.getResources().getColor(AppUtils.resolveThemeAttr(this.context, R.attr.matco_theme_shade_font_color)));
                        newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_mid));
                        newSessionView.setTextColor(normalColor);
                    } else {
                        newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left_pressed));
                        newSessionView.setTextColor(this.context.getResources().getColor(AppUtils.resolveThemeAttr(this.context, R.attr.matco_theme_shade_font_color)));
                    }
                    previousView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right));
                    previousView.setTextColor(normalColor);
                } else if (1 == selectedTab) {
                    if (expiredView.getVisibility() == 0) {
                        expiredView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left));
                        expiredView.setTextColor(normalColor);
                        newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_mid_pressed));
                    } else {
                        newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left_pressed));
                    }
                    newSessionView.setTextColor(this.context.getResources().getColor(AppUtils.resolveThemeAttr(this.context, R.attr.matco_theme_shade_font_color)));
                    previousView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right));
                    previousView.setTextColor(normalColor);
                } else {
                    if (expiredView.getVisibility() == 0) {
                        expiredView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left));
                        expiredView.setTextColor(normalColor);
                        newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_mid));
                    } else {
                        newSessionView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_left));
                    }
                    newSessionView.setTextColor(normalColor);
                    previousView.setBackgroundResource(AppUtils.resolveThemeAttr(this.context, R.attr.diag_module_top_button_right_pressed));
                    previousView.setTextColor(this.context.getResources().getColor(AppUtils.resolveThemeAttr(this.context, R.attr.matco_theme_shade_font_color)));
                }
            }
            // Cleared after the backgrounds are set, because setting a background drawable can
            // apply that drawable's own padding; expiredView's padding is not reset.
            newSessionView.setPadding(0, 0, 0, 0);
            previousView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Returns the installed version of the package a SoftItem stands for, usually with a leading
     * V, or null when the item cannot be mapped or nothing is installed. A non-empty
     * pubRenteBexName is used directly as the Android package name. Otherwise the ID goes through
     * a fixed chain of checks where the first match wins. The chain ends in a package-manager
     * lookup, a version-file read for the serial number, or a direct return.
     */
    public final String getLocalVersion(SoftItem softItem, String serialNo) {
        String packageName;
        String renteBexID = softItem.getRenteBexID();
        String pubRenteBexName = softItem.getPubRenteBexName();
        // Without an ID the method returns null even when pubRenteBexName is set.
        if (renteBexID == null) {
            return null;
        }
        if (StringUtils.isEmptyStr(pubRenteBexName)) {
            // The main application reports this app's own package version, except for two device
            // and ID pairs that map to a separate package.
            if (SoftIdMatcher.isMainAppSoft(renteBexID)) {
                if ((AppUtils.isPadiiiPlus(this.context) && "X431_PADIII_PLUS_JY_APP".equalsIgnoreCase(renteBexID)) || (AppUtils.isPadvLinkEed(this.context) && "X431_PADV_LINK_EED3_STU_APP".equalsIgnoreCase(renteBexID))) {
                    packageName = "com.renvenix.x431.netteach";
                } else {
                    packageName = this.context.getPackageName();
                }
            } else if (SoftIdMatcher.isCanToolsSoft(renteBexID)) {
                // These two CAN-tool IDs keep DOWNLOAD.ini under an extra DOWNLOADCANTOOLS folder
                // of the serial number's data path. Other CAN tools use the plain Diagnostic
                // folder, and the ReadVIN ID reads DOWNLOAD_VIN.ini next to it.
                if (renteBexID.equalsIgnoreCase("Download_Smartlink_CANTool") || renteBexID.equalsIgnoreCase("DOWNLOADBIN_Smartlink_Remote_V4")) {
                    return readVersionFile(StorageUtils.getDataPath(this.context, serialNo) + "DOWNLOADCANTOOLS/Diagnostic/Configure/Download/DOWNLOAD.ini");
                }
                String concat = android.os.StringConcatHelper.concat(StorageUtils.getDataPath(this.context, serialNo), "Diagnostic/Configure/Download/DOWNLOAD.ini");
                if ("DOWNLOADBIN_Smartlink4_ReadVIN".equals(renteBexID)) {
                    concat = StorageUtils.getDataPath(this.context, serialNo) + "Diagnostic/Configure/Download/DOWNLOAD_VIN.ini";
                }
                return readVersionFile(concat);
            } else if (renteBexID.toUpperCase().contains("TPMSDOWNLOADBIN")) {
                return TpmsPathUtils.getTpmsPath(GDApplication.appContext, serialNo);
            } else if (SoftIdMatcher.isBatterySoft(renteBexID)) {
                packageName = "com.renvenix.batterytest";
            } else if (SoftIdMatcher.isSensorSoft(renteBexID)) {
                packageName = "com.renvenix.sensor";
            } else if (SoftIdMatcher.isOscilloscopeSoft(renteBexID) || SoftIdMatcher.isScopeSoft(renteBexID)) {
                packageName = "com.renvenix.oscilloscope";
            } else if (SoftIdMatcher.isGoloSoft(renteBexID)) {
                packageName = "com.renvenix.golo3.seller.oversea.pro";
            } else if (renteBexID.equalsIgnoreCase("DiagBaseService_App")) {
                packageName = "com.renvenix.DiagBaseService";
            } else if (renteBexID.equalsIgnoreCase("LICENSEPLATE_RECOGNITION_APP")) {
                packageName = "com.renvenix.x431pro.scanner";
            } else if (renteBexID.equalsIgnoreCase("SystemOTAApp")) {
                packageName = "com.renvenix.otaupgrade";
            } else if (renteBexID.equalsIgnoreCase("PADV_SystemOTAApp")) {
                packageName = "com.renvenix.otaupgrade.PADV";
            } else if (renteBexID.equalsIgnoreCase("DPULinkManagerServices")) {
                packageName = "com.renvenix.dpulinkmanager";
            } else if (renteBexID.equalsIgnoreCase("VIN_RECOGNITION_APP")) {
                packageName = "com.renvenix.x431pro.scanner.vin";
            } else if (renteBexID.equalsIgnoreCase("APP_ETHERNETSERVICE_PADIII")) {
                packageName = "com.renvenix.ethernetservice";
            } else if (renteBexID.equalsIgnoreCase("Icarzoo_App")) {
                packageName = "com.icarzoo";
            } else if (renteBexID.equalsIgnoreCase("Smartbox3_System_Update_File") || renteBexID.equalsIgnoreCase("Smartbox3_System_Update_File_Station") || renteBexID.equalsIgnoreCase("Smartbox3_Software_Update_File") || renteBexID.equalsIgnoreCase("Smartbox3_Software_Update_File_Station") || renteBexID.equalsIgnoreCase("SmartLink_C_System_APP") || renteBexID.equalsIgnoreCase("SmartLink_C_APP") || NetworkUtils.isSmartboxSoft(renteBexID) || NetworkUtils.isSmartlinkSoft(renteBexID) || !StringUtils.isEmptyStr(softItem.getCatalog()) || "9".equals(softItem.getPubSoftType()) || "10".equals(softItem.getPubSoftType())) {
                // System packages keep their version in system/<name>/update/system.ini
                String systemName = "Smartbox3_Software_Update_File";
                // The condition that leads here also catches any item with a non-empty catalog or
                // a pubSoftType of 9 or 10. Such items read system.ini even when their ID matches
                // a later package branch. Station and SmartLink C system IDs are renamed first so
                // they share the folder of their base package.
                if (renteBexID.equalsIgnoreCase("Smartbox3_System_Update_File_Station")) {
                    renteBexID = "Smartbox3_System_Update_File";
                } else if (renteBexID.equalsIgnoreCase("SmartLink_C_System_APP")) {
                    renteBexID = "SmartLinkC_System_Update_File";
                }
                // Smartbox3_Software_Update_File_Station keeps the default folder name. For
                // example, SmartLink_C_APP becomes SmartLinkC_App_Update_File, and other IDs use
                // their own (possibly renamed) value, before the NetworkUtils renaming below.
                if (!renteBexID.equalsIgnoreCase("Smartbox3_Software_Update_File_Station")) {
                    if (renteBexID.equalsIgnoreCase("SmartLink_C_APP")) {
                        systemName = "SmartLinkC_App_Update_File";
                    } else {
                        systemName = renteBexID;
                    }
                }
                if (NetworkUtils.isSmartlinkSoft(systemName)) {
                    systemName = NetworkUtils.toSmartlinkName(systemName);
                } else if (NetworkUtils.isSmartboxSoft(systemName)) {
                    systemName = NetworkUtils.toSmartboxName(systemName);
                }
                // A non-empty catalog replaces every folder name chosen above.
                if (!StringUtils.isEmptyStr(softItem.getCatalog())) {
                    systemName = softItem.getCatalog();
                }
                Context appContext = this.context;
                String[] stringArray = AppUtils.stringArray;
                // The file sits at the serial number's soft root, then
                // system/<systemName>/update/system.ini, and is read as a sectioned ini through
                // IniReader rather than as Properties.
                String filePath = android.os.ViewHelper.concatThree(StorageUtils.getSoftRootPath(appContext, serialNo) + "system/", systemName, "/update/system.ini");
                CoreUtils.logDebug("kvd", android.os.StringConcatHelper.concat("getSystemFileVersion.filePath=", filePath));
                File file = new File(filePath);
                String emptyVersion = "V00.00";
                String version;
                // A missing file counts as V00.00, which turns into an empty result below.
                if (!file.exists() || !file.isFile()) {
                    version = emptyVersion;
                } else {
                    CoreUtils.logDebug("kvd", "getSystemFileVersion file exist.");
                    IniReader iniReader = new IniReader(file);
                    Object value;
                    // SmartLink C devices keep the version under a separate key in the Info
                    // section; the lower-case-c spelling is tried first, then the other.
                    if (BroadcastSender.isSmartlinkC(appContext, serialNo)) {
                        value = iniReader.getValue("Info", "Smartlinkc_Version", null);
                        if (value == null) {
                            value = iniReader.getValue("Info", "SmartlinkC_Version", null);
                        }
                    } else {
                        value = iniReader.getValue("Info", "Version", null);
                    }
                    if (value != null) {
                        version = String.valueOf(value);
                        // Adds V when the value lacks it, so 3.02 becomes V3.02; an empty value
                        // stays empty.
                        if (version.length() > 0 && version.charAt(0) != 'V' && version.charAt(0) != 'v') {
                            version = android.os.StringConcatHelper.concat("V", version);
                        }
                    } else {
                        version = emptyVersion;
                    }
                }
                // V00.00 in any letter case, whether read or defaulted, becomes an empty string,
                // so this branch returns "" rather than null for an absent or zero version.
                String result = !TextUtils.isEmpty(version) && version.compareToIgnoreCase(emptyVersion) == 0 ? "" : version;
                CoreUtils.logDebug("kvd", android.os.JsonHelper.concatFour("getSystemFileVersion serialNo=", serialNo, ",version=", result));
                return result;
            } else if (renteBexID.equalsIgnoreCase("RENVENIX_SCANNER_TOOLS_APP")) {
                packageName = "com.renvenix.x431pro.scanner.tools";
            } else if (renteBexID.equalsIgnoreCase("ENDOSCOPE_APP") || renteBexID.equalsIgnoreCase("ENDOSCOPE_Android15_APP")) {
                packageName = "com.renvenix.uvccamera";
            } else if (renteBexID.equalsIgnoreCase("BATTERY_APP")) {
                packageName = "com.renvenix.battery";
            } else if (renteBexID.equalsIgnoreCase("Screencast_Application")) {
                packageName = "com.renvenix.x431pro.tools.screencast";
            } else if (renteBexID.equalsIgnoreCase("Filemanager_Application")) {
                packageName = "com.renvenix.x431pro.tools.filemanager";
            } else if (renteBexID.startsWith("X431PRO3S_RESOURCE") || renteBexID.startsWith("X431PRO3S_V2_RESOURCE")) {
                packageName = "com.renvenix.x431pro.skin";
            } else if (renteBexID.equalsIgnoreCase("Red_Tools")) {
                packageName = "holdings.red.app.reserved2";
            } else if (renteBexID.equalsIgnoreCase("S2_1_Sensorbox_APP")) {
                packageName = "com.renvenix.signal";
            } else if (renteBexID.equalsIgnoreCase("O2_1_Oscilloscope_APP") || renteBexID.equalsIgnoreCase("Oscilloscope_O2_1_Maximus_4") || renteBexID.equalsIgnoreCase("O2_1_Oscilloscope_Padvii_APP") || renteBexID.equalsIgnoreCase("O2_1_PRO_APP")) {
                // Returns straight from the lookup, with the same outcome as setting packageName
                // and reaching the common lookup at the end.
                return getInstalledVersion("com.micsig.tbook.tbookscope");
            } else if (renteBexID.equalsIgnoreCase("BST_360_APP") || renteBexID.equalsIgnoreCase("Maxbattery_APP") || renteBexID.equalsIgnoreCase("MATCO_MAXBATTERY_V2_APP")) {
                return getInstalledVersion("com.renvenix.bst360");
            } else if (renteBexID.equalsIgnoreCase("ET2900_APP")) {
                packageName = "com.mactools.ET2900";
            } else if (renteBexID.equalsIgnoreCase("BTMobilePros_TOPDON")) {
                packageName = "com.topdon.btmobile.pros";
            } else if (renteBexID.equalsIgnoreCase("CURRENTCLAMP_APP")) {
                packageName = "com.renvenix.currentclamp";
            } else if (renteBexID.equalsIgnoreCase("MULTIMETER_NEWENERGY_APP") || renteBexID.equalsIgnoreCase("MATCO_MULTIMETER_2CHANNEL_APP")) {
                packageName = "com.renvenix.multimeter";
            } else if (renteBexID.equalsIgnoreCase("OSCILLOSCOPE_NEWENERGY_APP") || renteBexID.equalsIgnoreCase("MATCO_MAX2CSCOPE_APP")) {
                packageName = "com.renvenix.xxoscilloscope";
            } else if (renteBexID.equalsIgnoreCase("O2_2_Oscilloscope_APP") || renteBexID.equalsIgnoreCase("Oscilloscope_O2_2_Maximus_4")) {
                packageName = "com.renvenix.scope";
            } else if (renteBexID.equalsIgnoreCase("Maxlite_MAXBATTERY_APP")) {
                return getInstalledVersion("com.renvenix.bst360");
            } else if (renteBexID.equalsIgnoreCase("EURO_CAT601S_APP")) {
                packageName = "com.smartsafe.cat601s";
            } else if (renteBexID.equalsIgnoreCase("Support_Repairify_APP")) {
                packageName = "holdings.red.app.reserved2";
            } else if (renteBexID.equalsIgnoreCase("AsTech_Connect_app")) {
                packageName = "com.astech.connect";
            } else if (renteBexID.equalsIgnoreCase("Teamviewer_Quick_Support_APP")) {
                packageName = "com.teamviewer.quicksupport.market";
            } else if (renteBexID.equalsIgnoreCase("Teamviewer_add_On_APP")) {
                packageName = "com.teamviewer.quicksupport.addon.aosp";
            } else if (renteBexID.equalsIgnoreCase("Key_Programmer_APP")) {
                packageName = "com.xhorse.assembly";
            } else if (renteBexID.equalsIgnoreCase("ES200_Insulation_Tester_APP")) {
                packageName = "com.newchip.salaunch.insulationtester";
            } else if (renteBexID.equalsIgnoreCase("DPULinkManagerServices13")) {
                packageName = "com.renvenix.dpulinkmanager";
            } else if (renteBexID.equalsIgnoreCase("Oscilloscope_O2_2_V2_MATCO")) {
                packageName = "com.renvenix.scope";
            } else if (renteBexID.equalsIgnoreCase("Voltage_Monitor_APP")) {
                packageName = "com.ss.voltagemonitor";
            } else if (renteBexID.equalsIgnoreCase("Tire_Tread_Examiner_APP")) {
                packageName = "com.smartsafe.ismartttm600";
            } else if (renteBexID.equalsIgnoreCase("X601_APP") || renteBexID.equalsIgnoreCase("X613_North_America") || renteBexID.equalsIgnoreCase("X613_Europe")) {
                packageName = "com.belvorix.w913";
            } else if (renteBexID.equalsIgnoreCase("ADAS_DISPLAY_CONTROL")) {
                packageName = "com.ss.wifidirectdemo";
            } else if (renteBexID.equalsIgnoreCase("Battery_Equalizer")) {
                packageName = "com.renvenix.evmix240";
            } else if (renteBexID.equalsIgnoreCase("MAQUINA_TALLADO_BETA_APP")) {
                packageName = "com.kkkcut.j01phone";
            } else if (renteBexID.equalsIgnoreCase("DIAGNOSIS_REMOTA_APP")) {
                packageName = "com.example.launchiberica";
            } else if (renteBexID.equalsIgnoreCase("X613_Marelli")) {
                packageName = "com.belvorix.w913";
            } else if (renteBexID.equalsIgnoreCase("Fabucar_APP")) {
                packageName = "com.actidoo.fabucarpublic";
            } else if (renteBexID.equalsIgnoreCase("Fabucar_PRO_APP")) {
                packageName = "com.actidoo.autovideoforum";
            } else if (renteBexID.equalsIgnoreCase("ET3292_APP")) {
                packageName = "com.molink.john.et";
            } else if (renteBexID.equalsIgnoreCase("VSP_828plus_APP")) {
                packageName = "com.molink.john.vsp";
            } else {
                // Unknown IDs yield null, the same as a missing ID.
                return null;
            }
            return getInstalledVersion(packageName);
        }
        // A non-empty pubRenteBexName skips all ID-based mapping and is looked up as an Android
        // package name.
        pubRenteBexName = getInstalledVersion(pubRenteBexName);
        return pubRenteBexName;
    }

    /**
     * Returns the VelreVoSource, or null when the request throws. Items are built only for status
     * 0 with a non-empty version list. is_has_ECUAID_config is written only for status 0, and is
     * false when the list is empty or has no ECUAID entry.
     */
    public final Object fetchSoftList(String language, String serialNo, String productType, String feeUrl, String freeUrl, UpgradeFragment upgradeFragment) {
        VelreVoSource velreVoSource;
        try {
            // NetworkUtils.isNewApiEnabled picks the V2 query; both variants return a
            // VelreVoSource.
            if (NetworkUtils.isNewApiEnabled()) {
                velreVoSource = this.cache.queryVersionsV2(language, serialNo, productType);
            } else {
                velreVoSource = this.cache.queryVersions(language, serialNo, productType);
            }
        } catch (RequestException e) {
            // A failed request is logged and returned as null, which collectSoftList treats as no
            // result while still releasing its latch.
            e.printStackTrace();
            velreVoSource = null;
        }
        if (velreVoSource != null && velreVoSource.getStatus() == 0) {
            List availableSoftVersions = velreVoSource.getAvailableSoftVersions();
            // Items go into a fresh list, which replaces the source's list only when at least one
            // entry came back.
            ArrayList<SoftItem> arrayList = new ArrayList<>();
            boolean hasEcuAid = false;
            if (!(availableSoftVersions == null || availableSoftVersions.size() <= 0)) {
                boolean foundEcuAid = false;
                for (int i = 0; i < availableSoftVersions.size(); i++) {
                    SoftItem softItem = new SoftItem();
                    softItem.setSoftId(((SoftVersionInfo) availableSoftVersions.get(i)).getSoftId());
                    String maxOldVersion = "";
                    // A null softName gives an empty ID and an empty display name; otherwise the
                    // display name is taken from softNameDesc as returned.
                    softItem.setRenteBexID(((SoftVersionInfo) availableSoftVersions.get(i)).getSoftName() == null ? maxOldVersion : ((SoftVersionInfo) availableSoftVersions.get(i)).getSoftName());
                    softItem.setSoftName(((SoftVersionInfo) availableSoftVersions.get(i)).getSoftName() == null ? maxOldVersion : ((SoftVersionInfo) availableSoftVersions.get(i)).getSoftNameDesc());
                    softItem.setIsFee(((SoftVersionInfo) availableSoftVersions.get(i)).getIsFee());
                    // A V is always prepended to the server's latest version, so 12.30 becomes
                    // V12.30, the same form getLocalVersion produces.
                    softItem.setVersionNo("V" + ((SoftVersionInfo) availableSoftVersions.get(i)).getLatestVersion());
                    softItem.setVersionDetailId(((SoftVersionInfo) availableSoftVersions.get(i)).getVersionDetailId());
                    softItem.setSoftClassific(((SoftVersionInfo) availableSoftVersions.get(i)).getSoftClassific());
                    softItem.setSoftExplain(((SoftVersionInfo) availableSoftVersions.get(i)).getSoftExplain());
                    if (((SoftVersionInfo) availableSoftVersions.get(i)).getPublishTime() != null) {
                        // Only the text before the first space is kept, so a date-time in
                        // yyyy-MM-dd HH:mm:ss form becomes the yyyy-MM-dd form parsed below.
                        softItem.setSoftUpdateTime(((SoftVersionInfo) availableSoftVersions.get(i)).getPublishTime().split(" ")[0]);
                    }
                    if (((SoftVersionInfo) availableSoftVersions.get(i)).getEndTime() != null) {
                        softItem.setFreeUseEndTime(((SoftVersionInfo) availableSoftVersions.get(i)).getEndTime().split(" ")[0]);
                    }
                    // Every item carries the server time of this response, and the expiry check
                    // measures against it.
                    softItem.setServerCurrentTime(velreVoSource.getServerCurrentTime());
                    String renteBexID = softItem.getRenteBexID();
                    // The recorded version is looked up under the primary language code first,
                    // then under the alternate code when nothing is found.
                    String langCode = LocaleUtils.getLangCode(language);
                    String queryVersion = this.configHelper.queryVersion(serialNo, renteBexID, langCode);
                    if (TextUtils.isEmpty(queryVersion)) {
                        langCode = LocaleUtils.getLangCodeAlt(language);
                        queryVersion = this.configHelper.queryVersion(serialNo, renteBexID, langCode);
                    }
                    // maxOldVersion stays "" when the recorded version is V00.00; otherwise it
                    // takes the recorded value, which may be empty or null when no record exists.
                    if (TextUtils.isEmpty(queryVersion) || queryVersion.compareToIgnoreCase("V00.00") != 0) {
                        maxOldVersion = queryVersion;
                    }
                    softItem.setMaxOldVersion(maxOldVersion);
                    // The item is ticked when StringUtils.isNewerVersion accepts the server
                    // version against maxOldVersion; nothing here unticks it.
                    if (StringUtils.isNewerVersion(softItem.getVersionNo(), maxOldVersion)) {
                        softItem.setChecked(true);
                    }
                    // DEMO, HD_DEMO, EOBD2 and AUTOSEARCH entries are never marked expired or
                    // expiring.
                    if (!softItem.getRenteBexID().equalsIgnoreCase("DEMO") && !softItem.getRenteBexID().equalsIgnoreCase("HD_DEMO") && !softItem.getRenteBexID().equalsIgnoreCase("EOBD2") && !softItem.getRenteBexID().equalsIgnoreCase("AUTOSEARCH")) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // Both dates are required. SimpleDateFormat.parse reads from the start
                            // of the text and ignores what follows the date, so a server time with
                            // a clock part still parses.
                            if (!(StringUtils.isEmptyStr(softItem.getFreeUseEndTime()) || StringUtils.isEmptyStr(softItem.getServerCurrentTime()))) {
                                Date endDate = simpleDateFormat.parse(softItem.getFreeUseEndTime());
                                Date serverDate = simpleDateFormat.parse(softItem.getServerCurrentTime());
                                // An end date equal to the server date is not expired; it falls in
                                // the expiring window with a difference of 0 ms.
                                if (endDate.before(serverDate)) {
                                    softItem.setExpired(true);
                                    softItem.setRemarks(GDApplication.appContext.getString(R.string.txt_expired));
                                    if (upgradeFragment != null) {
                                        upgradeFragment.showAllTabs = true;
                                    }
                                } else if (endDate.getTime() - serverDate.getTime() < 1296000000L) {
                                    // Expires within 15 days
                                    softItem.setIsExpiring(true);
                                    // For example, an end date ten days after the server date
                                    // gives 864000000 ms, which is under the 1296000000 ms limit,
                                    // so the item is flagged and the fragment's loadingFlag is
                                    // set.
                                    if (upgradeFragment != null) {
                                        upgradeFragment.loadingFlag = true;
                                    }
                                }
                            }
                        } catch (ParseException e2) {
                            // An unparsable date leaves both flags unset, and the item is still
                            // added.
                            e2.printStackTrace();
                        }
                    }
                    // AutoSearch and ECUAID are always mandatory here; filterAutoSearch can later
                    // remove AUTOSEARCH entries, depending on configuration.
                    if (softItem.getRenteBexID().equalsIgnoreCase("AutoSearch")) {
                        softItem.setMust(true);
                    }
                    if (softItem.getRenteBexID().equalsIgnoreCase("ECUAID")) {
                        softItem.setMust(true);
                        // Only this flag feeds the is_has_ECUAID_config preference written below.
                        foundEcuAid = true;
                    }
                    // Every server item gets type 3 and typeSort "4", so TypeSortComparator leaves
                    // all of them tied.
                    softItem.setType(3);
                    softItem.setTypeSort("4");
                    // An isFee of "1" selects the paid URL; any other value, null included,
                    // selects the free one.
                    if ("1".equals(softItem.getIsFee())) {
                        softItem.setUrl(feeUrl);
                    } else {
                        softItem.setUrl(freeUrl);
                    }
                    arrayList.add(softItem);
                }
                hasEcuAid = foundEcuAid;
                // Runs once on the finished list, so the enable_AutoSearch setting can remove or
                // re-mark AUTOSEARCH in one pass.
                filterAutoSearch(arrayList);
                // Skipped when the version list is null or empty, so the source's own list is not
                // replaced.
                velreVoSource.setX431PadSoftList(arrayList);
            }
            // Written for every status-0 response, so an empty list also resets the flag to false.
            PreferenceStore.getInstance(this.context).putBoolean("is_has_ECUAID_config", hasEcuAid);
        }
        // Responses with a non-zero status come back untouched, for collectSoftList to report.
        return velreVoSource;
    }

    /**
     * Reorders list in place. It first unticks optional server items that have no local entry,
     * then sorts by name with a Collator, then refines the order with stable comparator passes,
     * the last of which sets the primary key. map is only read by renteBexID key; a null or empty
     * map skips the unticking.
     */
    public final void sortSoftList(List<SoftItem> list, Map<String, LocalSoftInfo> map) {
        // A null list is ignored entirely.
        if (list != null) {
            if (map != null && map.size() > 0) {
                for (SoftItem softItem : list) {
                    // Unticking applies only to ticked, non-mandatory items flagged isVelreVo
                    // whose ID has no entry in map; their car-division sub-items are unticked
                    // along with them.
                    if (softItem.isVelreVo() && map.get(softItem.getRenteBexID()) == null && softItem.isChecked() && !softItem.isMust()) {
                        softItem.setChecked(false);
                        if (!(softItem.getCarDivisionSoftDtoList() == null || softItem.getCarDivisionSoftDtoList().isEmpty())) {
                            for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                                carDivisionSoft.setChecked(false);
                            }
                        }
                    }
                }
            }
            // The reorder runs while holding the list's monitor, the same lock collectSoftList
            // takes when adding, so a merge cannot interleave with the swaps.
            synchronized (list) {
                String language = LocaleUtils.getLanguage2();
                Locale locale = Locale.ENGLISH;
                // Only a language of zh selects Chinese collation; every other language sorts with
                // English rules.
                if (language.equalsIgnoreCase("zh")) {
                    locale = Locale.CHINESE;
                }
                Collator instance = Collator.getInstance(locale);
                // Items without a name are left out of the sorted names; with distinct names, the
                // swaps leave them after all named items.
                ArrayList arrayList = new ArrayList();
                for (SoftItem softItem : list) {
                    if (!TextUtils.isEmpty(softItem.getSoftName())) {
                        arrayList.add(softItem.getSoftName());
                    }
                }
                Collections.sort(arrayList, instance);
                // Each sorted name is placed at index i by searching from the start for the first
                // item with that name and swapping it in. For example, names [B, A] sort to [A,
                // B]: A is found at 1 and swapped to 0, then B is already at 1.
                for (int i = 0; i < arrayList.size(); i++) {
                    int j = 0;
                    while (true) {
                        if (j >= list.size()) {
                            break;
                        } else if (((String) arrayList.get(i)).equals(list.get(j).getSoftName())) {
                            if (i != j) {
                                Collections.swap(list, i, j);
                            }
                            break;
                        } else {
                            j++;
                        }
                    }
                }
                // Collections.sort is stable, so each pass reorders only items its comparator
                // separates and keeps the previous order among ties. Read backwards, the final
                // order is: latest version first, then purchase status (isAdas1 only), unticked
                // mandatory items last, ticked before unticked, mandatory before optional,
                // typeSort, then name.
                Collections.sort(list, new TypeSortComparator());
                Collections.sort(list, new MustFirstComparator());
                Collections.sort(list, new CheckedFirstComparator());
                Collections.sort(list, new UncheckedMustLastComparator());
                if (GDApplication.isAdas1) {
                    Collections.sort(list, new BuyStatusComparator());
                }
                Collections.sort(list, new LatestVersionFirstComparator());
            }
        }
    }

    /**
     * Reads versionName from the package manager and prefixes V unless it already starts with V or
     * v, so 5.1.0 becomes V5.1.0. A package that is not installed gives null, and versionName must
     * be non-empty for the first-character check.
     */
    public final String getInstalledVersion(String packageName) {
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
            StringBuffer stringBuffer = new StringBuffer(packageInfo.versionName);
            if (stringBuffer.charAt(0) != 'V' && stringBuffer.charAt(0) != 'v') {
                stringBuffer.insert(0, 'V');
            }
            return stringBuffer.toString();
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a properties-format file and returns its Version value with a V prefix. It returns
     * null when the path is not a regular file, cannot be opened or loaded, or has no Version key.
     * Properties ignores ini sections, so a Version key anywhere counts, and a later one replaces
     * an earlier one.
     */
    public final String readVersionFile(String path) {
        File theSoft = new File(path);
        if (!theSoft.isFile()) {
            return null;
        }
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(theSoft);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            inputStream = null;
        }
        // From here on, the stream opened above is closed on every path, including each early
        // return.
        if (inputStream == null) {
            return null;
        }
        Properties properties = new Properties();
        try {
            properties.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            try {
                inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return null;
        }
        // Property keys are case-sensitive, so a key spelled version or VERSION is not found.
        if (properties.get("Version") == null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        StringBuffer sb = new StringBuffer(properties.get("Version").toString());
        // Uses the same prefix rule as getInstalledVersion, so 2.15 becomes V2.15; an empty value
        // stays empty rather than becoming V.
        if (sb.length() > 0 && sb.charAt(0) != 'V' && sb.charAt(0) != 'v') {
            sb.insert(0, 'V');
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Merges one fetchSoftList result into the shared list and counts down the latch. The method
     * is synchronized on this manager, so calls from several fetch threads run one at a time; it
     * also locks the list, as sortSoftList does.
     */
    public final synchronized void collectSoftList(Object result, List list, CountDownLatch countDownLatch, Handler handler) {
        // A null result from a failed request adds nothing but still releases the latch below.
        if (result != null) {
            VelreVoSource velreVoSource = (VelreVoSource) result;
            if (velreVoSource.getStatus() == 0) {
                List<SoftItem> x431PadSoftList = velreVoSource.getX431PadSoftList();
                if (!(x431PadSoftList == null || list == null)) {
                    synchronized (list) {
                        for (SoftItem next : x431PadSoftList) {
                            // contains uses SoftItem.equals, so a package returned by two queries
                            // is added once and the first copy is kept.
                            if (!list.contains(next)) {
                                list.add(next);
                            }
                        }
                    }
                }
            } else if (-1 == velreVoSource.getStatus()) {
                // Status -1 goes to the handler as message 5 with zero arguments; any other
                // non-zero status shows the server's message as a toast.
                handler.sendMessage(handler.obtainMessage(5, 0, 0));
            } else {
                ToastUtils.showToast(this.context, velreVoSource.getMessage());
            }
        }
        // Counted down on every path, after the merge, so a thread waiting on the latch finds the
        // merged items once the count reaches zero.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    /**
     * Applies the enable_AutoSearch setting to AUTOSEARCH items, matched case-insensitively. An
     * unset or empty value changes nothing, true marks the first such item mandatory, and any
     * other value removes every such item. Boolean.parseBoolean accepts only true in any letter
     * case, so a value like yes counts as false.
     */
    public final void filterAutoSearch(List<SoftItem> list) {
        String configValue = NetworkUtils.getConfigValue(this.context, "enable_AutoSearch");
        if (!TextUtils.isEmpty(configValue)) {
            boolean isEnableAutoSearch = Boolean.parseBoolean(configValue);
            int i = 0;
            if (isEnableAutoSearch) {
                while (i < list.size()) {
                    SoftItem softItem = list.get(i);
                    // Only the first match is marked, and the method then returns without looking
                    // further.
                    if (softItem != null && softItem.getRenteBexID().equalsIgnoreCase("AUTOSEARCH")) {
                        softItem.setMust(true);
                        return;
                    }
                    i++;
                }
                return;
            }
            while (i < list.size()) {
                SoftItem softItem = list.get(i);
                if (softItem != null && softItem.getRenteBexID().equalsIgnoreCase("AUTOSEARCH")) {
                    list.remove(i);
                    // Steps back after a removal because the next item has shifted into index i;
                    // for example, [X, AUTOSEARCH, AUTOSEARCH] removes index 1 twice.
                    i--;
                }
                i++;
            }
        }
    }

    /** Keeps the server's package list of the last round for the list screens. */
    public final synchronized void saveSoftList(List<? extends SoftItem> list) {
        // A shallow copy: later changes to the caller's list do not show here, but the SoftItem
        // objects are shared.
        savedSoftList = list == null ? null : new ArrayList<SoftItem>(list);
    }

    public final ServiceClient getCache() {
        return this.cache;
    }
}
