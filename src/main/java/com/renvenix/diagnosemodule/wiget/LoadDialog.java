package com.renvenix.diagnosemodule.wiget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal loading dialog per screen: show replaces the text of the open one, dismiss closes it.
 */
public class LoadDialog {
    private static ProgressDialog dialog;
    private static Context owner;

    public static void show(Context context, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing() && owner == context) {
            dialog.setMessage(message);
            return;
        }
        dismiss(owner);
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        owner = context;
        dialog.show();
    }

    public static void dismiss(Context context) {
        if (dialog != null && owner == context) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            owner = null;
        }
    }
}
