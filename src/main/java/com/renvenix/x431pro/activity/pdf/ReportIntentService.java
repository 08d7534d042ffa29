package com.renvenix.x431pro.activity.pdf;

import android.app.IntentService;
import android.content.Intent;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.io.FileOutputStream;

import app.report2.DiagnosePdfReport;
import app.report2.ReportInfoUtils;
import app.util2.CoreUtils;

/**
 * Writes a report PDF off the main thread. "com.renvenix.report.action_save" with "reprot_type"
 * "pdf" takes the report saved in temp/report_info and writes it to its PDF file name; the outcome
 * goes out as "com.renvenix.report.action_result" with the same type, "save_result" and
 * "pdf_path". Other types have no writer here and answer save_result false.
 */
public class ReportIntentService extends IntentService {

    public ReportIntentService() {
        super("ReportIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !"com.renvenix.report.action_save".equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra("reprot_type");
        String pdfPath = null;
        boolean saved = false;
        if ("pdf".equals(type)) {
            try {
                ElnoRelOrHistoryInfo info = (ElnoRelOrHistoryInfo) ReportInfoUtils.loadReportInfo(this).blockingFirst();
                pdfPath = info.getPdfFileName();
                saved = writePdf(info, pdfPath);
            } catch (Exception e) {
                CoreUtils.logErrorTag("ReportIntentService", String.valueOf(e.getMessage()));
            }
        }
        Intent result = new Intent("com.renvenix.report.action_result");
        result.putExtra("reprot_type", type);
        result.putExtra("save_result", saved);
        result.putExtra("pdf_path", pdfPath);
        sendBroadcast(result);
    }

    public boolean writePdf(ElnoRelOrHistoryInfo info, String pdfPath) throws Exception {
        Document document = new Document(PageSize.A4, 36f, 36f, 36f, 36f);
        FileOutputStream out = new FileOutputStream(pdfPath);
        try {
            PdfWriter.getInstance(document, out);
            document.open();
            DiagnosePdfReport report = new DiagnosePdfReport(this, document);
            report.addReportHeader(this, info);
            report.addFaultCodeSection(this, info);
            report.addDataStreamSection(this, info);
            report.addDisclaimerSection(this, info);
            document.close();
            return true;
        } finally {
            out.close();
        }
    }
}
