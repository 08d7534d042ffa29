/*
 * Saves the auto-update switch whenever its compound button is toggled. It writes "1" for checked
 * and "0" for unchecked under SWITCH_AUTO_UPDATE in the fragment context's PreferenceStore, then
 * reports the click to the analytics auto-track helper.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

public final class AutoUpdateSwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	private final SettingFragment fragment;

	public AutoUpdateSwitchListener(SettingFragment fragment) {
		this.fragment = fragment;
	}
	
	/*package*/ static final String SWITCH_AUTO_UPDATE = "switch_auto_update";
	
	@Override
	@SensorsDataInstrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceStore.of(fragment.mContext).putString(SWITCH_AUTO_UPDATE, isChecked ? "1" : "0");
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}
	
}
