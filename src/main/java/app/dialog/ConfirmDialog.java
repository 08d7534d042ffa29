package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;

/**
 * Stands in for the app's missing confirm helper: it shows a MessageDialog with confirm and
 * cancel buttons and hands the choice to the onConfirm / onCancel hooks of the subclass.
 */
public class ConfirmDialog {

    public MessageDialog dialog;

    public void show(Context context, CharSequence title, CharSequence message, boolean cancelable) {
        showConfirm(context, title, message, R.string.common_confirm, R.string.common_cancel, cancelable, cancelable);
    }

    public void show(Context context, int titleId, int messageId, boolean cancelable) {
        show(context, context.getText(titleId), context.getText(messageId), cancelable);
    }

    public void show(Context context, int titleId, int messageId, int positiveId, int negativeId, boolean cancelable) {
        showConfirm(context, context.getText(titleId), context.getText(messageId), positiveId, negativeId, cancelable, cancelable);
    }

    public void show(Context context, int titleId, int messageId, int positiveId, int negativeId, boolean cancelable,
                     boolean cancelOnTouchOutside) {
        showConfirm(context, context.getText(titleId), context.getText(messageId), positiveId, negativeId, cancelable,
                cancelOnTouchOutside);
    }

    public void show(Context context, View anchor, CharSequence title, CharSequence message) {
        show(context, title, message, true);
    }

    public void showDialog(Context context, String title, String message) {
        show(context, title, message, true);
    }

    public void showDialog(Context context, int titleId, int messageId, boolean cancelable) {
        show(context, titleId, messageId, cancelable);
    }

    public void showDialog(Context context, View anchor, String title, String message) {
        show(context, anchor, title, message);
    }

    public void showConfirm(Context context, String title, String message) {
        show(context, title, message, true);
    }

    public void showConfirm(Context context, int titleId, int messageId, boolean cancelable) {
        show(context, titleId, messageId, cancelable);
    }

    public void showConfirm(Activity activity, int titleId, int messageId, int positiveId, int negativeId,
                            boolean cancelable, boolean cancelOnTouchOutside) {
        showConfirm(activity, activity.getText(titleId), activity.getText(messageId), positiveId, negativeId,
                cancelable, cancelOnTouchOutside);
    }

    public void showConfirm(Context context, CharSequence title, CharSequence message, int positiveId, int negativeId,
                            boolean cancelable, boolean cancelOnTouchOutside) {
        dismissDialog();
        dialog = new MessageDialog(context, title, message, cancelable, cancelOnTouchOutside);
        dialog.setPositiveButton(positiveId, false, new ForwardingClickListener(this));
        dialog.setNegativeButton(negativeId, false, new ResetClickListener(this));
        dialog.setButtonMode(2);
        dialog.show();
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (isDialogShowing()) {
            dialog.dismiss();
        }
    }

    /* While a learning session runs the buttons are shown but do nothing. */
    public void disableActions() {
        if (dialog != null) {
            dialog.positiveButton.setEnabled(false);
            dialog.negativeButton.setEnabled(false);
        }
    }

    public void applyLearnMode() {
        disableActions();
    }

    public static void onConfirm(ConfirmDialog owner) {
        owner.confirm();
    }

    public void handleClick() {
        confirm();
    }

    public void refresh() {
        confirm();
    }

    /* Positive path: close, then the hooks in turn (a subclass overrides one of them). */
    public void confirm() {
        dismissDialog();
        onConfirm();
    }

    public void onConfirm() {
        onAccepted();
    }

    public void onAccepted() {
        onPositiveClick();
    }

    public void onPositiveClick() {
        uploadTestData();
    }

    public void uploadTestData() {
    }

    /* Negative path. */
    public void reset() {
        dismissDialog();
        onCancel();
    }

    public void onCancel() {
        onDismissed();
    }

    public void onDismissed() {
        onCancelClick();
    }

    public void onCancelClick() {
        onNegativeClick();
    }

    public void onNegativeClick() {
        onFinished();
    }

    public void onFinished() {
    }
}
