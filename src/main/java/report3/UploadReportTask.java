package report3;

import android.content.Context;

import java.io.File;

import app.net.BaseApi;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the dealer report upload: posts the report file and its fields to the report service
 * whose address the settings hold, off the main thread.
 */
public final class UploadReportTask {
    public final Context context;
    public ReportInfo reportInfo;

    public UploadReportTask(Context context) {
        this.context = context;
    }

    public void execute(final int requestCode) {
        final ReportInfo report = reportInfo;
        if (report == null || report.reportFilePath == null) {
            return;
        }
        new Thread(() -> {
            try {
                BaseApi api = new BaseApi(context) {
                };
                File file = new File(report.reportFilePath);
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("reportTime", String.valueOf(report.reportTime))
                        .addFormDataPart("vin", String.valueOf(report.vin))
                        .addFormDataPart("serialCode", String.valueOf(report.serialCode))
                        .addFormDataPart("dealerCode", String.valueOf(report.dealerCode))
                        .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/pdf")))
                        .build();
                Request request = new Request.Builder().url(api.getUrlByKey("dealer_report_upload_url")).post(body).build();
                try (Response response = api.client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        android.util.Log.w("UploadReportTask", "upload " + requestCode + " failed: " + response.code());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
