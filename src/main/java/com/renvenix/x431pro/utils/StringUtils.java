package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

import prefs.PreferenceStore;

/**
 * Stand-in for the app's string helpers: emptiness and format checks, version comparison, soft
 * package id lists and lists kept in preferences as Base64 serialized objects.
 */
public final class StringUtils {

    /** Package ids of tools and demos, never counted as car or heavy-duty software. */
    public static final String[] FILTERED_SOFT_IDS = {"DEMO", "HD_DEMO", "AUTOSEARCH", "HD_AUTOSEARCH", "ECUAID",
            "EOBD", "EOBD2", "EOBDEVI", "OBFCM", "TPMS", "LUDC"};

    /** Starting value of a parsed reading before a unit is applied. */
    public static int mode = 0;

    /** Intent action of the VIN scanning app. */
    public static final String ACTION_SCAN_VIN = "com.renvenix.scan.action.SCAN_VIN";

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9][0-9 -]{5,18}[0-9]$");

    private StringUtils() {
    }

    public static boolean isEmpty(String s) { return s == null || s.length() == 0; }
    /** A soft package id as the soft tables key it: trimmed and upper-cased, "" for none. */
    public static String formatPackageId(String packageId) {
        return packageId == null ? "" : packageId.trim().toUpperCase(java.util.Locale.ROOT);
    }
    public static boolean isEmptyStr(String s) { return isEmpty(s); }
    public static boolean isEmptyString(String s) { return isEmpty(s); }
    public static boolean isNullOrEmpty(String s) { return isEmpty(s); }
    public static boolean isNotEmpty(String s) { return !isEmpty(s); }
    public static boolean isListEmpty(Collection<?> list) { return list == null || list.isEmpty(); }
    public static boolean isBlank(String s) { return s == null || s.trim().length() == 0; }
    /** True when the text is blank: the feedback form stops at a field so left. */
    public static boolean checkText(String s) { return isBlank(s); }

    /** A name the server sent as empty or as the text "null" is not shown. */
    public static boolean isInvalidName(String s) { return isBlank(s) || "null".equalsIgnoreCase(s.trim()); }

    public static boolean isValid(Object value) {
        return value != null && !(value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    public static boolean matches(String value, String regex) {
        return value != null && regex != null && Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(value).find();
    }

    public static boolean isNumeric(String s) { return !isEmpty(s) && s.matches("\\d+"); }
    public static boolean isSerialNo(String s) { return isNumeric(s); }
    public static boolean isEmail(String s) { return s != null && EMAIL.matcher(s.trim()).matches(); }
    public static boolean isValidEmail(String s) { return isEmail(s); }
    public static boolean isMobile(String s) { return s != null && PHONE.matcher(s.trim()).matches(); }
    public static boolean isValidPhone(String s) { return isMobile(s); }
    public static boolean isPhoneNumber(String s) { return isMobile(s); }
    public static boolean isUsername(String s) { return s != null && s.matches("[A-Za-z0-9_.@-]{2,32}"); }

    /** File-name safe: not blank and free of path and wildcard characters. */
    public static boolean isValidName(String s) { return !isBlank(s) && !s.matches(".*[\\\\/:*?\"<>|].*"); }
    public static boolean isValidFileName(String s) { return isValidName(s); }
    /** The text with the characters a file name may not hold replaced by "_"; null gives "". */
    /** The text trimmed; "" for null. */
    public static String normalize(String s) { return s == null ? "" : s.trim(); }
    public static String toSafeName(String s) { return s == null ? "" : s.replaceAll("[\\\\/:*?\"<>|\\s]", "_"); }

    /** A licence plate: 5 to 10 letters and digits, Chinese province prefixes allowed. */
    public static boolean isPlateNumber(String s) {
        return s != null && s.replaceAll("[\\s-]", "").matches("[\\u4e00-\\u9fa5]?[A-Za-z0-9]{4,10}");
    }

    public static boolean isLicensePlate(String s) { return isPlateNumber(s); }
    public static boolean isPlateValid(String s) { return isPlateNumber(s); }
    public static boolean isValidPlate(String s) { return isPlateNumber(s); }
    public static boolean isValidPlateNumber(String s) { return isPlateNumber(s); }

    /** 17 characters, digits and capitals without I, O and Q. */
    public static boolean isValidVin(String s) { return s != null && s.toUpperCase().matches("[A-HJ-NPR-Z0-9]{17}"); }

    /** Postal codes written as "A1A 1A1". */
    public static boolean isSpacedZipCode(String s) { return s != null && s.toUpperCase().matches("[A-Z]\\d[A-Z] \\d[A-Z]\\d"); }

    /** Postal codes of five digits, optionally followed by "-" and four. */
    public static boolean isZipCode(String s) { return s != null && s.matches("\\d{5}(-\\d{4})?"); }

    /** Keeps the digits (and a decimal point) of a value such as "10,000km". */
    public static String formatNumber(String s) {
        return s == null ? "" : s.replaceAll("[^0-9.]", "");
    }

    public static String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    /** Compares dotted version texts such as "V10.23" part by part as numbers. */
    private static int versionOrder(String a, String b) {
        String[] x = a == null ? new String[0] : a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b == null ? new String[0] : b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p > q ? 1 : -1;
        }
        return 0;
    }

    /** True when the first (server) version is newer than the second (installed) one. */
    public static boolean isNewerVersion(String version, String installed) {
        if (isEmpty(installed)) return !isEmpty(version);
        return versionOrder(version, installed) > 0;
    }

    public static boolean compareVersion(String version, String installed) { return isNewerVersion(version, installed); }
    public static boolean isVersionNewer(String version, String installed) { return isNewerVersion(version, installed); }
    public static boolean isUpdateRequired(String version, String installed) { return isNewerVersion(version, installed); }
    public static boolean isUpToDate(String version, String installed) { return isNewerVersion(version, installed); }

    public static boolean isVersionLess(String version, String other) {
        return !isEmpty(version) && !isEmpty(other) && versionOrder(version, other) < 0;
    }

    public static String joinWithComma(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static String join(List<String> list) { return joinWithComma(list); }

    /** The EV copy of a package id stands under the id it was made from. */
    public static String getParentSoftId(String softId) {
        if (softId == null) return "";
        return softId.toUpperCase().startsWith("EV_") ? softId.substring(3) : softId;
    }

    /** Turns "A,B" into "EV_A,EV_B" (ids already EV_ stay). */
    public static String toEvSoftIds(String softIds) {
        if (isEmpty(softIds)) return "";
        List<String> out = new ArrayList<>();
        for (String id : softIds.split(",")) {
            if (id.trim().isEmpty()) continue;
            out.add(id.trim().toUpperCase().startsWith("EV_") ? id.trim() : "EV_" + id.trim());
        }
        return joinWithComma(out);
    }

    /** The first id of the list, or all of them joined when joinAll is set. */
    public static String selectSoftId(List<String> ids, boolean joinAll) {
        if (ids == null || ids.isEmpty()) return "";
        return joinAll ? joinWithComma(ids) : ids.get(0);
    }

    /** The serial number that runs the package: heavy-duty packages use the heavy-duty connector. */
    public static String getSnForSoft(String softId) {
        PreferenceStore store = PreferenceStore.getInstance(GDApplication.appContext);
        String sn = "";
        if (softId != null && softId.toUpperCase().startsWith("HD_")) sn = store.getString("heavydutySerialNo");
        else if (softId != null) sn = store.getString("carSerialNo");
        return isEmpty(sn) ? store.getString("serialNo") : sn;
    }

    public static String serialize(Serializable value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object deserialize(String text) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    public static String toJsonString(List<String> list) throws IOException { return serialize(new ArrayList<>(list)); }
    public static String joinList(List<String> list) throws IOException { return serialize(new ArrayList<>(list)); }

    @SuppressWarnings("unchecked")
    public static List<String> parseList(String text) throws IOException, ClassNotFoundException {
        Object value = deserialize(text);
        return value instanceof List ? (List<String>) value : new ArrayList<String>();
    }

    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                Enumeration<InetAddress> addresses = nif.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            app.util2.CoreUtils.logThrowable(e);
        }
        return "";
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Home key handling in settings follows the landscape tablet layout. */
    public static boolean isHomeKeyEnabled(Context context) {
        return isTablet(context) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isFastClick(long interval, int id) { return AppUtils.isFastClick(interval, id); }
    public static boolean isThrottled(int interval, int id) { return AppUtils.isFastClick(interval, id); }
    public static boolean isRapidClick(long interval, int id) { return AppUtils.isFastClick(interval, id); }
    public static boolean isRepeatedCall(long interval, int id) { return AppUtils.isFastClick(interval, id); }
    public static boolean isTooFrequent(long interval, int id) { return AppUtils.isFastClick(interval, id); }

    /** A diagnose package id as a brand key: trimmed and upper case, "" for null. */
    public static String normalizeBrand(String packageId) {
        return packageId == null ? "" : packageId.trim().toUpperCase(java.util.Locale.ROOT);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** List and detail side by side: a tablet held in landscape. */
    public static boolean isMultiPane(Context context) { return isTablet(context) && isLandscape(context); }
    public static boolean hidesTitle(Context context) { return AppUtils.isTitleHidden(context); }
    public static boolean isTitleHidden(Context context) { return AppUtils.isTitleHidden(context); }
    public static boolean shouldHideTitle(Context context) { return AppUtils.isTitleHidden(context); }
    public static boolean isWideLayout(Context context) { return AppUtils.isWideLayout(context); }
    public static boolean isCompactLayout(Context context) { return AppUtils.isCompactLayout(context); }
    public static boolean isTabletLayout(Context context) { return isTablet(context); }
    public static boolean isPad(Context context) { return isTablet(context); }
    public static boolean isHorizontal(Context context) { return isLandscape(context); }
    public static boolean isFileExists(String path) { return !TextUtils.isEmpty(path) && new File(path).exists(); }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(View view) { hideSoftInput(view); }

    /** The keyboard is taken to be up while it covers more than a quarter of the window. */
    public static boolean isSoftInputShowing(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return root.getHeight() - visible.bottom > root.getHeight() / 4;
    }

    /** Starts the VIN scanning app for a result; false when it isn't installed. */
    public static boolean launch(Activity activity, int requestCode, int mode) {
        if (activity == null) return false;
        try {
            activity.startActivityForResult(new Intent(ACTION_SCAN_VIN).putExtra("mode", mode), requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean checkPermission(Activity activity, int requestCode, int mode) { return launch(activity, requestCode, mode); }
    public static boolean requestPermission(Activity activity, int requestCode, int mode) { return launch(activity, requestCode, mode); }
    public static boolean launchScanner(Activity activity, int requestCode, int mode) { return launch(activity, requestCode, mode); }
    public static boolean launchApp(Activity activity, int requestCode, int mode) { return launch(activity, requestCode, mode); }
    public static boolean tryLaunch(Activity activity, int requestCode, int mode) { return launch(activity, requestCode, mode); }
    public static boolean startScanner(Activity activity, int requestCode, int mode) { return launch(activity, requestCode, mode); }

    /**
     * The AUTOSEARCH (VIN_CAR_RESULT) string's format is not known from this tree, so it is not
     * parsed: the result holds the raw string as its vin and no matched softs. The flag is unused.
     */
    public static autosearch.AutoSearchResult parseAutoSearch(String result, boolean flag) {
        return new autosearch.AutoSearchResult(result, new ArrayList<>());
    }

    /** Same as {@link #parseAutoSearch}. */
    public static autosearch.AutoSearchResult parseVinInfo(String result, boolean flag) {
        return parseAutoSearch(result, flag);
    }
}
