/*
 * Converts between the device locale, the app's chosen display language and the numeric language
 * ids in the fixed table built by getLangList, and also holds unrelated static helpers and
 * constants (line-count checks, an animation factory, pointer icons, infinite animation vectors,
 * byte joining, launching another app's activity). Most locale methods read Locale.getDefault() on
 * each call, so their results follow whatever default is current. The chosen language is instead
 * an int preference read by getCustomLocale, which applyCustomLocale writes into a context's
 * resources. Codes become ids through toLangId or getCurrentLangId and then getLangId, and ids
 * become codes again through getLangCode or getLangCodeAlt, each scanning a newly built list.
 * Empty or unmatched input falls back to "1001" or "EN".
 */
package app.locale;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.projection.MediaProjection;
import android.os.LogTextHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.VectorConvertersKt;
import kotlin.jvm.internal.FloatCompanionObject;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.AnimationVector3D;
import androidx.compose.animation.core.AnimationVector4D;

import app.util2.CoreUtils;

import langs.LangEntry;

import androidx.compose.ui.input.pointer.AndroidPointerIconType;

import prefs.PreferenceStore;

import text.StringConcat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public final class LocaleUtils {
    public static Timer timer;
    public static int counter;
    public static MediaProjection mediaProjection = null;
    /**
     * Public and not final, so a caller may point startFactoryTest at another activity by changing
     * this before calling it.
     */
    public static String mainActivityName = "com.example.factorytest.MainActivity";

    // Lookup tables indexed by a 4-bit (or 5-bit for the last one) header field.
    public static final int[] channelCounts = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
    /**
     * Holds sixteen entries, so every 4-bit index has a slot; the -1 entries are kept as they are
     * and are not filtered here.
     */
    public static final int[] sampleRates = {-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000,
            48000, -1, -1};
    public static final int[] bitrates = {64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280,
            1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680};
    /**
     * Each icon wraps a fixed integer type passed straight to the AndroidPointerIconType
     * constructor.
     */
    public static final AndroidPointerIconType defaultPointerIcon = new AndroidPointerIconType(1000);
    public static final AndroidPointerIconType crosshairPointerIcon = new AndroidPointerIconType(1007);
    public static final AndroidPointerIconType textPointerIcon = new AndroidPointerIconType(1008);
    public static final AndroidPointerIconType handPointerIcon = new AndroidPointerIconType(1002);
    /**
     * Every component is positive infinity; there is one vector for each size from one to four
     * components, and the negative set below mirrors it.
     */
    public static final AnimationVector1D positiveInfinity1D = new AnimationVector1D(Float.POSITIVE_INFINITY);
    public static final AnimationVector2D positiveInfinity2D = new AnimationVector2D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final AnimationVector3D positiveInfinity3D = new AnimationVector3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY);
    public static final AnimationVector4D positiveInfinity4D = new AnimationVector4D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final AnimationVector1D negativeInfinity1D = new AnimationVector1D(Float.NEGATIVE_INFINITY);
    public static final AnimationVector2D negativeInfinity2D = new AnimationVector2D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public static final AnimationVector3D negativeInfinity3D = new AnimationVector3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY);
    public static final AnimationVector4D negativeInfinity4D = new AnimationVector4D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    /**
     * Checks positivity before ordering, so (0, 3) fails on the first message, (5, 3) on the
     * second, and (2, 2) passes; nothing is returned on success.
     */
    public static final void validateMinMaxLines(int minLines, int maxLines) {
        if (!(minLines > 0 && maxLines > 0)) {
            String message = StringConcat.concat("both minLines ", minLines, " and maxLines ", maxLines,
                    " must be greater than zero");
            throw new IllegalArgumentException(message.toString());
        }
        if (!(minLines <= maxLines)) {
            String message = LogTextHelper.concatTwoInts("minLines ", minLines, " must be less than or equal to maxLines ", maxLines);
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * Builds an Animatable that starts at f1, uses the Float vector converter, treats changes
     * under 0.01 as invisible, and carries the label "Animatable".
     */
    public static Animatable createSpringSpec(float f1) {
        return new Animatable(Float.valueOf(f1), VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE), Float.valueOf(0.01f), "Animatable");
    }

    /**
     * Returns "" for null or empty input; otherwise the country is compared case-sensitively, so
     * "us" matches nothing and falls back to the default locale's language.
     */
    public static String getLanguageByCountry(String country) {
        if (TextUtils.isEmpty(country)) {
            return "";
        }
        // Only the first available locale kept for each country is checked, so the language
        // returned for a country is whichever locale the platform listed first.
        for (Locale locale : (ArrayList<Locale>) getAvailableCountryLocales()) {
            if (country.equals(locale.getCountry())) {
                return locale.getLanguage();
            }
        }
        return Locale.getDefault().getLanguage();
    }

    /**
     * Keeps one locale per country, in Locale.getAvailableLocales() order, skipping locales with
     * no country and numeric region codes such as "419".
     */
    public static List getAvailableCountryLocales() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Locale.getDefault();
        for (Locale locale3 : Locale.getAvailableLocales()) {
            if (!TextUtils.isEmpty(locale3.getCountry()) && !arrayList2.contains(locale3.getCountry()) && !TextUtils.isDigitsOnly(locale3.getCountry())) {
                // The separate list of country strings is what makes later locales with an already
                // seen country get skipped.
                arrayList2.add(locale3.getCountry());
                arrayList.add(locale3);
            }
        }
        return arrayList;
    }

    public static String getZhLangId() {
        // Any Chinese default, including Taiwan or Hong Kong, gives "1002"; every other language
        // gives "1001".
        return getLanguage2().equalsIgnoreCase("zh") ? "1002" : "1001";
    }

    /**
     * For a Chinese default the country picks the entry: "TW" and "HK" (with "MO" already folded
     * into "HK" by getCountryCode) are looked up directly, and any other country, including "SG",
     * uses "CN". Other languages look up their two-letter code, and getLangId ignores case, so
     * "de" can match "DE".
     */
    public static String getCurrentLangId() {
        String languageCode;
        if (getLanguage2().equalsIgnoreCase("zh")) {
            if (getCountryCode().equalsIgnoreCase("TW")) {
                return getLangId("TW");
            }
            if (getCountryCode().equalsIgnoreCase("HK")) {
                return getLangId("HK");
            }
            languageCode = "CN";
        } else {
            languageCode = getLanguage2();
        }
        return getLangId(languageCode);
    }

    public static String getCountryOrLanguage() {
        // A default locale with only a language, such as "en", returns "en"; with a country, such
        // as en_US, it returns "US".
        if (TextUtils.isEmpty(Locale.getDefault().getCountry())) {
            return Locale.getDefault().getLanguage();
        }
        return Locale.getDefault().getCountry();
    }

    public static String getCountryCode() {
        String country = Locale.getDefault().getCountry();
        // Macau is folded into Hong Kong and Singapore into mainland China, so callers only ever
        // see "HK" or "CN" for those regions.
        if ("MO".equalsIgnoreCase(country)) {
            country = "HK";
        }
        return "SG".equalsIgnoreCase(country) ? "CN" : country;
    }

    /**
     * Maps the two-letter codes listed to the table's own codes, which are not all three letters
     * long; both spellings of Hebrew and of Norwegian share one result. Unknown codes come back
     * unchanged, and a null argument throws because switch on a null String throws.
     */
    public static String toIso3Language(String language) {
        switch (language) {
            case "af":
                return "afr";
            case "am":
                return "amh";
            case "ar":
                return "ara";
            case "as":
                return "asm";
            case "az":
                return "aze";
            case "be":
                return "bel";
            case "bg":
                return "bul";
            case "bn":
                return "ben";
            case "bs":
                return "bos";
            case "ca":
                return "cat";
            case "co":
                return "cos";
            case "cy":
                return "wel";
            case "da":
                return "dan";
            case "eo":
                return "epo";
            case "es":
                return "spa";
            case "et":
                return "est";
            case "eu":
                return "baq";
            case "fa":
                return "per";
            case "fi":
                return "fin";
            case "fr":
                return "fra";
            case "ga":
                return "gle";
            case "gl":
                return "glg";
            case "gu":
                return "guj";
            case "ha":
                return "hau";
            case "he":
            case "iw":
                return "heb";
            case "hr":
                return "hrv";
            case "hy":
                return "arm";
            case "ig":
                return "ibo";
            case "in":
                return "id";
            case "is":
                return "ice";
            case "ja":
                return "jp";
            case "jw":
                return "jav";
            case "ka":
                return "geo";
            case "kl":
                return "kal";
            case "km":
                return "hkm";
            case "kn":
                return "kan";
            case "ko":
                return "kor";
            case "ku":
                return "kur";
            case "ky":
                return "kir";
            case "la":
                return "lat";
            case "lb":
                return "ltz";
            case "lo":
                return "lao";
            case "lt":
                return "lit";
            case "lv":
                return "lav";
            case "mi":
                return "mao";
            case "mk":
                return "mac";
            case "ml":
                return "mal";
            case "mr":
                return "mar";
            case "ms":
                return "may";
            case "mt":
                return "mlt";
            case "my":
                return "bur";
            case "nb":
            case "no":
                return "nor";
            case "ne":
                return "nep";
            case "ny":
                return "nya";
            case "pa":
                return "pan";
            case "ps":
                return "pus";
            case "ro":
                return "rom";
            case "rw":
                return "kin";
            case "sd":
                return "snd";
            case "si":
                return "sin";
            case "sl":
                return "slo";
            case "sn":
                return "sna";
            case "so":
                return "som";
            case "sq":
                return "alb";
            case "sr":
                return "srp";
            case "su":
                return "sun";
            case "sv":
                return "swe";
            case "sw":
                return "swa";
            case "ta":
                return "tam";
            case "te":
                return "tel";
            case "tg":
                return "tgk";
            case "tl":
                return "fil";
            case "uk":
                return "ukr";
            case "ur":
                return "urd";
            case "vi":
                return "vie";
            case "yi":
                return "yid";
            case "yo":
                return "yor";
            case "zu":
                return "zul";
            default:
                return language;
        }
    }

    /**
     * With z true the result is a hyphenated tag ("zh-TW", "zh-CN") or the plain two-letter
     * language; with z false it is "cht", "zh" or the toIso3Language code. For example, a Hong
     * Kong Chinese default gives "zh-TW" or "cht".
     */
    public static String getLangTag(boolean z) {
        if (getLanguage2().equalsIgnoreCase("zh")) {
            return (getCountryCode().equalsIgnoreCase("TW") || getCountryCode().equalsIgnoreCase("HK") || getCountryCode().equalsIgnoreCase("MO")) ? z ? "zh-TW" : "cht" : z ? "zh-CN" : "zh";
        }
        return z ? Locale.getDefault().getLanguage() : toIso3Language(Locale.getDefault().getLanguage());
    }

    public static String getLocaleUnderscore() {
        // A default with no country still gets the separator, so "en" alone yields "en_".
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguageCountryTag() {
        // Lower-casing turns zh_CN into "zh-cn"; a missing country leaves a trailing hyphen, as in
        // "en-".
        return (Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry()).toLowerCase();
    }

    /**
     * Empty input gives "1001" without a lookup. "IN" is rewritten to "HI" before the lookup, and
     * getLangCode turns "HI" back into "IN", so the two round-trip.
     */
    public static String toLangId(String str) {
        if (TextUtils.isEmpty(str)) {
            return "1001";
        }
        if (str.equalsIgnoreCase("IN")) {
            str = "HI";
        }
        // Only a bare "zh" is split by the current default country; other Chinese inputs such as
        // "CN" or "TW" go straight to getLangId.
        if (str.equalsIgnoreCase("zh")) {
            if (getCountryCode().equalsIgnoreCase("TW")) {
                return getLangId("TW");
            }
            if (getCountryCode().equalsIgnoreCase("HK")) {
                return getLangId("HK");
            }
            str = "CN";
        }
        return getLangId(str);
    }

    /**
     * Scans the list in order and returns the id of the first entry whose code or alternate code
     * equals str ignoring case; no match gives "1001".
     */
    public static String getLangId(String str) {
        if (TextUtils.isEmpty(str)) {
            CoreUtils.logErrorTag("c", "getLangId langCode is not null.");
            return "1001";
        }
        for (LangEntry entry : (ArrayList<LangEntry>) getLangList()) {
            if (str.equalsIgnoreCase(entry.code) || str.equalsIgnoreCase(entry.altCode)) {
                return entry.id;
            }
        }
        return "1001";
    }

    /** The language the app shows: the user's chosen one, else the system default. */
    public static Locale getLocale() {
        return getCustomLocale(com.renvenix.x431pro.activity.GDApplication.appContext);
    }

    /**
     * Reads the "cust_lang" int preference on every call; 0, or any value outside 1 to 24, returns
     * the current system default. Locales built from a language alone have an empty country, while
     * 23 and 24 use the Java constants for zh_CN and zh_TW.
     */
    public static Locale getCustomLocale(Context context) {
        Locale defaultLocale = Locale.getDefault();
        switch (PreferenceStore.getInstance(context).getInt("cust_lang", 0)) {
            case 1:
                return new Locale("ar");
            case 2:
                return new Locale("cs");
            case 3:
                return new Locale("da");
            case 4:
                return Locale.GERMAN;
            case 5:
                return new Locale("el");
            case 6:
                return Locale.ENGLISH;
            case 7:
                return new Locale("es");
            case 8:
                return new Locale("fa");
            case 9:
                return new Locale("fi");
            case 10:
                return Locale.FRENCH;
            case 11:
                return new Locale("hu");
            case 12:
                return Locale.ITALIAN;
            case 13:
                return Locale.JAPANESE;
            case 14:
                return Locale.KOREAN;
            case 15:
                return new Locale("nl");
            case 16:
                return new Locale("pl");
            case 17:
                return new Locale("pt");
            case 18:
                return new Locale("ro");
            case 19:
                return new Locale("ru");
            case 20:
                return new Locale("sr");
            case 21:
                return new Locale("sv");
            case 22:
                return new Locale("tr");
            case 23:
                return Locale.SIMPLIFIED_CHINESE;
            case 24:
                return Locale.TRADITIONAL_CHINESE;
            default:
                return defaultLocale;
        }
    }

    /**
     * Looks up by id with a case-sensitive exact match and returns the entry's primary code; empty
     * or unknown ids give "EN".
     */
    public static String getLangCode(String str) {
        if (TextUtils.isEmpty(str)) {
            CoreUtils.logErrorTag("c", "getLangCode langId is not null.");
            return "EN";
        }
        for (LangEntry entry : (ArrayList<LangEntry>) getLangList()) {
            if (str.equals(entry.id)) {
                if ("HI".equals(entry.code)) {
                    return "IN";
                }
                return entry.code;
            }
        }
        return "EN";
    }

    public static String getLangCodeAlt(String str) {
        if (TextUtils.isEmpty(str)) {
            CoreUtils.logErrorTag("c", "getLangCode langId is not null.");
            return "EN";
        }
        for (LangEntry entry : (ArrayList<LangEntry>) getLangList()) {
            if (str.equals(entry.id)) {
                // Prefers the alternate code and uses the primary code only when the entry has no
                // alternate.
                return TextUtils.isEmpty(entry.altCode) ? entry.code : entry.altCode;
            }
        }
        return "EN";
    }

    /**
     * Builds a new list on every call, so callers may change the result freely, but each lookup
     * pays for a full rebuild. Order matters because the lookups return the first matching entry.
     */
    public static List getLangList() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new LangEntry("1", "DE"));
        arrayList.add(new LangEntry("2", "日文", "JA", "JP"));
        arrayList.add(new LangEntry("3", "RU"));
        arrayList.add(new LangEntry("4", "FR"));
        arrayList.add(new LangEntry("5", "ES"));
        arrayList.add(new LangEntry("6", "葡萄牙", "PT", "BR"));
        arrayList.add(new LangEntry("7", "PL"));
        arrayList.add(new LangEntry("8", "TR"));
        arrayList.add(new LangEntry("9", "NL"));
        arrayList.add(new LangEntry("10", "希腊", "GR", "EL"));
        arrayList.add(new LangEntry("11", "HU"));
        arrayList.add(new LangEntry("12", "阿拉伯语", "AR", "EG"));
        arrayList.add(new LangEntry("13", "丹麦语", "DA", "DK"));
        arrayList.add(new LangEntry("14", "韩语", "KO", "KR"));
        arrayList.add(new LangEntry("15", "波斯语", "FA", "IR"));
        arrayList.add(new LangEntry("16", "RO"));
        arrayList.add(new LangEntry("17", "塞尔维亚语", "SR", "RS"));
        arrayList.add(new LangEntry("18", "FI"));
        arrayList.add(new LangEntry("19", "瑞典语", "SV", "SE"));
        arrayList.add(new LangEntry("20", "捷克语", "CS", "CZ"));
        arrayList.add(new LangEntry("221", "香港", "HK", "TW"));
        arrayList.add(new LangEntry("1001", "EN"));
        arrayList.add(new LangEntry("1002", "中文", "CN", "SG"));
        arrayList.add(new LangEntry("1003", "IT"));
        arrayList.add(new LangEntry("231", "HR"));
        arrayList.add(new LangEntry("271", "VI"));
        arrayList.add(new LangEntry("288", "HI"));
        arrayList.add(new LangEntry("285", "IN"));
        return arrayList;
    }

    /**
     * Changes the Configuration object held by these Resources in place, then pushes it back with
     * updateConfiguration so the new locale takes effect; it only affects the resources of the
     * context passed in. With the preference at 0 this reapplies the system default.
     */
    public static void applyCustomLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Locale customLocale = getCustomLocale(context);
        configuration.locale = customLocale;
        resources.updateConfiguration(configuration, displayMetrics);
        Log.i("jdoe", "baseacivity setCustLang");
    }

    /** Applies the chosen language to the application's resources again. */
    public static void refreshLocale() {
        // Uses the application context, so activity contexts that have already been created keep
        // their own resources unchanged.
        applyCustomLocale(com.renvenix.x431pro.activity.GDApplication.appContext);
    }

    public static String getCustomLanguage(Context context) {
        return getCustomLocale(context).getLanguage();
    }

    /**
     * The "MO" mapping only matters when the preference falls back to the default locale, because
     * the fixed choices have an empty country or use CN or TW.
     */
    public static String getCustomCountry(Context context) {
        String country = getCustomLocale(context).getCountry();
        return "MO".equalsIgnoreCase(country) ? "HK" : country;
    }

    /**
     * Starts the named activity with an explicit component and the MAIN action; any failure, such
     * as the package not being installed, is only printed, so the caller never learns whether the
     * launch worked.
     */
    public static void startFactoryTest(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.example.factorytest", mainActivityName));
            intent.setAction("android.intent.action.MAIN");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both arrays must be non-empty, or an IllegalArgumentException is thrown, and a null array
     * throws on .length. For example, {1, 2} and {3} give {1, 2, 3}, with the second array copied
     * starting at offset 2.
     */
    public static byte[] concatBytes(byte[] bArr, byte[] bArr2) {
        if (bArr.length <= 0 || bArr2.length <= 0) {
            throw new IllegalArgumentException("byte arguments error");
        }
        byte[] bArr3 = new byte[bArr.length + bArr2.length];
        System.arraycopy(bArr, 0, bArr3, 0, bArr.length);
        System.arraycopy(bArr2, 0, bArr3, bArr.length, bArr2.length);
        return bArr3;
    }
}
