package common;

/**
 * Default click of a screen's own views: nothing to do beyond the click tracking done by the caller.
 */
public final class ViewClickHelper {

    private ViewClickHelper() {}

    public static void onViewClicked() {
    }
}
