/*
 * Saves the auto-connect switch each time the user flips it, writing "1" for on and "0" for off
 * under "switch_auto_connect" in the PreferenceStore of the owning fragment's context, then
 * reports the click to Sensors Data auto-tracking.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

class AutoConnectSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingFragment owner;

    AutoConnectSwitchListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.getInstance(owner.mContext).putString("switch_auto_connect", isChecked ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
