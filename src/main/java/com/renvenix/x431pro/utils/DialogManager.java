/*
 * A lazily created singleton that keeps at most one MessageDialog open. Every show method first
 * dismisses and drops the current dialog, then builds a new one, wires its buttons to a
 * DialogCallback and shows it. The convenience methods resolve string resources and pass them to
 * showTwoButtonDialog or showSingleButtonDialog. dismiss() closes the dialog and clears the
 * singleton, so the next getInstance() starts with a fresh manager. The dialog field is also
 * reached from outside; MotorVideoClickListener dismisses it directly.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.dialog.MessageDialog;

public final class DialogManager {

    public static DialogManager instance;
    /**
     * The dialog currently shown by this manager, or null. Each show method replaces it, and the
     * button handlers clear it.
     */
    public MessageDialog dialog;

    public DialogManager() {
        // Default constructor
    }

    /**
     * Creation is lazy and uses no lock. The first call builds the instance, and later calls
     * return that instance until dismiss() sets it back to null.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * showTwoButtonDialog takes the positive label, then the negative label, then the body text.
     * So here the yes, no and title resources become those three in that order. The cancelable
     * argument goes into touchOutside, and true goes into cancelable, so every button press
     * dismisses the dialog.
     */
    public void showConfirmDialog(Context context, int yesResId, int noResId, int titleResId,
                                  boolean cancelable, DialogCallback callback) {
        showTwoButtonDialog(context,
                context.getString(yesResId),
                context.getString(noResId),
                context.getString(titleResId),
                cancelable,
                true,
                callback);
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    public interface VideoLinkCallback {
    }

    /**
     * The positive button reads "yes" and the negative button reads "cancel". Because touchOutside
     * is false, neither the back key nor an outside tap closes the dialog.
     */
    public void showYesNoDialog(Context context, int titleResId, DialogCallback callback) {
        showConfirmDialog(context, com.renvenix.location.R.string.yes, R.string.cancel, titleResId, false, callback);
    }

    /**
     * Behaves like showYesNoDialog, but the body is a literal message instead of a string
     * resource.
     */
    public void showConfirmDialogWithMessage(Context context, String message, DialogCallback callback) {
        showTwoButtonDialog(context,
                context.getString(com.renvenix.location.R.string.yes),
                context.getString(R.string.cancel),
                message,
                false,
                true, callback);

    }

    /**
     * The title argument labels the positive button, message labels the negative button, and
     * buttonText is the body shown under the default heading. touchOutside controls both back-key
     * and outside-tap cancelling. cancelable decides whether a button press dismisses the dialog
     * before the callback runs; when it is false, the dialog stays up after a press.
     */
    public void showTwoButtonDialog(Context context, String title, String message,
                                    String buttonText, boolean touchOutside, boolean cancelable, DialogCallback callback) {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new MessageDialog(context, context.getString(R.string.dialog_title_default), buttonText, true);
        dialog.setPositiveButton(title, false, new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and the handler reads the
                // field at click time. Because of that order, a dialog the callback opens through
                // this manager is not closed by this handler.
                if (cancelable) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (callback != null) {
                    callback.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.setNegativeButton(message, false, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (callback != null) {
                    callback.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.setButtonLayout(2);

        // setCancelable governs the back key and setCanceledOnTouchOutside governs outside taps;
        // both follow touchOutside.
        dialog.setCancelable(touchOutside);
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.show();
    }

    /**
     * Shows the message under the default heading with a single yes button. The back key and
     * outside taps do not close it.
     */
    public void showOkDialog(Context context, String message, DialogCallback callback) {
        showSingleButtonDialog(context, message, R.string.dialog_title_default, com.renvenix.location.R.string.yes, false, callback);
    }

    /**
     * Here title is the body text, titleResId supplies the heading and buttonResId labels the one
     * button.
     */
    public void showSingleButtonDialog(Context context, String title, int titleResId, int buttonResId,
                                       boolean canceledOnTouchOutside, DialogCallback callback) {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new MessageDialog(context, context.getString(titleResId), title, true);
        dialog.setSingleButton(buttonResId, false, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                // Unlike the two-button dialog, the single button always dismisses before calling
                // onConfirm. The null check covers a field that was already cleared, for example
                // by dismiss().
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (callback != null) {
                    callback.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(canceledOnTouchOutside);
        dialog.show();
    }

    /**
     * Shows a buttonless dialog with the save-report message and, when MessageDialog has a
     * progressView, makes that view visible. The back key can close it but an outside tap cannot;
     * otherwise callers close it with dismiss().
     */
    public void showSavingDialog(Context context) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new MessageDialog(context, context.getString(R.string.dialog_title_default), context.getString(R.string.save_pdf_report), true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        if (dialog.progressView != null) {
            dialog.progressView.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }

    /**
     * Also clears the singleton. A listener that still holds the old manager keeps working with
     * that manager's own dialog field.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        instance = null;
    }
}
