package app.diagnose;

import android.view.View;

/** TPMS pressure gun: the TPMS unit screen of that tool. */
public class PressureGunUnitCallback extends TpmsUnitFragment {
    public android.app.Dialog unitDialog;
    public final Callback callback = () -> this;

    /** Handed to TpmsSwitchUnitDialog, which applies the chosen units to this screen. */
    public interface Callback {
        PressureGunUnitCallback getFragment();
    }

    @Override
    public View.OnClickListener unitClickListener() {
        return new ShowDialogClickListener(this);
    }
}
