package state;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.fittingsearch.CaldevikAftermarketActivity;

import prefs.PreferenceStore;

/**
 * Edition switches of the parts (fittings) entries on the home page, and the parts centre screen.
 */
public final class DeviceState {

    private DeviceState() {}

    private static boolean flag(String feature) {
        return PreferenceStore.getInstance(GDApplication.appContext).getBoolean("feature_" + feature, false);
    }

    /** Editions whose parts entry is the brand's own fittings shop. */
    public static boolean isFittingsBrand() {
        return flag("fittings_brand");
    }

    /** Editions that offer the auto-parts help entry. */
    public static boolean isAutoPartsEdition() {
        return flag("auto_parts");
    }

    /** The device has been blocked from online services. */
    public static boolean isBlocked() {
        return flag("blocked");
    }

    /** Editions whose fault-code rows offer the fittings (parts) search as their own entry. */
    public static boolean isFittingsMode() {
        return flag("fittings_mode");
    }

    public static boolean isPartsCenterAvailable() {
        return flag("parts_center");
    }

    /** Opens the aftermarket parts centre; title and extras may be null. */
    public static void openPartsCenter(Activity activity, String title, Intent extras) {
        Intent intent = extras != null ? new Intent(extras) : new Intent();
        intent.setClass(activity, CaldevikAftermarketActivity.class);
        if (title != null) {
            intent.putExtra("title", title);
        }
        activity.startActivity(intent);
    }
}
