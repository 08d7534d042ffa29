/*
 * Defines a dialog handle that can be dismissed, with nested click and cancel callbacks, a
 * three-value button type and an empty marker for dialog parameters.
 */
package app.device.callback;

public interface Dialog2 {
    void dismiss();

    interface ButtonClickListener {
        void onDialogButton(Dialog2 dialog, ButtonType type);
    }

    interface CancelListener {
        void onCancel();
    }

    enum ButtonType {
        POSITIVE,
        NEGATIVE,
        NEUTRAL,
    }

    interface DialogParams {}
}
