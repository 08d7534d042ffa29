package screen;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the layouts at their designed size: the system font scale is not applied to the app's screens.
 */
public final class ScreenAdapter {

    private ScreenAdapter() {}

    public static void adapt(Activity activity) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0F) {
            configuration.fontScale = 1.0F;
            resources.getDisplayMetrics().scaledDensity = resources.getDisplayMetrics().density;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
