package device;

import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.Locale;

import prefs.PreferenceStore;

/**
 * Device form checks from the screen and the model name.
 */
public final class DeviceChecks {
    /** Screen diagonal class of a pad: 13, 10, or 0 for other devices. */
    public static int padType = computePadType();

    private DeviceChecks() {}

    private static boolean flag(String feature) {
        return PreferenceStore.getInstance(GDApplication.appContext).getBoolean("feature_" + feature, false);
    }

    private static int smallestWidth() {
        return GDApplication.appContext.getResources().getConfiguration().smallestScreenWidthDp;
    }

    private static double diagonalInches() {
        DisplayMetrics dm = GDApplication.appContext.getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    private static int computePadType() {
        if (GDApplication.appContext == null || !isPadModel()) {
            return 0;
        }
        double inches = diagonalInches();
        return inches >= 12.0 ? 13 : inches >= 9.5 ? 10 : 0;
    }

    public static boolean isPadModel() {
        return smallestWidth() >= 600;
    }

    public static boolean isPhoneModel() {
        return smallestWidth() < 600;
    }

    public static boolean isFoldModel() {
        return Build.MODEL.toUpperCase(Locale.ROOT).contains("FOLD");
    }

    public static boolean isPad13() {
        return padType == 13;
    }

    public static boolean isPad10() {
        return padType == 10;
    }

    public static boolean isRoundedCornerModel() {
        return flag("rounded_corner");
    }

    public static boolean isRoundedCornerSeries() {
        return flag("rounded_corner_series");
    }

    public static boolean isRoundedCornerVariant() {
        return flag("rounded_corner_variant");
    }

    public static boolean usesWifiService() {
        return flag("wifi_service");
    }

    /** Landscape phones get extra title padding. */
    public static boolean needsTitlePadding() {
        return isPhoneModel() && GDApplication.appContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPad9() {
        return isPadModel() && padType == 0;
    }

    public static boolean isPad7Series() {
        return flag("pad7_series");
    }

    public static boolean isMultiStaDevice() {
        return flag("multi_sta_wifi");
    }

    public static boolean isEu10Series() {
        return flag("eu10_series");
    }

    public static boolean isEu13Series() {
        return flag("eu13_series");
    }

    public static boolean isLegacySeries() {
        return flag("legacy_series");
    }

    public static boolean isNewSeries() {
        return flag("new_series");
    }

    public static boolean isSpecialSeries() {
        return flag("special_series");
    }

    public static boolean isDoipSupported() {
        return flag("doip");
    }

    public static boolean isEnabledDevice() {
        return flag("enabled_device");
    }
}
