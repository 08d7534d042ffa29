/*
 * Makes the type C check box one of three mutually exclusive filter choices. Checking it clears
 * types A and B, points the selected channel's holder and the shared filter adapter at that
 * holder's extendedFilter, then refreshes the list. Unchecking only records tracking.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.widget.CompoundButton;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FilterTypeCChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterSettings filterView;

    public FilterTypeCChangeListener(FilterSettings filterView) {
        this.filterView = filterView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            // If A or B was checked this leaves only C checked; a box that is already unchecked
            // stays unchecked.
            this.filterView.typeBCheckBox.setChecked(false);
            this.filterView.typeACheckBox.setChecked(false);
            // If neither channel radio button is checked, no holder changes, but the adapter is
            // still refreshed below.
            switch (this.filterView.channelGroup.getCheckedRadioButtonId()) {
                case R.id.rb_filter_ch1:
                    FilterSettings filterSettings = this.filterView;
                    FilterSettingsHolder holder = filterSettings.channel1Holder;
                    // currentFilter and the adapter's filter now refer to the same object as
                    // extendedFilter, so a change made through any one of them is seen through the
                    // others.
                    holder.currentFilter = holder.extendedFilter;
                    filterSettings.filterAdapter.filter = holder.extendedFilter;
                    break;
                case R.id.rb_filter_ch2:
                    FilterSettings filterSettings2 = this.filterView;
                    FilterSettingsHolder holder2 = filterSettings2.channel2Holder;
                    holder2.currentFilter = holder2.extendedFilter;
                    filterSettings2.filterAdapter.filter = holder2.extendedFilter;
                    break;
            }
            this.filterView.filterAdapter.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
