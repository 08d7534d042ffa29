package app.diagnose;

import android.content.Context;

import app.dialog.LicensePlateDialogHolder;

/** The plate input of the diagnosis start page: the plate saved goes to the page. */
public class InputDialog extends LicensePlateDialogHolder {
    public final DiagnoseFragment host;

    public InputDialog(DiagnoseFragment host, Context context, String title) {
        super(context, title);
        this.host = host;
    }

    public void setInputType(int type) {
        plateInput.setInputType(type);
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onPlateSaved(String plateNumber) {
        host.onPlateSaved(plateNumber);
    }

    @Override
    public void onCancel() {
    }
}
