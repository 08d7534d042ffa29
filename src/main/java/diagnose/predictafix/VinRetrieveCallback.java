/*
 * Receives the VIN the user enters after lookupDtcFix found none on the current report, and holds
 * that lookup's system name, code, status and freeze frame. It stores the VIN in the global
 * constant, on the same report object and in the flow manager. It then shows the loading dialog
 * and, two seconds later, reruns lookupWhenReady through RetryDiagnoseRunnable, whose gating may
 * still stop the rerun.
 */
package diagnose.predictafix;

import android.content.Context;
import android.os.Handler;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import app.diag.DiagnoseFlowManager;
import app.dialog.LoadingDialog;
import app.common.CarInfo;
import app.meltetia.DialogShower;

public final class VinRetrieveCallback implements DialogShower.Callback {
    public final PredictaFixHelper helper;
    public final CarInfo carInfo;
    public final Context context;
    public final int index;
    public final String systemName;
    public final String dtcCode;
    public final String status;
    public final String freezeFrame;

    public VinRetrieveCallback(PredictaFixHelper helper, CarInfo carInfo, Context context,
                                   int index, String systemName, String dtcCode, String status, String freezeFrame) {
        this.helper = helper;
        this.carInfo = carInfo;
        this.context = context;
        this.index = index;
        this.systemName = systemName;
        this.dtcCode = dtcCode;
        this.status = status;
        this.freezeFrame = freezeFrame;
    }

    @Override
    public final void onVinInput(String vin) {
        DiagnoseConstants.VIN_CODE = vin;
        carInfo.setVin(vin);
        DiagnoseFlowManager.getInstance().onVinReceived(vin);
        LoadingDialog.showLoading(context);
        // Setting the VIN on the report first lets the rerun pass lookupDtcFix's empty-VIN check
        // instead of opening the prompt again.
        new Handler().postDelayed(new RetryDiagnoseRunnable(this), 2000);
    }
}
