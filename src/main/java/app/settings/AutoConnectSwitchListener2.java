/*
 * Saves the checked state of a compound button under the preference key switch_auto_connect, as
 * the string "1" or "0". It then reports the toggle to the Sensors Data auto-tracker.
 */
package app.settings;

import android.widget.CompoundButton;

import prefs.PreferenceStore;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AutoConnectSwitchListener2 implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public AutoConnectSwitchListener2(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The value is stored as a string rather than a boolean, so readers must compare against
        // "1" and "0".
        PreferenceStore.getInstance(this.fragment.mContext).putString("switch_auto_connect", z ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);

    }


}
