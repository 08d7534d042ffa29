/*
 * Saves the auto-download switch as an int under "auto_download_select" with the mapping inverted:
 * a checked switch stores 0 and an unchecked one stores 1. The click is then reported to Sensors
 * Data auto-tracking.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

class AutoDownloadSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingFragment owner;


    AutoDownloadSwitchListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.getInstance(owner.mContext).putInt("auto_download_select", !isChecked ? 1 : 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
