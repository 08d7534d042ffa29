package app.locale;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.d_2;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.compose.ui.Modifier;

import animation.AnimatedState;
import animation.AnimatedValue;
import animation.Converters;
import animation.Size1D;
import animation.Size2D;
import animation.Size3D;
import animation.Size4D;

import canvasbridge.BitmapImage;
import canvasbridge.ErpService;
import canvasbridge.Image2;
import canvasbridge.ImageConfigs;
import canvasbridge.ImageFactory;
import canvasbridge.TimeSpan;

import colorspace.ColorSpace;
import colorspace.ColorSpaces;

import composable.ArrayBundle;
import composable.ComposableLambda;
import composable.ComposableLambdas;

import contract.ActivityContract;

import app.util2.CoreUtils;

import kotlin.jvm.functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function3;

import interaction.DefaultInteractionSource;
import interaction.InteractionSource;

import langs.LangEntry;

import launcher.ActivityLauncher;
import launcher.LauncherImpl;
import launcher.LocalResultRegistry;
import launcher.ResultHolder;
import launcher.UuidSaver;

import layout.HostFragment2;

import material.BorderSpec;
import material.ButtonColors;
import material.ButtonContent;
import material.ButtonDefaults;
import material.ButtonRestart;
import material.ContentColors;
import material.Shapes;
import material.SurfaceContent;
import material.TonalElevations;

import pointer.PointerIconType;

import prefs.PreferenceStore;

import report.BaseReportAdapter;

import runtime.Composer;
import runtime.CompositionLocal;
import runtime.CompositionLocalProvider;
import runtime.DisposableEffect;
import runtime.ProvidableLocal;
import runtime.ProvidedValue;
import runtime.ScopeUpdate;
import runtime.State;

import saveable.Saveables;

import state.StateUtils;

import text.StringConcat;

import tokens.ButtonTokens;

