/*
 * Tracks one current loading dialog in static fields so callers can show or dismiss it from
 * anywhere by context. The show methods do nothing for a null context, for a finishing activity,
 * or while the tracked dialog is still showing. Otherwise they dismiss any dialog parked by an
 * earlier dismiss, then build and show a new instance. Dismissing either closes the current dialog
 * or, when the caller's activity is finishing, parks it for the next show to close. Tagged dialogs
 * live in a separate map keyed by caller tag, so several can be open at once.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

import java.util.HashMap;
import java.util.Iterator;

import pl.droidsonroids.gif.GifImageView;
import app.diag.DiagnoseFlowManager;

public final class LoadingDialog extends BaseDialog {
    /**
     * Closed and cleared only by dismissPendingDialog, independently of currentDialog.
     */
    public static LoadingDialog pendingDialog;
    /**
     * The dialog the untagged show methods track. A new one is only created when this is null or
     * no longer showing.
     */
    public static LoadingDialog currentDialog;
    /**
     * Message view of the most recently constructed dialog, shared by all instances.
     * onDetachedFromWindow clears it only when it belongs to the window being detached.
     */
    public static TextView messageView;
    /**
     * Dialog left open because its activity was finishing at dismiss time. showLoadingInternal,
     * showLoadingMessage and showLoadingWithListener dismiss it before creating a new dialog.
     */
    public static LoadingDialog lastDismissedDialog;
    /**
     * Raw map from caller tag string to LoadingDialog, independent of currentDialog. Entries leave
     * it through dismissByTag, or through the sweep once their activity is finishing.
     */
    public static HashMap dialogsByTag = new HashMap();

    /**
     * Builds the standard layout with the simulation title background on the header and registers
     * its message view as the shared one.
     */
    public LoadingDialog(Context context) {
        super(context);
        // The theme is set on the context before setContentView so the inflated views use it.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        // useAlternateLoadingLayout chooses between two loading layouts. Both must provide the
        // message view, and setupGifLayout also needs their progress and GIF views.
        setContentView(GDApplication.useAlternateLoadingLayout ? R.layout.layout_dialog_loading_autool : com.renvenix.location.R.layout.layout_dialog_loading);
        ((LinearLayout) findViewById(R.id.ll_head)).setBackgroundResource(R.drawable.simulation_title_bg);
        TextView res = (TextView) findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(null)) {
            res.setText(null);
        }
        messageView = res;
        // Zero alpha on the window background leaves only the layout's own views visible, so the
        // dialog frame is transparent.
        getWindow().getDecorView().getBackground().setAlpha(0);
        setupGifLayout();
    }

    @Override
    public final View getCustomView() {
        return null;
    }

    /**
     * When z is true the dialog cannot be cancelled. str replaces the message only when it is
     * non-empty; otherwise the view keeps its inflated text.
     */
    public LoadingDialog(Context context, boolean z, String str) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(GDApplication.useAlternateLoadingLayout ? R.layout.layout_dialog_loading_autool : com.renvenix.location.R.layout.layout_dialog_loading);
        setCancelable(!z);
        TextView res = (TextView) findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(str)) {
            res.setText(str);
        }
        messageView = res;
        getWindow().getDecorView().getBackground().setAlpha(0);
        setupGifLayout();
    }
    /**
     * Title-less variant used by showLoadingMessage and always cancelable. Its progress bar, when
     * present, gets a white background, and no GIF setup is done.
     */
    public LoadingDialog(Context context, String str, boolean z) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_dialog_loading_without_title);
        setCancelable(true);
        ProgressBarCircularIndeterminate progressBarCircularIndeterminate = (ProgressBarCircularIndeterminate) findViewById(com.chad.library.R.id.loading_progress);
        if (progressBarCircularIndeterminate != null) {
            progressBarCircularIndeterminate.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        TextView res = (TextView) findViewById(com.example.tpns.R.id.message);
        if (!StringUtils.isEmpty(str)) {
            res.setText(str);
        }
        messageView = res;
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    /**
     * A null context only forgets the current dialog and dismisses nothing. If the caller's
     * activity is finishing, the dialog is parked in lastDismissedDialog and currentDialog is
     * cleared; the next show dismisses it. Any exception also clears the reference.
     */
    public static void dismissLoading(Context context) {
        try {
            if (context == null) {
                currentDialog = null;
                return;
            }
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    lastDismissedDialog = currentDialog;
                    currentDialog = null;
                    return;
                }
            }
            if (currentDialog != null && currentDialog.isShowing()) {
                Context context2 = currentDialog.getContext();
                // A dialog whose own activity is already finishing is only forgotten, not
                // dismissed.
                if (context2 != null && (context2 instanceof Activity) && ((Activity) context2).isFinishing()) {
                    currentDialog = null;
                    return;
                }
                currentDialog.dismiss();
                currentDialog = null;
            }
            // Reached whether or not a current dialog existed, so any dismissLoading that passes
            // its early returns also sweeps the tagged dialogs.
            dismissTaggedDialogs();
        } catch (Exception e) {
            e.printStackTrace();
            currentDialog = null;
        }
    }

    /**
     * Dismisses and removes only tagged dialogs whose activity is finishing. Dialogs of live
     * activities stay shown and mapped. Runs after dismissLoading and dismissByTag.
     */
    public static void dismissTaggedDialogs() {
        if (dialogsByTag.isEmpty()) {
            return;
        }
        Iterator it = dialogsByTag.keySet().iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            LoadingDialog loadingDialog = (LoadingDialog) dialogsByTag.get(str);
            Context context2 = loadingDialog.getContext();
            if (context2 != null && (context2 instanceof Activity) && ((Activity) context2).isFinishing()) {
                loadingDialog.dismiss();
                // Remove through the iterator so the key-set iteration stays valid.
                it.remove();
            }
        }
    }

    /**
     * Follows dismissLoading's rules for pendingDialog, except that it never parks the dialog. A
     * null context only forgets it, a dialog whose activity is finishing is forgotten without
     * dismiss, and any exception clears the reference.
     */
    public static void dismissPendingDialog(Context context) {
        try {
            if (context == null) {
                pendingDialog = null;
                return;
            }
            if (pendingDialog != null && pendingDialog.isShowing()) {
                Context context2 = pendingDialog.getContext();
                if (context2 != null && (context2 instanceof Activity) && ((Activity) context2).isFinishing()) {
                    pendingDialog = null;
                    return;
                }
                pendingDialog.dismiss();
                pendingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            pendingDialog = null;
        }
    }

    /**
     * Dismisses and unmaps the dialog under this tag, if there is one; an unknown tag leaves the
     * map as it is. The sweep afterwards also drops tagged dialogs of finishing activities.
     */
    public static void dismissByTag(String str) {
        BaseDialog baseDialog = (LoadingDialog) dialogsByTag.get(str);
        if (baseDialog != null) {
            baseDialog.dismiss();
            dialogsByTag.remove(str);
        }
        dismissTaggedDialogs();
    }

    /**
     * False when no dialog is tracked. Tagged dialogs are not considered.
     */
    public static boolean isLoadingShowing() {
        if (currentDialog != null) {
            return currentDialog.isShowing();
        }
        return false;
    }

    public static void showLoading(Context context) {
        // While automatic diagnosis is active, no loading dialog is shown at all.
        if (DiagnoseFlowManager.getInstance().isAutoDiagnose) {
            return;
        }
        showLoadingInternal(context, null, false);
    }

    public static void showLoadingCancelable(Context context, boolean cancelable) {
        if (DiagnoseFlowManager.getInstance().isAutoDiagnose) {
            return;
        }
        // cancelable is inverted into showLoadingInternal's z, so passing true gives a dialog the
        // user can cancel.
        showLoadingInternal(context, null, !cancelable);
    }

    public static void showLoading(Context context, String str) {
        showLoading(context, str, false);
    }

    public static void showLoading(Context context, String str, boolean cancelable) {
        if (DiagnoseFlowManager.getInstance().isAutoDiagnose) {
            return;
        }
        // The third argument is passed unchanged as z, where true makes the dialog non-cancelable.
        showLoadingInternal(context, str, cancelable);
    }

    /**
     * The order of checks matters. A finishing activity clears currentDialog and stops, a
     * still-showing dialog is kept rather than replaced, and only then is a parked dialog
     * dismissed and a fresh one created. Example: dismissLoading from a finishing activity parks
     * dialog A; a later show from another activity dismisses A and shows B.
     */
    public static void showLoadingInternal(Context context, String str, boolean z) {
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
        if (lastDismissedDialog != null) {
            // If dismissing the parked dialog throws, the error is logged and the reference stays
            // set, but the new dialog is still created.
            try {
                lastDismissedDialog.dismiss();
                lastDismissedDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentDialog = new LoadingDialog(context, z, str);
        currentDialog.show();
    }

    /**
     * Same guards as showLoadingInternal but with the title-less layout. Here a failing dismiss of
     * the parked dialog is not caught and propagates to the caller.
     */
    public static void showLoadingMessage(Context context, String str) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                currentDialog = null;
                return;
            }
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }
        if (lastDismissedDialog != null) {
            lastDismissedDialog.dismiss();
            lastDismissedDialog = null;
        }
        currentDialog = new LoadingDialog(context, str, false);
        currentDialog.show();
    }

    /**
     * context must not be null, since its resources are read before any check. The dialog is
     * non-cancelable, and this path does not check automatic diagnosis.
     */
    public static void showLoadingRes(Context context, int i) {
        showLoadingInternal(context, context.getResources().getString(i), false);
    }

    /**
     * Same guards and parked-dialog handling as showLoadingMessage, but the dialog is cancelable
     * and cancelling it calls the given listener.
     */
    public static void showLoadingWithListener(Context context, String str, DialogInterface.OnCancelListener onCancelListener) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                currentDialog = null;
                return;
            }
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }
        if (lastDismissedDialog != null) {
            lastDismissedDialog.dismiss();
            lastDismissedDialog = null;
        }
        currentDialog = new LoadingDialog(context, str, onCancelListener);
        currentDialog.show();
    }

    /**
     * Shows a non-cancelable dialog under uniqueTag unless the dialog already stored there is
     * still showing; a closed entry for the tag is replaced. It ignores automatic diagnosis,
     * finishing activities and currentDialog.
     */
    public static void showTaggedLoading(Context context, String str, String uniqueTag) {
        if (context == null) {
            return;
        }
        LoadingDialog loadingDialog = (LoadingDialog) dialogsByTag.get(uniqueTag);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog(context, true, str);
        // The dialog is shown before it is stored, so if show throws, the map keeps its previous
        // entry.
        loadingDialog.show();
        dialogsByTag.put(uniqueTag, loadingDialog);
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        // Touches outside the window never cancel the dialog, even when a back press can.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Comparing the shared view's root with this window keeps an older dialog's detach from
        // clearing a newer dialog's message view.
        if (messageView != null && messageView.getRootView() == getWindow().getDecorView()) {
            messageView = null;
        }
    }

    /**
     * Cancelable variant that registers the listener, so cancelling the dialog calls
     * onCancelListener.
     */
    public LoadingDialog(Context context, String str, OnCancelListener onCancelListener) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(GDApplication.useAlternateLoadingLayout ? R.layout.layout_dialog_loading_autool : com.renvenix.location.R.layout.layout_dialog_loading);
        setCancelable(true);
        TextView res = (TextView) findViewById(android.R.id.message);
        if (!StringUtils.isEmpty(str)) {
            res.setText(str);
        }
        messageView = res;
        setOnCancelListener(onCancelListener);
        getWindow().getDecorView().getBackground().setAlpha(0);
        setupGifLayout();
    }
    /**
     * When GIF loading is on, hides the circular progress (8 is GONE) and shows the GIF resolved
     * from the theme attribute (0 is VISIBLE). It then centres the message (17 is CENTER) with a
     * 20 px top margin and padding. Otherwise the layout is left unchanged.
     */
    public final void setupGifLayout() {
        int gifRes;
        if (GDApplication.useGifLoading) {
            findViewById(com.chad.library.R.id.loading_progress).setVisibility(8);
            GifImageView gifImageView = (GifImageView) findViewById(com.renvenix.location.R.id.view_gif_anim);
            gifImageView.setVisibility(0);
            gifRes = AppUtils.resolveAttrResource(context, com.renvenix.location.R.attr.ai_demo_car_small_gif);
            gifImageView.setImageResource(gifRes);
            TextView textView = (TextView) findViewById(android.R.id.message);
            if (textView != null) {
                // -1 by -2 means full width and wrapped height. RelativeLayout params assume the
                // message's parent is a RelativeLayout.
                ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
                lp.setMargins(0, 20, 0, 0);
                textView.setLayoutParams(lp);
                textView.setGravity(17);
                textView.setPadding(0, 20, 0, 0);
            }
        }
    }
}
