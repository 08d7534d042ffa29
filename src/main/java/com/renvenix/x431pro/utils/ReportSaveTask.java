/*
 * Saves a report object to disk in the background, then hands its path to ReportIntentService.
 * doInBackground makes sure the target directory exists, deletes any old file of the same name and
 * writes the object with Java serialization, returning whether the write succeeded. onPostExecute
 * dismisses the loading dialog and, unless the owning CatlBmsReportUtils has reportState 2, starts
 * the service with the save action and the full file path.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import app.dialog.LoadingDialog;
import app.report2.ReportInfoUtils;
import app.util2.CoreUtils;
import task.AsyncTaskBase;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public final class ReportSaveTask extends AsyncTaskBase {
    public final CatlBmsReportUtils callback;
    public final Context context;
    /**
     * File name inside filePath. The two are joined with "/" to form the path sent to the service.
     */
    public final String fileName;
    public final String filePath;
    public final ElnoRelOrHistoryInfo reportInfo;


    public ReportSaveTask(CatlBmsReportUtils catlBmsReportUtils, Context context, ElnoRelOrHistoryInfo elnoRelOrHistoryInfo, String str, String str2) {
        this.callback = catlBmsReportUtils;
        this.context = context;
        this.reportInfo = elnoRelOrHistoryInfo;
        this.filePath = str;
        this.fileName = str2;
    }

    @Override
    public final void onPostExecute(Object obj) {
        LoadingDialog.dismissLoading(this.context);
        // With reportState 2 only the loading dialog is dismissed, and no service is started.
        if (this.callback.reportState != 2) {
            Intent intent = new Intent(this.context, ReportIntentService.class);
            intent.setAction("com.renvenix.report.action_save");
            // Intent extras are looked up by their exact key string, so these keys must stay
            // spelled exactly as they are to match the reading side.
            intent.putExtra("reprot_type", "catlBMS");
            intent.putExtra("reportInfoPath", this.filePath + "/" + this.fileName);
            this.context.startService(intent);
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        ElnoRelOrHistoryInfo elnoRelOrHistoryInfo = this.reportInfo;
        String str = this.filePath;
        String str2 = this.fileName;
        String str4 = ReportInfoUtils.REPORT_DIR;
        File file = new File(str);
        // A plain file sitting at the directory path is deleted so that mkdirs can create the
        // directory there.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, str2);
        // An earlier report with the same name is removed before writing.
        if (file2.exists()) {
            file2.delete();
        }
        ObjectOutputStream objectOutputStream = null;
        boolean z = false;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            CoreUtils.logErrorTag("msp", "ElnoRelOrHistoryInfo:" + elnoRelOrHistoryInfo);
            CoreUtils.logErrorTag("msp", "startTime:" + currentTimeMillis);
            // Java serialization needs the report object and everything it references to be
            // Serializable. Otherwise writeObject throws and z stays false.
            objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file2)));
            objectOutputStream.writeObject(elnoRelOrHistoryInfo);
            long currentTimeMillis2 = System.currentTimeMillis();
            CoreUtils.logErrorTag("msp", "endTime:" + currentTimeMillis2 + "    " + (currentTimeMillis2 - currentTimeMillis));
            z = true;
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logErrorTag("PDFReportUtils", e.getMessage());
        }
        // Closing flushes the buffered stream. If writing failed part way, a partial file may
        // remain.
        if (objectOutputStream != null) {
            try {
                objectOutputStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return Boolean.valueOf(z);
    }
}
