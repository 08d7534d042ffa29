package skin;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * Skin lookup: a drawable of the same name in an installed skin package replaces the app's own.
 */
public final class SkinManager {

    public static final class Holder {
        public static final SkinManager INSTANCE = new SkinManager();
    }

    /**
     * The skin package's drawable named like resId, or null when no skin package is given, it is
     * not installed or it has no such drawable. skinPath is the skin's file, kept for callers.
     */
    public Drawable getDrawable(String skinPath, String skinPackage, int resId) {
        if (skinPackage == null) {
            return null;
        }
        try {
            Resources own = GDApplication.appContext.getResources();
            Resources skin = GDApplication.appContext.getPackageManager().getResourcesForApplication(skinPackage);
            int id = skin.getIdentifier(own.getResourceEntryName(resId), own.getResourceTypeName(resId), skinPackage);
            return id != 0 ? skin.getDrawable(id, null) : null;
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }
}
