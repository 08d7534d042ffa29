package ui;

import com.renvenix.x431pro.utils.AppUtils;

/** Repeated taps: true for a second tap of id within interval ms. */
public final class FastClickUtils {
    private FastClickUtils() {
    }

    public static boolean isFastClick(int interval, int id) {
        return AppUtils.isFastClick(interval, id);
    }
}
