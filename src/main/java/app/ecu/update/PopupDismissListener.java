/*
 * When the popup is dismissed, puts the down-arrow selector drawable back on the right side of the
 * owner's rootView if that view is a CheckBox. A null view or any other view type is left
 * unchanged.
 */
package app.ecu.update;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.renvenix.x431.diag.R;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final EcuUpgradeDialog2 owner;

    public PopupDismissListener(EcuUpgradeDialog2 dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onDismiss() {
        View view = this.owner.rootView;
        if (view != null && (view instanceof CheckBox)) {
            Drawable drawable = this.owner.context.getResources().getDrawable(R.drawable.upgrade_vesion_down_selector);
            // setCompoundDrawables needs bounds to draw, so they are first set to the drawable's
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((CheckBox)this.owner.rootView).setCompoundDrawables(null, null, drawable, null);
        }
    }
}
