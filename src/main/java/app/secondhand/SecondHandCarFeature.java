/*
 * Decides whether the second-hand car feature is on. The second_hand_car config value must parse
 * as true, ignoring case, and then ReportTextBinder.isSupported and AppUtils.isAllowed must both
 * agree, checked in that order with short-circuiting. Any exception gives false.
 */
package app.secondhand;

import report.ReportTextBinder;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

public final class SecondHandCarFeature {

    public static boolean isEnabled() {
        boolean result = false;
        try {
            String feature = NetworkUtils.getConfigValue(GDApplication.appContext, "second_hand_car");
            result = Boolean.parseBoolean(feature) &&
                    ReportTextBinder.isSupported() &&
                    AppUtils.isAllowed(GDApplication.appContext);
        } catch (Exception ignored) {
        }
        return result;
    }

    public interface ResultCallback {
    }
}
