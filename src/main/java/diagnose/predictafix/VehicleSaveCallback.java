/*
 * Ignores the code and result of the save and always goes on to lookupFaultFix with the stored
 * report and vehicle, so the lookup runs whether or not saving succeeded.
 */
package diagnose.predictafix;

import android.content.Context;

import com.renvenix.x431pro.module.history.model.VehicleInfo;

import fault.FaultCodeItem;

import callback.ResultCallback;

public final class VehicleSaveCallback implements ResultCallback {
    public final PredictaFixHelper owner;
    public final Context context;
    public final FaultCodeItem report;
    public final VehicleInfo vehicleInfo;

    public VehicleSaveCallback(PredictaFixHelper owner, Context context, FaultCodeItem report, VehicleInfo vehicleInfo) {
        this.owner = owner;
        this.context = context;
        this.report = report;
        this.vehicleInfo = vehicleInfo;
    }

    @Override
    public void onResult(int code, Object result) {
        owner.lookupFaultFix(this.context, this.report, this.vehicleInfo);
    }
}
