/*
 * A simpler single-instance loading dialog kept in static fields. showLoadingDialog does nothing
 * for a null context, a finishing activity or a dialog already showing; otherwise it closes any
 * dialog parked in pendingDialog and shows a new one. dismissLoadingDialog closes the current
 * dialog or, if the caller's activity is finishing, parks it in pendingDialog. Unlike
 * LoadingDialog it has no tagged dialogs, shared message view or GIF setup.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.StringUtils;

public final class SimpleLoadingDialog extends BaseDialog {
    /**
     * Dialog parked by dismissLoadingDialog because its activity was finishing; the next
     * showLoadingDialog closes it.
     */
    public static SimpleLoadingDialog pendingDialog;
    public static SimpleLoadingDialog currentDialog;

    /**
     * When z is true the dialog cannot be cancelled. str replaces the message only when non-empty,
     * and the window background is made fully transparent.
     */
    public SimpleLoadingDialog(Context context, boolean z, String str) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(GDApplication.useAlternateLoadingLayout ? R.layout.layout_dialog_loading_autool : com.renvenix.location.R.layout.layout_dialog_loading);
        setCancelable(!z);
        TextView res = (TextView) findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(str)) {
            res.setText(str);
        }
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final View getCustomView() {
        return null;
    }

    public static void showDefaultLoading(Context context) {
        // Shows no text and leaves the dialog cancelable.
        showLoadingDialog(context, null, false);
    }

    public static void showLoadingDialog(Context context, String str, boolean z) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                currentDialog = null;
                return;
            }
        }
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                return;
            }
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
        currentDialog = new SimpleLoadingDialog(context, z, str);
        currentDialog.show();
    }

    public static void dismissLoadingDialog(Context context) {
        try {
            if (context == null) {
                currentDialog = null;
                return;
            }
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    // Parks the dialog instead of dismissing it, and showLoadingDialog dismisses
                    // it later. A null context only forgets the dialog, and any exception also
                    // clears the reference.
                    pendingDialog = currentDialog;
                    currentDialog = null;
                    return;
                }
            }
            if (currentDialog != null && currentDialog.isShowing()) {
                Context context2 = currentDialog.getContext();
                // A dialog whose own activity is finishing is forgotten without being dismissed.
                if (context2 != null && (context2 instanceof Activity)
                        && ((Activity) context2).isFinishing()) {
                    currentDialog = null;
                    return;
                }
                currentDialog.dismiss();
                currentDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            currentDialog = null;
        }
    }
}
