/*
 * Button listener for a DeviceWifiDialogFragment prompt: it dismisses the prompt on any button,
 * and only for the positive one opens the menu dialog as a child of that fragment.
 */
package adas.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.device.callback.Dialog2;

public final class DeviceStateDialogOpener implements Dialog2.ButtonClickListener {
    public final DeviceWifiDialogFragment fragment;

    public DeviceStateDialogOpener(DeviceWifiDialogFragment deviceWifiDialogFragment) {
        this.fragment = deviceWifiDialogFragment;
    }

    @Override
    public void onDialogButton(@NonNull Dialog2 view, @NonNull Dialog2.ButtonType button) {
        DeviceWifiDialogFragment fragment = this.fragment;
        view.dismiss();
        if (button == Dialog2.ButtonType.POSITIVE) {
            MenuDialogFragment dialog = new MenuDialogFragment();
            Bundle args = new Bundle();
            // MenuDialogFragment clamps this into 0..5 for its six entries, so 5 selects the last
            // one, the beam status entry.
            args.putInt("position", 5);
            dialog.setArguments(args);
            dialog.show(fragment.getChildFragmentManager(), "DeviceStateDialogFragment");
        }
    }
}
