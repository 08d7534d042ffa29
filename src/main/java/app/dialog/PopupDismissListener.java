package app.dialog;

import android.widget.PopupWindow;

/**
 * Forwards the dismiss of a SpinnerPopup2's window (also by an outside touch) to the popup's
 * dismissListener, read when the dismiss happens.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final SpinnerPopup2 popup;

    public PopupDismissListener(SpinnerPopup2 popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        if (popup.dismissListener != null) {
            popup.dismissListener.onDismiss();
        }
    }
}
