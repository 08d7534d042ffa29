/*
 * Saves the on/off state of a checkable control as a preference whenever the user toggles it.
 */
package app.settings;

import android.widget.CompoundButton;

import prefs.PreferenceStore;

public final class IdentifixTipsListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public IdentifixTipsListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingFragment fragment = this.fragment;
        // The flag is stored as the string "1" or "0", not as a boolean, under the
        // show_identifix_tips key.
        PreferenceStore.getInstance(fragment.mContext).putString("show_identifix_tips", z ? "1" : "0");
    }
}
