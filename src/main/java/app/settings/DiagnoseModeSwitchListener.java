/*
 * Saves the diagnose-mode auto-connect switch under "switch_auto_connect_diagnose_mode" as "1"
 * when on and "0" when off, using the owning fragment's PreferenceStore, then reports the click to
 * Sensors Data auto-tracking.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

class DiagnoseModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingFragment owner;

    DiagnoseModeSwitchListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.getInstance(owner.mContext).putString("switch_auto_connect_diagnose_mode", isChecked ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
