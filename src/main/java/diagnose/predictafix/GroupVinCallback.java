/*
 * Receives the VIN the user enters after a grouped lookup found no VIN on the current report. It
 * stores the VIN in the global constant, on the report and in the flow manager. It then shows a
 * loading dialog and, two seconds later, reruns the grouped lookup through GroupRetryRunnable.
 */
package diagnose.predictafix;

import android.content.Context;
import android.os.Handler;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;

import app.diag.DiagnoseFlowManager;
import app.dialog.LoadingDialog;
import app.common.CarInfo;
import app.meltetia.DialogShower;

import java.util.ArrayList;

public final class GroupVinCallback implements DialogShower.Callback {
    public final PredictaFixHelper helper;
    public final CarInfo carInfo;
    public final Context context;
    public final int index;
    public final ArrayList statusList;

    public GroupVinCallback(PredictaFixHelper helper, CarInfo carInfo, Context context,
                                int index, ArrayList statusList) {
        this.helper = helper;
        this.carInfo = carInfo;
        this.context = context;
        this.index = index;
        this.statusList = statusList;
    }

    @Override
    public final void onVinInput(String vin) {
        DiagnoseConstants.VIN_CODE = vin;
        carInfo.setVin(vin);
        DiagnoseFlowManager.getInstance().onVinReceived(vin);
        LoadingDialog.showLoadingInternal(context, context.getString(R.string.wait_a_few_minutes), false);
        // The VIN is set on the same report object that queryFaults reads again, so the rerun
        // passes its empty-VIN check instead of prompting once more.
        new Handler().postDelayed(new GroupRetryRunnable(this), 2000);
    }
}
