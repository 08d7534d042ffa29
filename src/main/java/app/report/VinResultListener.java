/*
 * Continues a report after the VIN dialog opened by MaintainStationUploader.start() returns a VIN.
 * It stores the VIN on the uploader, in DiagnoseConstants and in the current report, shows it in
 * the optional TextView, then builds the report, sends the diagnosis result and closes the dialog.
 */
package app.report;

import android.app.Activity;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;

import app.meltetia.DialogShower;

import app.socket.DiagnoseUploader;

import app.diag.DiagnoseFlowManager;

public final class VinResultListener implements DialogShower.Callback {
    public final Activity activity;
    public final MaintainStationUploader owner;
    public final TextView vinView;

    public VinResultListener(MaintainStationUploader owner, TextView vinView, Activity activity) {
        this.owner = owner;
        this.vinView = vinView;
        this.activity = activity;
    }

    @Override
    public final void onVinInput(String vin) {
        // Must be set before buildReportJson(), which reads owner.vin for the report's vin field.
        this.owner.vin = vin;
        TextView textView = this.vinView;
        if (textView != null) {
            textView.setText(this.activity.getString(R.string.Historical_records_vin_txt) + vin);
        }
        DiagnoseConstants.VIN_CODE = this.owner.vin;
        DiagnoseFlowManager.getInstance().onVinReceived(this.owner.vin);
        // The current report may be absent, in which case only the uploader and the shared
        // constants get the VIN.
        if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
            DiagnoseFlowManager.getInstance().getCurrentReport().setVin(this.owner.vin);
        }
        this.owner.buildReportJson();
        DiagnoseUploader.getInstance(this.owner.context).sendDiagnosisResult();
        // Closing the dialog is left to this method because start() made the dialog
        // non-cancelable.
        this.owner.vinDialog.dismiss();
    }
}
