/*
 * Uploads print reports as a background WorkManager job. doWork first uploads the file named by
 * the reportDataPath input through uploadReportFile. If the report_worker folder holds more than
 * 100 files, it then tries each of them too, and any single failure makes the whole job retry, or
 * fail once the fixed window from the time input has passed. uploadReportFile classifies a report
 * by the keys in its reportdataInfo section, posts the raw JSON as a form and deletes the file
 * only on a code 0 reply.
 */
package com.renvenix.x431pro.activity.pdf.worker;

import android.content.Context;
import android.os.ComposeModifierHelpers;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.renvenix.x431pro.utils.StorageUtils;

import files.FileUtils2;

import java.io.File;

import app.util2.CoreUtils;

import app.meltetia.UploadResult;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.RequestParams;

import app.api.ApiClientStubOne;

public class PrintReportUploadWork extends BaseUploadWorker {

    public ApiClientStubOne uploader = new ApiClientStubOne(getApplicationContext());

    public PrintReportUploadWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        Data data = getInputData();
        String reportDataPath = data.getString("reportDataPath");
        long startTime = data.getLong("time", 0L);

        // uploadReportFile returns true when there is nothing to send, so a blank or missing path
        // on its own yields Success.
        boolean isSuccess = uploadReportFile(reportDataPath);

        String workDirPath = StorageUtils.getRootPath();
        String folder = "report_worker";
        String folderPath = StorageUtils.getSubDirPath(workDirPath, folder);
        File dir = new File(folderPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // The folder is swept only when it holds more than 100 entries, walking from the last
            // listed to the first; any file already uploaded and deleted above reports true
            // because it no longer exists.
            if (files != null && files.length > 100) {
                for (int i = files.length - 1; i >= 0; i--) {
                    String path = files[i].getPath();
                    boolean isItemSuc = uploadReportFile(path);
                    if (!isItemSuc) {
                        isSuccess = false;
                    }
                }
            }
        }

        ListenableWorker.Result result = null;
        if (isSuccess) {
            result = new ListenableWorker.Result.Success();
        } else {
            // This uses the same window as the normal upload: a missing time input (0) always
            // lands in Failure. Unlike the normal upload, files are left on disk when the job
            // gives up.
            if (System.currentTimeMillis() - startTime < 889032704L) {
                // 未超时可进行任务重试
                result = new ListenableWorker.Result.Retry();
            } else {
                // 超时，停止上传
                result = new ListenableWorker.Result.Failure();
            }
        }
        return result;
    }

    /**
     * 上传打印报告文件
     *
     * @param reportDataPath 文件路径
     * @return true-成功
     */
    public final boolean uploadReportFile(String reportDataPath) {
        // True here means nothing remains to upload: a blank path, a missing file, empty content
        // (the file is deleted) or JSON without reportdataInfo (the file is kept) all return true
        // without a request.
        if (TextUtils.isEmpty(reportDataPath)) {
            return true;
        }
        if (!ComposeModifierHelpers.fileExists(reportDataPath)) {
            // 文件不存在
            return true;
        }
        String jsonStr = FileUtils2.readFile(reportDataPath);
        if (TextUtils.isEmpty(jsonStr)) {
            // 文件内容为空
            FileUtils2.deleteFile(reportDataPath);
            return true;
        }
        int type = 0;
        try {
            JSONObject root = new JSONObject(jsonStr);
            if (!root.has("reportdataInfo")) {
                return true;
            }
            JSONObject dataObject = root.getJSONObject("reportdataInfo");
            // The first matching key wins, checked in the order dtcs, datastreams, systems. With
            // none of them, or if parsing failed, type stays 0 and the report is still sent.
            if (dataObject.has("dtcs")) {
                //fault Collection
                type = 2;
            } else if (dataObject.has("datastreams")) {
                //Live data
                type = 3;
            } else if (dataObject.has("systems")) {
                //Total detection
                type = 1;
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("PrintReportUploadWork", Log.getStackTraceString(e));
        }
        UploadResult result = new UploadResult();
        result.setSuccess(false);
        try {
            String configUrl = uploader.getUrlByKey("upload_print_report");
            String url = TextUtils.isEmpty(configUrl) ? "https://reports.example/Home/Cloud/upload_local_report?" : configUrl;
            new RequestParams(null);
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("type", String.valueOf(type));
            // The whole file text is sent as content rather than the parsed object, so the server
            // receives exactly what is on disk.
            formBuilder.add("content", jsonStr);
            FormBody formBody = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.post(formBody);
            Request request = requestBuilder.build();
            Response response = uploader.client.newCall(request).execute();
            try {
                // A non-2xx HTTP reply leaves result unsuccessful without reading the body; the
                // finally block closes the response on every path through this try.
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    JSONObject responseObject = new JSONObject(body);
                    if (responseObject.getInt("code") == 0) {
                        result.setUrl(responseObject.getString("data"));
                        result.setSuccess(true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Log.e("XEE", "--->\u4e0a\u4f20\u5931\u8d25:" + e.toString());
            e.printStackTrace();
        }
        // Only a confirmed upload deletes the file; false makes doWork choose between Retry and
        // Failure.
        if (result.isSuccess()) {
            FileUtils2.deleteFile(reportDataPath);
            return true;
        }
        return false;
    }
}
