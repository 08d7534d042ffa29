/*
 * Stores a switch's checked state under the "expired_remind" preference key, using the owning
 * SettingFragment's activity as context, then passes the toggle to the tracking helper.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

public final class ExpiredRemindListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Settings fragment whose activity supplies the context for the preference store.
     */
    public final SettingFragment owner;

    public ExpiredRemindListener(SettingFragment owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        PreferenceStore.getInstance(owner.getActivity())
                .putBoolean("expired_remind", checked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
