package app.request;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import app.net.ResultCallback2;
import prefs.PreferenceStore;

/**
 * Stand-in for the feature switches and the version-note lookup of a software folder
 * ("..._EN.INI" text notes, "..._EN.HINI" html notes). As a callback it takes results it does not use.
 */
public class FeatureFlags implements ResultCallback2 {

    private static boolean flag(String feature) {
        return PreferenceStore.getInstance(GDApplication.appContext).getBoolean("feature_" + feature, false);
    }

    /** A numbered switch, stored as "feature_" plus its number. */
    public static boolean isEnabled(int feature) {
        return flag(String.valueOf(feature));
    }

    public static boolean isAiEnabled() {
        return flag("ai_diagnose");
    }

    public static boolean isRemoteSupportEnabled() {
        return flag("remote_support");
    }

    /** Whether the system location service is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        if (Build.VERSION.SDK_INT >= 28) return manager.isLocationEnabled();
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private static File findNote(String language, String dir, String extension) {
        String[] names = dir == null ? null : new File(dir).list();
        if (names == null || language == null) return null;
        String suffix = "_" + language.toUpperCase(Locale.ENGLISH) + "." + extension;
        for (String name : names) {
            if (name.toUpperCase(Locale.ENGLISH).endsWith(suffix)) return new File(dir, name);
        }
        return null;
    }

    /** Path of the html version note in the given language, or null. */
    public static String findHiniFile(String language, String dir) {
        File file = findNote(language, dir, "HINI");
        return file == null ? null : file.getAbsolutePath();
    }

    /** Text of the version note in the language, else in the fallback language (English when null); "" if none. */
    public static String readIniText(String language, String dir, String fallbackLanguage) {
        File file = findNote(language, dir, "INI");
        if (file == null) file = findNote(fallbackLanguage == null ? "EN" : fallbackLanguage, dir, "INI");
        if (file == null) return "";
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
