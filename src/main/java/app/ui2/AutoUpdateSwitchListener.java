/*
 * Saves an on/off switch: each check change writes "1" or "0" under the key switch_auto_update in
 * the preference store reached through the fragment's context, then reports the click to the
 * analytics helper.
 */
package app.ui2;

import android.widget.CompoundButton;

import prefs.PreferenceStore;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AutoUpdateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Supplies only the context for the preference store and must be set before the first check
     * change.
     */
    public final AutoUpdateSettingsFragment fragment;

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton button, boolean bool) {
        PreferenceStore.getInstance(fragment.mContext).putString("switch_auto_update", bool ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }

    public AutoUpdateSwitchListener(AutoUpdateSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
