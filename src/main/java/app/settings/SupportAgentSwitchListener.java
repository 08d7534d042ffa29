/*
 * Writes the support agent switch state: every check change stores isChecked under
 * switch_support_agent, the key SupportAgentFragment reads when it restores the switch.
 */
package app.settings;

import android.widget.CompoundButton;

import prefs.PreferenceStore;

public final class SupportAgentSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final SupportAgentFragment fragment;

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceStore.getInstance(fragment.mContext).putBoolean("switch_support_agent", isChecked);
	}

	public SupportAgentSwitchListener(SupportAgentFragment fragment) {
		this.fragment = fragment;
	}
}
