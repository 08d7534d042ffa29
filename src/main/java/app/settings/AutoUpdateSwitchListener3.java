/*
 * Saves the checked state of a compound button under the preference key switch_auto_update, as "1"
 * or "0". It then reports the toggle to the Sensors Data auto-tracker.
 */
package app.settings;

import android.widget.CompoundButton;

import prefs.PreferenceStore;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AutoUpdateSwitchListener3 implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public AutoUpdateSwitchListener3(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The write goes through the store found by the owning fragment's mContext.
        PreferenceStore.getInstance(this.fragment.mContext).putString("switch_auto_update", z ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);

    }
}
