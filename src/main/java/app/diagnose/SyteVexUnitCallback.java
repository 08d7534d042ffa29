package app.diagnose;

import android.view.View;

import app.dialog.TpmsSwitchUnitDialog;

/** TPMS SyteVex tool: the TPMS unit screen of that tool. */
public class SyteVexUnitCallback extends TpmsUnitFragment {
    public final Callback callback = () -> this;

    /** Handed to TpmsSwitchUnitDialog, which applies the chosen units to this screen. */
    public interface Callback {
        SyteVexUnitCallback getFragment();
    }

    @Override
    public View.OnClickListener unitClickListener() {
        return v -> new TpmsSwitchUnitDialog(mContext, titleIndex, idFormatValue, pressureValue,
                temperatureValue, pressureUnitValue, callback).show();
    }
}
