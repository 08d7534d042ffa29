package device;

import java.io.File;
import java.util.Locale;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import app.bean.CarIcon;

/** Stand-in for the software subscription store: keys by soft folder; no paid subscription is known, so none counts as subscribed. */
public final class SubscriptionUtils {
    private SubscriptionUtils() {
    }

    /** The soft folder name of an installed package path, upper-cased; null for no path. */
    public static String getSoftKey(String softPath) {
        if (softPath == null || softPath.isEmpty()) {
            return null;
        }
        return new File(softPath).getName().toUpperCase(Locale.ROOT);
    }

    public static boolean isSubscriptionEnabled() {
        return AppUtils.isSubscriptionSupported(GDApplication.appContext);
    }

    public static boolean isSubscribed(CarIcon icon) {
        return false;
    }
}
