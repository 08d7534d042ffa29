/*
 * Saves a toggle's new state as the string preference "show_identifix_tips" and then reports the
 * toggle to the analytics click tracker.
 */
package app.ui2;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

public final class IdentifixTipsListener implements CompoundButton.OnCheckedChangeListener {
    public final AutoUpdateSettingsFragment owner;

    public IdentifixTipsListener(AutoUpdateSettingsFragment autoUpdateSettingsFragment) {
        this.owner = autoUpdateSettingsFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AutoUpdateSettingsFragment autoUpdateSettingsFragment = this.owner;
        // The flag is stored as text: checked becomes "1" and unchecked becomes "0". Anything
        // reading this key must compare strings, not read a boolean.
        String value = isChecked ? "1" : "0";
        // This store comes from the fragment's mContext field, not from its activity as in the
        // expired-reminder toggle.
        PreferenceStore.getInstance(autoUpdateSettingsFragment.mContext).putString("show_identifix_tips", value);
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
