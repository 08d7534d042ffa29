package app.widget;

import android.content.Context;

import app.dialog.BaseDialog;

/**
 * A titled message dialog whose subclasses answer its confirm, show and dismiss.
 */
public abstract class DialogBase extends BaseDialog {

    public DialogBase(Context context, String title) {
        super(context);
        setTitle(title);
        setOnShowListener(dialog -> onShow());
        setOnDismissListener(dialog -> onDismiss());
    }

    public abstract void onConfirm();

    public abstract void onShow();

    public abstract void onDismiss();
}
