/*
 * Saves the scan-system-version switch as a plain boolean under "switch_scan_system_version", with
 * no string or int conversion, using the owning fragment's PreferenceStore, then reports the click
 * to Sensors Data auto-tracking.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

class ScanVersionSwitchListener2 implements CompoundButton.OnCheckedChangeListener {
    private final SettingFragment owner;

    ScanVersionSwitchListener2(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.getInstance(owner.mContext).putBoolean("switch_scan_system_version", isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
