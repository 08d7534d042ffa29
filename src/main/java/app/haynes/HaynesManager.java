package app.haynes;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import prefs.PreferenceStore;

/**
 * The Haynes repair database: whether this edition ships it as "X-431 Fix" and whether it is on for
 * the signed-in connector.
 */
public final class HaynesManager {

    public final Activity activity;

    public HaynesManager(Activity activity) {
        this.activity = activity;
    }

    public static boolean isHaynesSupported() {
        return AppUtils.isConfigEnabled(GDApplication.appContext, "", "Haynes_fix");
    }

    public static boolean isHaynesEnabled(Context context) {
        return AppUtils.isConfigEnabled(context, "", "Haynes")
                && !TextUtils.isEmpty(PreferenceStore.getInstance(context).getString("serialNo"));
    }
}
