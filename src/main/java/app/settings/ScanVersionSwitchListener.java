/*
 * Stores a switch's checked state under "switch_scan_system_version" in the preference store,
 * taking the context from the owning SettingFragment's mContext, then passes the toggle to the
 * tracking helper.
 */
package app.settings;

import android.content.Context;
import android.widget.CompoundButton;

import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

public final class ScanVersionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public ScanVersionSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @SensorsDataInstrumented
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // The SettingFragment is reached through its BaseFragment type to read the mContext field.
        BaseFragment baseFragment = fragment;
        Context context = baseFragment.mContext;
        PreferenceStore.getInstance(context)
                .putBoolean("switch_scan_system_version", checked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
