/*
 * Relays a popup dismissal to the owner SpinnerPopup's dismissListener, read at dismissal time,
 * and ignores a null listener.
 */
package app.dialog;

import android.widget.PopupWindow;

public final class PopupDismissForwarder implements PopupWindow.OnDismissListener {
    public final SpinnerPopup owner;

    public PopupDismissForwarder(SpinnerPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        if (this.owner.dismissListener != null) {
            this.owner.dismissListener.onDismiss();
        }
    }
}
