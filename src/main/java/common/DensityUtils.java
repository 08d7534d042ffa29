package common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Stand-in for the app's density helper: dp/sp/px conversions with the display metrics, and the
 * sizes of the screen and of an activity's window.
 */
public final class DensityUtils {

    public static final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    public static final float density = metrics.density;

    private DensityUtils() {
    }

    public static int dpToPx(float dp) { return (int) (dp * density + 0.5f); }
    public static int dpToPx(Context context, float dp) { return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f); }
    public static int dpToPx(float dp, Resources resources) { return (int) (dp * resources.getDisplayMetrics().density + 0.5f); }
    public static int dp2px(float dp) { return dpToPx(dp); }
    public static int dip2px(float dp) { return dpToPx(dp); }
    public static int dipToPx(float dp) { return dpToPx(dp); }
    public static int dp(float dp) { return dpToPx(dp); }
    public static int vehicleGrid(float dp) { return dpToPx(dp); }

    /** Without rounding up: the largest whole pixel count not above dp. */
    public static int dp2pxFixed(float dp) { return (int) (dp * density); }
    public static int dpToPxSmall(float dp) { return (int) (dp * density); }

    /** Scaled by the user's font scale as well, for sizes that follow the text size. */
    public static int dpToPxScaled(float dp) { return (int) (dp * metrics.scaledDensity + 0.5f); }
    public static int scaleSize(float px) { return (int) (px * metrics.scaledDensity / density + 0.5f); }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int pxToSp(Context context, float px) { return px2sp(context, px); }

    /** {width, height} of the whole display in pixels. */
    public static int[] getScreenSize() { return new int[]{metrics.widthPixels, metrics.heightPixels}; }
    public static int[] getDisplaySize() { return getScreenSize(); }

    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenWidth(Activity activity) { return getScreenSize(activity)[0]; }

    /** Width of the activity's own window, which is smaller than the screen in split mode. */
    public static int getWindowWidth(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.width() > 0 ? rect.width() : getScreenWidth(activity);
    }
}
