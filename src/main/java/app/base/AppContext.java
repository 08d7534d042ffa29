package app.base;

import android.content.res.Resources;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * The application's resources and package name, for helpers that have no context of their own;
 * read once the application has started.
 */
public final class AppContext {
    public static final Resources resources = GDApplication.appContext.getResources();
    public static final String packageName = GDApplication.appContext.getPackageName();
    /** The folder of the app's instant-message files on external storage (as StorageHelper names them). */
    public static final String appDir = "golo";

    private AppContext() {
    }
}
