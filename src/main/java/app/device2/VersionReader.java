/*
 * Handles the result of a boot-version read. It stores the reported boot version and derives two
 * integer flags from it, each set to 1 when the version text contains its substring and to 0
 * otherwise. A failed read stores an empty version string.
 */
package app.device2;

import android.os.Bundle;
import android.text.TextUtils;

import app.util2.CoreUtils;

import prefs.PreferenceStore;

import app.net.ResultCallback2;

/**
 * Callback for reading the device boot version.
 */
public final class VersionReader implements ResultCallback2 {

    public final PreferenceStore prefs;

    public VersionReader(PreferenceStore prefs) {
        this.prefs = prefs;
    }

    /**
     * Called on success. Reads version info from bundle and stores in preferences.
     */
    @Override
    public void onSuccess(Bundle b) {
        CoreUtils.logDebug("asmith", "maxlite.readVersion success");
        if (b != null) {
            String action = b.getString("action");
            // Only a readVersion reply is processed; replies for other actions leave the
            // preferences untouched.
            if ("readVersion".equalsIgnoreCase(action)) {
                String bootVersion = b.getString("bootVersion");
                // downloadVersion is logged here but never stored.
                CoreUtils.logDebug("asmith", android.os.JsonHelper.concatFour("bootVersion=", bootVersion, ", downloadVersion=", b.getString("downloadVersion")));
                prefs.putString("bootVersion", bootVersion);
                // For an empty or null version, both flags keep their earlier values; for example,
                // bootVersion "V1.22.003" sets the first flag to 1 and the second to 0.
                if (!TextUtils.isEmpty(bootVersion)) {
                    if (bootVersion.contains("1.22")) {
                        prefs.putInt("needencryptprefixformaxliteA", 1);
                    } else {
                        prefs.putInt("needencryptprefixformaxliteA", 0);
                    }
                    if (bootVersion.contains("1.23")) {
                        prefs.putInt("needencryptprefixformaxlite", 1);
                    } else {
                        prefs.putInt("needencryptprefixformaxlite", 0);
                    }
                }
            }
        }
    }

    /**
     * Called on failure.
     */
    @Override
    public void onFailure(int code) {
        CoreUtils.logDebug("asmith", "maxlite.readVersion failed");
        prefs.putString("bootVersion", "");
    }
}
