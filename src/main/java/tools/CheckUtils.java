package tools;

import android.text.TextUtils;

import com.renvenix.x431pro.utils.AppUtils;

/** Checks of the black-box screens: empty text and repeated taps. */
public final class CheckUtils {
    private CheckUtils() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** True for a second tap of id within interval ms. */
    public static boolean isFastClick(int interval, int id) {
        return AppUtils.isFastClick(interval, id);
    }
}
