/*
 * Saves the report shop-info switch: each change stores its checked state as a boolean under
 * switch_report_include_shopinfo, using the owning settings fragment's context.
 */
package app.settings;

import android.widget.CompoundButton;

import prefs.PreferenceStore;

public final class ShopInfoSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final SettingFragment fragment;

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceStore.getInstance(fragment.mContext).putBoolean("switch_report_include_shopinfo", isChecked);
	}

	public ShopInfoSwitchListener(SettingFragment fragment) {
		this.fragment = fragment;
	}
}
