/*
 * Performs one step of a Steps sequence: it builds a diagnostic history report from a VehicleInfo
 * plus the given history JSON and engine size, stores it on the shared ReportController, and saves
 * it. Saving runs on a computation thread and its outcome is handled on the main thread. On
 * success ReportIntentService is started with the save action to produce a PDF, and on error a
 * toast is shown. The loading dialog opened here is dismissed by ReportController's receiver when
 * a txt or pdf result broadcast arrives.
 */
package report;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.Steps;

import app.dialog.LoadingDialog;

import app.report2.ReportInfoUtils;

import toast.ToastUtils;

import io.reactivex.Observer;

public final class ElnoRelPdfTask implements Steps.Step {
    public final ReportController controller;
    public final VehicleInfo vehicleInfo;
    public final String historyDetailJson;
    public final String engineSize;

    public ElnoRelPdfTask(ReportController controller, VehicleInfo vehicleInfo, String historyDetailJson, String engineSize) {
        this.controller = controller;
        this.vehicleInfo = vehicleInfo;
        this.historyDetailJson = historyDetailJson;
        this.engineSize = engineSize;
    }

    @Override
    public final void next() {
        Context context = this.controller.activity;
        LoadingDialog.showLoadingInternal(context, context.getString(R.string.please_wait), true);
        ElnoRelOrHistoryInfo info = new ElnoRelOrHistoryInfo();
        info.setTitle(this.controller.activity.getString(com.zenmeno.core.R.string.diagnostic_history));
        info.setDiagnoseReportPlatenumber(this.vehicleInfo.getLicenseNumber());
        info.setStrCarYear(this.vehicleInfo.getYear());
        info.setStrcarType(this.vehicleInfo.getCar_name());
        info.setStrCarMode(this.vehicleInfo.getModel());
        info.setStrCarVin(this.vehicleInfo.getVIN());
        info.setStrODO(AppUtils.formatMileage(this.controller.activity, "" + this.vehicleInfo.getMileage(), Boolean.TRUE));
        info.setStrEngineSize(this.engineSize);
        String timeStamp = this.vehicleInfo.getTimeStamp();
        try {
            // turns "yyyy-MM-dd time" into "MM/dd/yyyy time"
            if (AppUtils.isUsDateFormat(this.controller.activity)) {
                // A timestamp without a space, or with a date that has fewer than two dashes,
                // makes this indexing throw; the catch then keeps the unconverted timestamp. A
                // null timestamp is caught the same way and stored as null.
                String[] dateAndTime = timeStamp.split(" ");
                String[] dateParts = dateAndTime[0].split("-");
                timeStamp = dateParts[1] + "/" + dateParts[2] + "/" + dateParts[0] + " " + dateAndTime[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.setStrTime(timeStamp);
        info.setStrSoftVer(this.vehicleInfo.getVehicleSoftVersion());
        info.setStrApkVer(this.vehicleInfo.getVelreVoVersion());
        info.setStrPath(this.vehicleInfo.getMenuPath());
        info.setHistory_detail_json(this.historyDetailJson);
        // The report's file name is the controller's pdfPath, the same path the receiver later
        // passes to onSaved.
        info.setPdfFileName(this.controller.pdfPath);
        info.setRenteBexId(this.vehicleInfo.getVehicleUID());
        info.setType(4385);
        // The controller keeps this report, and the save below reads it back from the controller.
        this.controller.reportInfo = info;
        ReportInfoUtils.saveReportInfo(this.controller.activity, this.controller.reportInfo).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onNext(Boolean result) {
                // The emitted Boolean is not checked, so any value starts the service. The extra
                // key reprot_type is the same one the receiver reads back.
                Intent intent = new Intent(ElnoRelPdfTask.this.controller.activity, ReportIntentService.class);
                intent.setAction("com.renvenix.report.action_save");
                intent.putExtra("reprot_type", "pdf");
                ElnoRelPdfTask.this.controller.activity.startService(intent);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A save error ends with only this toast, and the service is not started.
                ToastUtils.show(ElnoRelPdfTask.this.controller.activity, R.string.diagnose_report_create_pdf_file_err);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
