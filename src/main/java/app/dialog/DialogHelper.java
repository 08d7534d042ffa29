package app.dialog;

import android.content.Context;

/**
 * Stands in for the app's missing loading helper: the calls go to LoadingDialog's shared
 * loading dialog.
 */
public final class DialogHelper {

    public static void showLoading(Context context) {
        LoadingDialog.showLoading(context);
    }

    public static void showLoadingDialog(Context context, String message, boolean cancelable) {
        LoadingDialog.showLoadingInternal(context, message, cancelable);
    }

    public static void dismissLoading(Context context) {
        LoadingDialog.dismissLoading(context);
    }

    public static void dismissCurrent(Context context) {
        LoadingDialog.dismissLoading(context);
    }
}
