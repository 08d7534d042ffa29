/*
 * Continues the code lookup after the VIN prompt: the entered VIN goes to the flow manager, then
 * loadCarData runs with the code and serial number captured when the prompt was shown.
 */
package app.codeassist2;

import android.app.Activity;

import app.meltetia.DialogShower;
import app.diag.DiagnoseFlowManager;

public final class VinRequestCallback implements DialogShower.Callback {
    public final CodeAssistView owner;
    public final Activity activity;
    public final String code;
    public final String keyword;
    public final String serialNo;

    public VinRequestCallback(final CodeAssistView owner, final Activity activity, final String code, final String keyword, final String serialNo) {
        this.owner = owner;
        this.activity = activity;
        this.code = code;
        this.keyword = keyword;
        this.serialNo = serialNo;
    }

    @Override
    public final void onVinInput(final String s) {
        DiagnoseFlowManager.getInstance().onVinReceived(s);
        this.owner.loadCarData(this.activity, this.code, s, this.serialNo);
    }
}