import unit.Dp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public final class LocaleUtils {
    public static DeviceConnectionManager cacheHolder;
    public static Timer timer;
    public static int counter;
    public static MediaProjection mediaProjection = null;
    public static String mainActivityName = "com.example.factorytest.MainActivity";

    // Lookup tables indexed by a 4-bit (or 5-bit for the last one) header field.
    public static final int[] channelCounts = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
    /**
     * -1 marks an index with no sample rate, so callers must check for it before using the value.
     */
    public static final int[] sampleRates = {-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000,
            48000, -1, -1};
    /**
     * Has 29 entries, so only indices 0-28 of a 5-bit field are in range; 29-31 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] bitrates = {64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280,
            1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680};
    public static final BaseReportAdapter reportAdapter = new BaseReportAdapter();
    public static final PointerIconType defaultPointerIcon = new PointerIconType(1000);
    public static final PointerIconType crosshairPointerIcon = new PointerIconType(1007);
    public static final PointerIconType textPointerIcon = new PointerIconType(1008);
    public static final PointerIconType handPointerIcon = new PointerIconType(1002);
    public static final ArrayBundle emptyBundle = new ArrayBundle(0, new long[0], new Object[0]);
    public static final Size1D positiveInfinity1D = new Size1D(Float.POSITIVE_INFINITY);
    public static final Size2D positiveInfinity2D = new Size2D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final Size3D positiveInfinity3D = new Size3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY);
    public static final Size4D positiveInfinity4D = new Size4D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final Size1D negativeInfinity1D = new Size1D(Float.NEGATIVE_INFINITY);
    public static final Size2D negativeInfinity2D = new Size2D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public static final Size3D negativeInfinity3D = new Size3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY);
    public static final Size4D negativeInfinity4D = new Size4D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    /**
     * Both counts must be positive and minLines may equal maxLines: (1, 1) passes, (0, 3) fails
     * the first check, (3, 2) fails the second.
     */
    public static final void validateMinMaxLines(int minLines, int maxLines) {
        if (!(minLines > 0 && maxLines > 0)) {
            String message = StringConcat.concat("both minLines ", minLines, " and maxLines ", maxLines,
                    " must be greater than zero");
            throw new IllegalArgumentException(message.toString());
        }
        if (!(minLines <= maxLines)) {
            String message = d_2.g("minLines ", minLines, " must be less than or equal to maxLines ", maxLines);
            throw new IllegalArgumentException(message.toString());
        }
    }

    public static AnimatedValue createSpringSpec(float f1) {
        return new AnimatedValue(Float.valueOf(f1), Converters.floatConverter, Float.valueOf(0.01f), 8);
    }

    public static final void ClickableContainer(Function0 function0, Modifier modifier, boolean z,
            ErpService errpService, ButtonColors buttonColors, BorderSpec borderSpec, HostFragment2 hostFragment2,
            InteractionSource interactionSource, Function3 function3, Composer composer, int i1, int i2) {
        Composer composerH = composer.startRestartGroup(650121315);
        // Bit flags recording which arguments changed since the previous composition.
        int dirty;
        // Each parameter owns a 3-bit slot in dirty, starting at bit 1: slot n covers bits 3n+1 to
        // 3n+3. A slot already filled by the caller is kept; an empty one becomes 2 for same, 4
        // for changed, or 6 when the parameter takes its default.
        if ((i2 & 1) != 0) {
            dirty = i1 | 6;
        } else if ((i1 & 0xe) == 0) {
            dirty = (composerH.changed(function0) ? 4 : 2) | i1;
        } else {
            dirty = i1;
        }
        int modifierDefault = i2 & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((i1 & 0x70) == 0) {
            dirty |= composerH.changed(modifier) ? 32 : 16;
        }
        int enabledDefault = i2 & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((i1 & 0x380) == 0) {
            dirty |= composerH.changed(z) ? 256 : 128;
        }
        ErpService shape = errpService;
        if ((i1 & 0x1c00) == 0) {
            dirty |= (i2 & 8) == 0 && composerH.changed(errpService) ? 2048 : 1024;
        }
        ButtonColors colors = buttonColors;
        if ((i1 & 0xe000) == 0) {
            dirty |= (i2 & 0x10) == 0 && composerH.changed(buttonColors) ? 16384 : 8192;
        }
        BorderSpec elevation = borderSpec;
        if ((i1 & 0x70000) == 0) {
            dirty |= (i2 & 0x20) == 0 && composerH.changed(borderSpec) ? 131072 : 65536;
        }
        if ((i2 & 0x40) != 0) {
            dirty |= 1572864;
        } else if ((i1 & 0x380000) == 0) {
            dirty |= composerH.changed((Object) null) ? 1048576 : 524288;
        }
        int paddingDefault = i2 & 0x80;
        HostFragment2 padding = hostFragment2;
        if (paddingDefault != 0) {
            dirty |= 0xc00000;
        } else if ((i1 & 0x1c00000) == 0) {
            dirty |= composerH.changed(hostFragment2) ? 8388608 : 4194304;
        }
        int interactionDefault = i2 & 0x100;
        if (interactionDefault != 0) {
            dirty |= 0x6000000;
        } else if ((i1 & 0xe000000) == 0) {
            dirty |= composerH.changed(interactionSource) ? 67108864 : 33554432;
        }
        if ((i2 & 0x200) != 0) {
            dirty |= 805306368;
        } else if ((i1 & 0x70000000) == 0) {
            dirty |= composerH.changed(function3) ? 536870912 : 268435456;
        }
        Modifier finalModifier;
        InteractionSource finalInteractionSource;
        // Recomposition is skipped only when every parameter slot reads unchanged or defaulted
        // (low bit set, top bit clear) and the composer allows skipping; one argument reporting
        // changed (4 rather than 2) clears its low bit and forces the body to run.
        if ((0x5b6db6db & dirty) == 306783378 && composerH.getSkipping()) {
            composerH.skipToGroupEnd();
            finalModifier = modifier;
            finalInteractionSource = interactionSource;
        } else {
            composerH.startDefaults();
            InteractionSource interaction;
            // With bit 0 of i1 set and defaults still valid, the previously resolved defaults
            // stand. The slots for shape, colors and elevation are cleared so those values count
            // as unknown rather than unchanged.
            if ((i1 & 1) != 0 && !composerH.getDefaultsInvalid()) {
                composerH.skipToGroupEnd();
                if ((i2 & 8) != 0) {
                    dirty &= ~0x1c00;
                }
                if ((i2 & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
                if ((i2 & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                finalModifier = modifier;
                interaction = interactionSource;
            } else {
                // Defaults are resolved only on this branch, so the restart lambda below receives
                // the resolved values together with the original i1 and i2.
                if (modifierDefault != 0) {
                    modifier = Modifier.Companion;
                }
                if (enabledDefault != 0) {
                    z = true;
                }
                if ((i2 & 8) != 0) {
                    ButtonDefaults defaults = ButtonDefaults.instance;
                    composerH.startReplaceableGroup(-1234923021);
                    ButtonTokens tokens = ButtonTokens.instance;
                    shape = Shapes.toShape(ButtonTokens.containerShape, composerH);
                    composerH.endReplaceableGroup();
                    dirty &= ~0x1c00;
                }
                if ((i2 & 0x10) != 0) {
                    ButtonDefaults defaults = ButtonDefaults.instance;
                    colors = defaults.colors(0L, composerH, 15);
                    dirty &= ~0xe000;
                }
                if ((i2 & 0x20) != 0) {
                    ButtonDefaults defaults = ButtonDefaults.instance;
                    composerH.startReplaceableGroup(1827791191);
                    ButtonTokens tokens = ButtonTokens.instance;
                    elevation = new BorderSpec(ButtonTokens.defaultElevation, ButtonTokens.pressedElevation,
                            ButtonTokens.focusedElevation, ButtonTokens.hoveredElevation,
                            ButtonTokens.disabledElevation);
                    composerH.endReplaceableGroup();
                    dirty &= ~0x70000;
                }
                if (paddingDefault != 0) {
                    ButtonDefaults defaults = ButtonDefaults.instance;
                    padding = ButtonDefaults.contentPadding;
                }
                // The default interaction source is remembered, so one instance survives
                // recompositions and keeps its press and hover state.
                if (interactionDefault != 0) {
                    composerH.startReplaceableGroup(-492369756);
                    Object remembered = composerH.rememberedValue();
                    if (remembered == Composer.Companion.EMPTY) {
                        remembered = new DefaultInteractionSource();
                        composerH.updateRememberedValue(remembered);
                    }
                    composerH.endReplaceableGroup();
                    interaction = (InteractionSource) remembered;
                } else {
                    interaction = interactionSource;
                }
                finalModifier = modifier;
            }
            composerH.endDefaults();
            // Shifts the enabled slot (bits 7-9) down to slot 0, e.g. 0x100 becomes 0x4.
            int enabledFlags = dirty >> 6 & 0xe;
            int shiftedFlags = dirty >> 9;
            composerH.startReplaceableGroup(-754887434);
            // A disabled button (z false) takes the disabled colours; rememberUpdatedState lets
            // later reads see the current colour without rebuilding the lambdas that hold the
            // state.
            long containerColor = z ? colors.containerColor : colors.disabledContainerColor;
            State containerState = StateUtils.rememberUpdatedState(new TimeSpan(containerColor), composerH);
            composerH.endReplaceableGroup();
            long background = ((TimeSpan) containerState.getValue()).value;
            composerH.startReplaceableGroup(-360303250);
            long contentColor = z ? colors.contentColor : colors.disabledContentColor;
            State contentState = StateUtils.rememberUpdatedState(new TimeSpan(contentColor), composerH);
            composerH.endReplaceableGroup();
            long foreground = ((TimeSpan) contentState.getValue()).value;
            composerH.startReplaceableGroup(823570087);
            State shadowState;
            if (elevation == null) {
                shadowState = null;
            } else {
                // Repacks the enabled, interaction and elevation slots into slots 0, 1 and 2 so
                // animateElevation receives flags in its own argument order.
                int mask = enabledFlags | dirty >> 21 & 0x70 | shiftedFlags & 0x380;
                composerH.startReplaceableGroup(-2045116089);
                shadowState = elevation.animateElevation(z, interaction, composerH,
                        mask & 0x380 | (mask & 0xe | mask & 0x70));
                composerH.endReplaceableGroup();
            }
            composerH.endReplaceableGroup();
            float shadowElevation = shadowState != null ? ((Dp) ((AnimatedState) shadowState).getValue()).value : 0;
            composerH.startReplaceableGroup(823570182);
            State tonalState;
            if (elevation == null) {
                tonalState = null;
            } else {
                int mask = enabledFlags | dirty >> 21 & 0x70 | shiftedFlags & 0x380;
                composerH.startReplaceableGroup(-423890235);
                tonalState = elevation.animateElevation(z, interaction, composerH,
                        mask & 0x380 | (mask & 0xe | mask & 0x70));
                composerH.endReplaceableGroup();
            }
            composerH.endReplaceableGroup();
            float tonalElevation = tonalState != null ? ((Dp) ((AnimatedState) tonalState).getValue()).value : 0;
            ComposableLambda content = ComposableLambdas.create(composerH, 956488494,
                    new ButtonContent(foreground, padding, function3, dirty));
            CompositionLocal tonalLocal = TonalElevations.localTonalElevation;
            composerH.startReplaceableGroup(-789752804);
            ProvidableLocal localTonalElevation = TonalElevations.localTonalElevation;
            // The provided elevation is the inherited value plus this button's own, so nested
            // surfaces accumulate: an inherited 1dp plus 2dp gives 3dp.
            float absoluteElevation = ((Dp) composerH.consume(localTonalElevation)).value + tonalElevation;
            finalInteractionSource = interaction;
            CompositionLocalProvider.provide(
                    new ProvidedValue[]{ContentColors.localContentColor.provides(new TimeSpan(foreground)),
                            localTonalElevation.provides(new Dp(absoluteElevation))},
                    (Function2) ComposableLambdas.create(composerH, 1279702876,
                            new SurfaceContent(finalModifier, shape, background, absoluteElevation,
                                    dirty & 0xe | dirty & 0x70 | dirty & 0x380 | dirty & 0x1c00
                                            | dirty << 6 & 0xe000000 | dirty << 3 & 0x70000000,
                                    null, shadowElevation, interaction, z, function0, (Function2) content, 6)),
                    composerH, 56);
            composerH.endReplaceableGroup();
        }
        // The restart scope is null when nothing can recompose this group; otherwise it replays
        // the call with the same i1 and i2 so defaults resolve the same way.
        ScopeUpdate scopeUpdate = composerH.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new ButtonRestart(function0, finalModifier, z, shape, colors, elevation, null,
                    padding, finalInteractionSource, function3, i1, i2));
        }
    }

    public static Image2 createBitmap(int i1, int i2, int i4) {
        Bitmap bitmapB;
        ColorSpace colorSpace;
        ColorSpaces colorSpaces = ColorSpaces.instance;
        colorSpace = ColorSpaces.defaultSpace;
        Bitmap.Config configB = ImageConfigs.toBitmapConfig(i4);
        // From API 26 the bitmap is created with the default colour space; the older path takes no
        // colour space and forces alpha on.
        if (Build.VERSION.SDK_INT >= 26) {
            bitmapB = ImageFactory.createBitmap(i1, i2, i4, true, colorSpace);
        } else {
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap((DisplayMetrics) null, i1, i2, configB);
            bitmapCreateBitmap.setHasAlpha(true);
            bitmapB = bitmapCreateBitmap;
        }
        return new BitmapImage(bitmapB);
    }

    /**
     * Empty or null input returns "". The country match is exact and case-sensitive, e.g. "US"
     * matches but "us" does not, and without a match the default locale's language is returned.
     */
    public static String getLanguageByCountry(String country) {
        if (TextUtils.isEmpty(country)) {
            return "";
        }
        for (Locale locale : (ArrayList<Locale>) getAvailableCountryLocales()) {
            if (country.equals(locale.getCountry())) {
                return locale.getLanguage();
            }
        }
        return Locale.getDefault().getLanguage();
    }

    /**
     * Keeps the first locale seen for each country and drops locales with no region or with an
     * all-digit region such as "419", so the language attached to a country depends on the order
     * of getAvailableLocales.
     */
    public static List getAvailableCountryLocales() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Locale.getDefault();
        for (Locale locale3 : Locale.getAvailableLocales()) {
            if (!TextUtils.isEmpty(locale3.getCountry()) && !arrayList2.contains(locale3.getCountry()) && !TextUtils.isDigitsOnly(locale3.getCountry())) {
                arrayList2.add(locale3.getCountry());
                arrayList.add(locale3);
            }
        }
        return arrayList;
    }

    /**
     * "1002" and "1001" are the ids getLangList gives to the CN and EN entries.
     */
    public static String getZhLangId() {
        return getLanguage2().equalsIgnoreCase("zh") ? "1002" : "1001";
    }

    /**
     * For Chinese, TW and HK both resolve to "221", because the HK entry also accepts TW. Every
     * other Chinese region maps to CN, giving "1002"; other languages go through getLangId, e.g.
     * "ja" gives "2" and an unlisted one "1001".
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

    /**
     * Falls back to the language when the default locale has no region, e.g. "fr" for a locale
     * with language fr only.
     */
    public static String getCountryOrLanguage() {
        if (TextUtils.isEmpty(Locale.getDefault().getCountry())) {
            return Locale.getDefault().getLanguage();
        }
        return Locale.getDefault().getCountry();
    }

    /**
     * Macau is reported as HK and Singapore as CN; any other country is returned with its case
     * unchanged.
     */
    public static String getCountryCode() {
        String country = Locale.getDefault().getCountry();
        if ("MO".equalsIgnoreCase(country)) {
            country = "HK";
        }
        return "SG".equalsIgnoreCase(country) ? "CN" : country;
    }

    /**
     * Unlisted codes, such as "de" or "en", come back unchanged; e.g. "ko" gives "kor".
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
     * With z true the result has the "zh-TW" or "zh-CN" form, otherwise "cht" or "zh"; non-Chinese
     * locales give the plain language or its toIso3Language form.
     */
    public static String getLangTag(boolean z) {
        if (getLanguage2().equalsIgnoreCase("zh")) {
            return (getCountryCode().equalsIgnoreCase("TW") || getCountryCode().equalsIgnoreCase("HK") || getCountryCode().equalsIgnoreCase("MO")) ? z ? "zh-TW" : "cht" : z ? "zh-CN" : "zh";
        }
        return z ? Locale.getDefault().getLanguage() : toIso3Language(Locale.getDefault().getLanguage());
    }

    /**
     * A locale without a region gives a trailing separator, e.g. "en_".
     */
    public static String getLocaleUnderscore() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Lowercased, so en-US gives "en-us"; without a region it gives "en-".
     */
    public static String getLanguageCountryTag() {
        return (Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry()).toLowerCase();
    }

    /**
     * Empty input gives "1001". "IN" is rewritten to "HI" so it resolves to "288" instead of
     * "285"; getLangCode reverses this.
     */
    public static String toLangId(String str) {
        if (TextUtils.isEmpty(str)) {
            return "1001";
        }
        if (str.equalsIgnoreCase("IN")) {
            str = "HI";
        }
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
     * Matches code or alternate code ignoring case, and the first entry in getLangList order wins,
     * e.g. "TW" gives "221" and "JP" gives "2"; no match gives "1001".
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

    /**
     * The stored index is persisted, so renumbering these cases changes existing users' choice; 0
     * or any value outside 1-24 keeps the default locale.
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
     * The id match is exact. "288" is reported as "IN" to mirror toLangId; an unknown or empty id
     * gives "EN".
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

    /**
     * Prefers the alternate code when there is one, e.g. "221" gives "TW" and "2" gives "JP";
     * entries without one return their main code, e.g. "1" gives "DE".
     */
    public static String getLangCodeAlt(String str) {
        if (TextUtils.isEmpty(str)) {
            CoreUtils.logErrorTag("c", "getLangCode langId is not null.");
            return "EN";
        }
        for (LangEntry entry : (ArrayList<LangEntry>) getLangList()) {
            if (str.equals(entry.id)) {
                return TextUtils.isEmpty(entry.altCode) ? entry.code : entry.altCode;
            }
        }
        return "EN";
    }

    /**
     * A new list is built on every call. Ids are the values exchanged by the methods above, and
     * list order decides which entry a lookup matches first; four-argument entries also carry an
     * alternate code.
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
     * Rewrites the locale in the Resources configuration of this context; strings loaded
     * afterwards through these Resources use the custom locale.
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

    public static String getCustomLanguage(Context context) {
        return getCustomLocale(context).getLanguage();
    }

    /**
     * Only the two Chinese choices carry a country (CN or TW); every other custom locale gives "".
     */
    public static String getCustomCountry(Context context) {
        String country = getCustomLocale(context).getCountry();
        return "MO".equalsIgnoreCase(country) ? "HK" : country;
    }

    /**
     * Targets an explicit component, and mainActivityName is read at call time; any launch
     * failure, such as the package not being installed, is printed and swallowed.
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

    public static final ActivityLauncher rememberLauncherForActivityResult(ActivityContract contract, Function1 onResult, Composer composer) {
        composer.startReplaceableGroup(-1408504823);
        State contractState = StateUtils.rememberUpdatedState(contract, composer);
        State onResultState = StateUtils.rememberUpdatedState(onResult, composer);
        Object[] objArr = new Object[0];
        UuidSaver uuidSaver = UuidSaver.INSTANCE;
        Context ownerContext = null;
        // The key is saved with a UUID saver, so it stays the same across recreation and the
        // registration keeps its identity.
        Object objT = Saveables.rememberSaveable(objArr, null, uuidSaver, composer, 6);
        String str = (String) objT;
        LocalResultRegistry localResultRegistry = LocalResultRegistry.instance;
        composer.startReplaceableGroup(1418020823);
        // The composition local takes precedence; the context chain is searched only when it
        // supplies no owner.
        ActivityResultRegistryOwner registryOwner = (ActivityResultRegistryOwner) composer.consume(LocalResultRegistry.local);
        if (registryOwner == null) {
            // Walk up the context wrappers looking for a registry owner.
            Context innerContext = (Context) composer.consume(androidx.compose.ui.platform.f0_2.b_5);
            // Walks base contexts until one is a registry owner; a context that is not a
            // ContextWrapper ends the search with no owner.
            while (innerContext instanceof ContextWrapper) {
                if (innerContext instanceof ActivityResultRegistryOwner) {
                    ownerContext = innerContext;
                    break;
                }
                innerContext = ((ContextWrapper) innerContext).getBaseContext();
            }
            registryOwner = (ActivityResultRegistryOwner) ownerContext;
        }
        composer.endReplaceableGroup();
        // Without any registry owner the launcher cannot register, so this fails fast instead of
        // returning a launcher that never delivers results.
        if (registryOwner == null) {
            throw new IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner".toString());
        }
        ActivityResultRegistry activityResultRegistry = registryOwner.getActivityResultRegistry();
        composer.startReplaceableGroup(-3687241);
        // The holder and the launcher are remembered once; the launcher reads the contract through
        // contractState, so a new contract needs no new launcher.
        Object objY = composer.rememberedValue();
        Composer.Companion.EmptyValue empty = Composer.Companion.EMPTY;
        if (objY == empty) {
            objY = new ResultHolder();
            composer.updateRememberedValue(objY);
        }
        composer.endReplaceableGroup();
        ResultHolder resultHolder = (ResultHolder) objY;
        composer.startReplaceableGroup(-3687241);
        Object objY2 = composer.rememberedValue();
        if (objY2 == empty) {
            objY2 = new ActivityLauncher(resultHolder, contractState);
            composer.updateRememberedValue(objY2);
        }
        composer.endReplaceableGroup();
        ActivityLauncher resultLauncher = (ActivityLauncher) objY2;
        LauncherImpl launcherImpl = new LauncherImpl(resultHolder, activityResultRegistry, str, contract, onResultState);
        composer.startReplaceableGroup(-1239538271);
        composer.startReplaceableGroup(1618982084);
        // The registration effect is rebuilt only when the registry, the key or the contract
        // changes; onResult is read through its state, so a new callback alone does not
        // re-register.
        boolean zR = composer.changed(activityResultRegistry) | composer.changed(str) | composer.changed(contract);
        Object objY3 = composer.rememberedValue();
        if (zR || objY3 == empty) {
            composer.updateRememberedValue(new DisposableEffect(launcherImpl));
        }
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return resultLauncher;
    }

    /**
     * Both arrays must be non-empty, and a null array throws on .length; e.g. [1, 2] and [3] give
     * [1, 2, 3].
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
