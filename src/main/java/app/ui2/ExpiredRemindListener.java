/*
 * Saves a toggle's new state as the boolean preference "expired_remind" and then reports the
 * toggle to the analytics click tracker.
 */
package app.ui2;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

public final class ExpiredRemindListener implements CompoundButton.OnCheckedChangeListener {
    public final AutoUpdateSettingsFragment owner;

    public ExpiredRemindListener(AutoUpdateSettingsFragment autoUpdateSettingsFragment) {
        this.owner = autoUpdateSettingsFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The preference store comes from the owning fragment's activity, and the value written is
        // the new checked state passed in.
        PreferenceStore.getInstance(this.owner.getActivity()).putBoolean("expired_remind", isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
