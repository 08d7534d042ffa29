package app.diagnose.ui2;

import android.content.DialogInterface;

/**
 * Closing the car type dialog of the scan tab (key 0) moves the car page on to the next tab, so the
 * empty scan page is not left showing and selecting it again opens the dialog again.
 */
public final class CarTypeDismissListener implements DialogInterface.OnDismissListener {
    public final CarIconFragment2 fragment;

    public CarTypeDismissListener(CarIconFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.viewPager != null && fragment.pageViews != null && fragment.pageViews.size() > 1
                && fragment.viewPager.getCurrentItem() == 0) {
            fragment.viewPager.setCurrentItem(1);
        }
    }
}
