/*
 * Passes a popup's dismissal on to the owning SpinnerPopup's dismissListener. When that field is
 * null, the dismissal is dropped.
 */
package app.dialog;

import android.widget.PopupWindow;

public final class ChainedDismissListener implements PopupWindow.OnDismissListener{
    public final SpinnerPopup owner;

    public ChainedDismissListener(SpinnerPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        if (owner.dismissListener != null)
            owner.dismissListener.onDismiss();
    }
}
