/*
 * Persists the aggregated report mode switch: each check change writes "1" or "0" under
 * SWITCH_AGGREGATED_REPORT_MODE in the preference store, using the owning settings fragment's
 * context.
 */
package app.settings;

import android.widget.CompoundButton;

import prefs.PreferenceStore;

public final class AggregatedReportSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final SettingFragment fragment;

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceStore.getInstance(fragment.mContext).putString("SWITCH_AGGREGATED_REPORT_MODE", isChecked ? "1" : "0");
	}

	public AggregatedReportSwitchListener(SettingFragment fragment) {
		this.fragment = fragment;
	}
}
