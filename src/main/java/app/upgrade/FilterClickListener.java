/*
 * Opens the filter popup on the upgrade screen. A click does nothing but tracking while the list
 * is loading or empty. Otherwise the arrow turns up and a new SpinnerPopup gets an item listener
 * and a dismiss listener. If the back stack is empty, the popup lists pendingItems, with the
 * upper-cased "all" label added once. Picking an item sets the filter key on the current tab's
 * adapter, reruns that list's filter with the search text, and sends message 12 to the handler 300
 * ms later. Closing the popup turns the arrow back down.
 */
package app.upgrade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.PopupWindow;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.DeviceModelUtils;
import app.dialog.SpinnerPopup;

public final class FilterClickListener implements View.OnClickListener {
    public final UpgradeFragment upgradeActivity;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Tracking still runs on this early return, so every click is reported.
        if (this.upgradeActivity.presenter.loading || this.upgradeActivity.softList == null || this.upgradeActivity.softList.size() == 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        UpgradeFragment upgradeFragment = this.upgradeActivity;
        // The device model chooses between two sets of arrow drawables; the same choice is made
        // for the down arrow below.
        upgradeFragment.arrowIcon.setBackgroundResource(DeviceModelUtils.isMatco() ? R.drawable.matco_upgrade_version_up : R.drawable.upgrade_center_up);
        // A new popup is built on every click and stored in the fragment, replacing the earlier
        // one.
        this.upgradeActivity.dataLoader = new SpinnerPopup(this.upgradeActivity.mContext);
        SpinnerPopup spinnerPopup = this.upgradeActivity.dataLoader;
        spinnerPopup.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> adapterView, View view2, int i, long j) {
                try {
                    // The clicked position indexes pendingItems directly, so the popup must show
                    // that same list in the same order.
                    String str = FilterClickListener.this.upgradeActivity.pendingItems.get(i);
                    FilterClickListener.this.upgradeActivity.allLabel.setBackgroundResource(AppUtils.getFilterIconResId(str, FilterClickListener.this.upgradeActivity.mContext));
                    // divisionTabSelected chooses which adapter gets the key: the other list when
                    // true, the downloadable list otherwise.
                    if (FilterClickListener.this.upgradeActivity.divisionTabSelected) {
                        FilterClickListener.this.upgradeActivity.adapterOther.filterKey = str;
                        // The list is refiltered only when its adapter is Filterable. The key is
                        // stored either way and applies the next time filtering runs.
                        if (FilterClickListener.this.upgradeActivity.otherListView.getAdapter() instanceof Filterable) {
                            ((Filterable) FilterClickListener.this.upgradeActivity.otherListView.getAdapter()).getFilter().filter(FilterClickListener.this.upgradeActivity.searchEditText.getText().toString());
                        }
                    } else {
                        FilterClickListener.this.upgradeActivity.adapterDownloadable.filterKey = str;
                        if (FilterClickListener.this.upgradeActivity.diagListView.getAdapter() instanceof Filterable) {
                            ((Filterable) FilterClickListener.this.upgradeActivity.diagListView.getAdapter()).getFilter().filter(FilterClickListener.this.upgradeActivity.searchEditText.getText().toString());
                        }
                    }
                    // Filter.filter runs asynchronously, so this fixed 300 ms delay is not tied to
                    // the filter finishing.
                    FilterClickListener.this.upgradeActivity.handler.postDelayed(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            FilterClickListener.this.upgradeActivity.handler.sendEmptyMessage(12);
                        }
                    }, 300L);
                } catch (Exception e) {
                    // Any failure, such as a position outside pendingItems, is printed and
                    // swallowed, and the list click is still tracked.
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view2, i);
            }
        };
        SpinnerPopup spinnerPopup2 = this.upgradeActivity.dataLoader;
        spinnerPopup2.dismissListener = new PopupWindow.OnDismissListener() {
            @Override // android.widget.PopupWindow.OnDismissListener
            public final void onDismiss() {
                // Runs however the popup closes, whether by a pick or an outside touch.
                FilterClickListener.this.upgradeActivity.arrowIcon.setBackgroundResource(DeviceModelUtils.isMatco() ? R.drawable.matco_upgrade_version_down : R.drawable.upgrade_center_down);
            }
        };
        // The popup opens only when the activity's fragment back stack is empty. Otherwise the
        // arrow that was turned up above is turned back down at once.
        if (this.upgradeActivity.requireActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // The label is appended only if it is missing, so repeated clicks do not add it twice.
            // It goes at the end of the list.
            if (!this.upgradeActivity.pendingItems.contains(this.upgradeActivity.getResources().getString(R.string.all_str).toUpperCase())) {
                this.upgradeActivity.pendingItems.add(this.upgradeActivity.getResources().getString(R.string.all_str).toUpperCase());
            }
            UpgradeFragment upgradeFragment2 = this.upgradeActivity;
            // The popup is anchored to emptyGuideLayout and shows pendingItems as they stand after
            // the label check.
            upgradeFragment2.dataLoader.showList(upgradeFragment2.emptyGuideLayout, upgradeFragment2.pendingItems);
        } else {
            upgradeFragment.arrowIcon.setBackgroundResource(DeviceModelUtils.isMatco() ? R.drawable.matco_upgrade_version_down : R.drawable.upgrade_center_down);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public FilterClickListener(UpgradeFragment upgradeFragment) {
        this.upgradeActivity = upgradeFragment;
    }
}
