/*
 * Saves the auto-update switch under "switch_auto_update" as "1" when on and "0" when off.
 * SettingsFragment attaches this listener in onResume and reads the same key there, treating any
 * value but "0" as on.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

class AutoUpdateSwitchListener2 implements CompoundButton.OnCheckedChangeListener {

    private final SettingsFragment owner;

    AutoUpdateSwitchListener2(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.getInstance(owner.mContext).putString("switch_auto_update", isChecked ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
