package app.util;

import android.app.Dialog;

/** Lets go of a dialog another one held open: it is closed when still showing. */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static void release(Dialog target) {
        if (target != null && target.isShowing()) {
            target.dismiss();
        }
    }
}
