package app.dialog;

import android.os.Bundle;

import app.net.ResultCallback2;
import shop.ReportPhotoBinder;

/**
 * Shop info for the report info dialog: the "shopInfo" result is kept on the dialog and shown.
 */
public final class SpecialFuncUtils implements ResultCallback2 {
    public final ReportInfoDialog dialog;

    public SpecialFuncUtils(ReportInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Bundle result) {
        DialogHelper.dismissLoading(dialog.context);
        if (result != null && result.containsKey("shopInfo")) {
            dialog.reportRequest = (ReportPhotoBinder) result.getSerializable("shopInfo");
            dialog.refreshDisplay();
        }
    }

    @Override
    public final void onFailure(int code) {
        DialogHelper.dismissLoading(dialog.context);
    }
}
