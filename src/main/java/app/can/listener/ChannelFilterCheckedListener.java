/*
 * When a channel radio button is picked, reads that channel's current filter from the
 * FilterSettings dialog and checks the matching filter-type checkbox, so the checkboxes show the
 * selected channel's stored mode. The change is then reported to the analytics tracker with the
 * group and the checked id.
 */
package app.can.listener;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.FilterConfig;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.FilterSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ChannelFilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final FilterSettings settingsView;

    public ChannelFilterCheckedListener(FilterSettings filterSettings) {
        this.settingsView = filterSettings;
    }

    @SensorsDataInstrumented
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each channel holder keeps its own currentFilter, and the checked radio id decides which
        // one drives the checkboxes.
        FilterConfig filterConfig = null;
        switch (checkedId) {
            case R.id.rb_filter_ch1:
                filterConfig = this.settingsView.channel1Holder.currentFilter;
                break;
            case R.id.rb_filter_ch2:
                filterConfig = this.settingsView.channel2Holder.currentFilter;
                break;
            default:
                break;
        }

        // filterMode 0, 1 and 2 map to the A, B and C checkboxes, and any other mode leaves every
        // checkbox as it was. For example, channel 2 stored in mode 1 checks typeBCheckBox.
        switch (filterConfig.filterMode) {
            case 0:
                this.settingsView.typeACheckBox.setChecked(true);
                break;
            case 1:
                this.settingsView.typeBCheckBox.setChecked(true);
                break;
            case 2:
                this.settingsView.typeCCheckBox.setChecked(true);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}
