/*
 * Relays a PopupWindow dismiss to the SpinnerPopup's own dismissListener, doing nothing when none
 * is set.
 */
package app.dialog;

import android.widget.PopupWindow;

public final class DismissForwarder implements PopupWindow.OnDismissListener {
    public final SpinnerPopup popup;

    public DismissForwarder(final SpinnerPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        if (this.popup.dismissListener != null) {
            this.popup.dismissListener.onDismiss();
        }
    }
}
