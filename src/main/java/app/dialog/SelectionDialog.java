package app.dialog;

import android.app.Dialog;
import android.widget.PopupWindow;

/**
 * A selection shown in a dialog with a confirm popup; the popup's confirm closes it and reports
 * the choice through onConfirmed.
 */
public abstract class SelectionDialog {
    public Dialog dialog;
    public PopupWindow popup;

    public abstract void onConfirmed(boolean confirmed);
}
