package adas.fragment;

import app.device.callback.Dialog2;

/**
 * Shared button listener that dismisses the dialog whatever button was pressed.
 */
public final class DismissCallback2 implements Dialog2.ButtonClickListener {
    public static final DismissCallback2 instance = new DismissCallback2();

    @Override
    public final void onDialogButton(Dialog2 dialog, Dialog2.ButtonType buttonType) {
        int defaultIndex = DeviceConnectionFragment.defaultIndex;
        // The button type is ignored; every press closes the dialog.
        dialog.dismiss();
    }
}
