/*
 * Dialog button listener whose only effect is to dismiss the dialog it receives; every branch of
 * the switch dismisses, whatever the button pressed or the integer code.
 */
package adas.fragment;

import androidx.annotation.NonNull;

import app.device.callback.Dialog2;

public final class CloseActionListener implements Dialog2.ButtonClickListener {
    public static final CloseActionListener DISMISS_AND_LOG;
    public static final CloseActionListener DISMISS_ONLY;
    /**
     * Fixed at construction; the two shared constants use 0 and 1, and any other value takes the
     * default branch.
     */
    public final int code;

    static {
        DISMISS_ONLY = new CloseActionListener(0);
        DISMISS_AND_LOG = new CloseActionListener(1);
    }

    public CloseActionListener(int i) {
        this.code = i;
    }

    @Override
    public void onDialogButton(@NonNull Dialog2 view, @NonNull Dialog2.ButtonType button) {
        switch (this.code) {
            case 0:
                int i = DeviceSelectFragment.DEFAULT_INDEX;
                view.dismiss();
                return;
            default:
                view.dismiss();
                return;
        }
    }
}
