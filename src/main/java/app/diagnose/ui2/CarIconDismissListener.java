/*
 * Moves the fragment's car pager to page 1 when a dialog closes, but only if the first key in its
 * tab views map is 0. Otherwise the pager stays where it is.
 */
package app.diagnose.ui2;

import android.content.DialogInterface;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

public final class CarIconDismissListener implements DialogInterface.OnDismissListener {
    public final CarIconFragmentForAll fragment;

    public CarIconDismissListener(final CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    public final void onDismiss(final DialogInterface dialogInterface) {
        if (this.fragment.tabViews.keyAt(0) == 0) {
            this.fragment.carViewPager.setCurrentItem(1);
        }
    }
}
