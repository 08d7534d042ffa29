package app.diagnose;

import android.view.View;

import app.dialog.TpmsSwitchUnitDialog;

/** TPMS gun: the TPMS unit screen of that tool. */
public class GunUnitCallback extends TpmsUnitFragment {
    public final Callback callback = () -> this;

    /** Handed to TpmsSwitchUnitDialog, which applies the chosen units to this screen. */
    public interface Callback {
        GunUnitCallback getFragment();
    }

    @Override
    public View.OnClickListener unitClickListener() {
        return v -> new TpmsSwitchUnitDialog(mContext, titleIndex, idFormatValue, pressureValue,
                temperatureValue, pressureUnitValue, callback).show();
    }
}
