/*
 * Saves the checked state of a compound button under the preference key
 * switch_auto_connect_diagnose_mode, as the string "1" when checked and "0" when unchecked. It
 * then reports the toggle to the Sensors Data auto-tracker.
 */
package app.settings;

import android.widget.CompoundButton;

import prefs.PreferenceStore;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AutoConnectDiagnoseSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public AutoConnectDiagnoseSwitchListener(SettingFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The fragment's mContext is used only to reach the preference store, so the fragment must
        // have a context when the switch is toggled.
        PreferenceStore.getInstance(this.fragment.mContext).putString("switch_auto_connect_diagnose_mode", z ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);

    }


}
