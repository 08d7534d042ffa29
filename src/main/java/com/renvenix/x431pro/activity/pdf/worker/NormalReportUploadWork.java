/*
 * Uploads one saved diagnosis report as a background WorkManager job. doWork reads the JSON file
 * named by the reportDataPath input and copies fields from its reportBaseInfo, reportVehiclesInfo
 * and reportdataInfo sections into form parameters, together with the type input. It posts them to
 * a configured or fallback URL. A reply whose code is 0 counts as success and deletes the file.
 * Otherwise the job asks to retry until a fixed window measured from the time input has passed,
 * then deletes the file and fails.
 */
package com.renvenix.x431pro.activity.pdf.worker;

import android.content.Context;
import android.os.ComposeModifierHelpers;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import files.FileUtils2;

import app.util2.CoreUtils;

import app.meltetia.UploadResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.RequestParams;

import app.api.ApiClientStubTwo;

public class NormalReportUploadWork extends BaseUploadWorker {

    /**
     * Set during instance initialisation, which Java runs after the super(context, params) call,
     * so getApplicationContext() already has the context when this field is built.
     */
    public ApiClientStubTwo uploader = new ApiClientStubTwo(getApplicationContext());

    public NormalReportUploadWork(Context context, WorkerParameters params) {
        super(context, params);
    }


    /**
     * 上传
     */
    @Override
    public final ListenableWorker.Result doWork() {
        Data data = getInputData();
        String type = data.getString("type");
        String reportDataPath = data.getString("reportDataPath");
        long startTime = data.getLong("time", 0L);
        // One Failure instance serves every failing exit. A blank path or a missing file fails
        // without touching the disk, while a file that reads as empty is deleted first so it is
        // not picked up again.
        ListenableWorker.Result.Failure resultFailure = new ListenableWorker.Result.Failure();
        if (TextUtils.isEmpty(reportDataPath)) {
            return resultFailure;
        }
        if (!ComposeModifierHelpers.fileExists(reportDataPath)) {
            // 文件不存在
            return resultFailure;
        }
        String jsonStr = FileUtils2.readFile(reportDataPath);
        if (TextUtils.isEmpty(jsonStr)) {
            // 文件内容为空
            FileUtils2.deleteFile(reportDataPath);
            return resultFailure;
        }
        UploadResult result = new UploadResult();
        result.setSuccess(false);
        try {
            // An empty configured URL for key x431_upload_report falls back to the fixed reports
            // address.
            String url = uploader.getUrlByKey("x431_upload_report");
            if (TextUtils.isEmpty(url)) {
                url = "https://reports.example/Home/Cloud//uploadReport?";
            }
            CoreUtils.logMessage("--->\u5f00\u59cb\u4e0a\u4f20--:" + jsonStr);
            JSONObject root = new JSONObject(jsonStr);
            RequestParams params = new RequestParams(null);
            params.putString("report_type", type);
            // getJSONObject throws JSONException when a section is absent; that lands in the outer
            // catch and leaves result unsuccessful, so the retry or timeout branch below decides
            // the outcome.
            JSONObject baseInfo = root.getJSONObject("reportBaseInfo");
            if (baseInfo != null) {
                // optInt returns 0 when user_id is missing or not numeric, so such reports send
                // user_id as the string 0.
                int userId = baseInfo.optInt("user_id");
                params.putString("user_id", String.valueOf(userId));
                params.putObject("serial_number", baseInfo.opt("pro_serial_no"));
                params.putObject("softpackageid", baseInfo.opt("softpackageid"));
                params.putObject("diagnose_soft_ver", baseInfo.opt("diagnose_soft_ver"));
                params.putObject("app_ver", baseInfo.opt("app_ver"));
                params.putObject("downloadbin_ver", baseInfo.opt("downloadbin_ver"));
                params.putObject("system_ver", baseInfo.opt("system_ver"));
                params.putObject("language", baseInfo.opt("language"));
                params.putObject("metric", baseInfo.opt("metric"));
                params.putObject("product_url", baseInfo.opt("product_url"));
                params.putObject("net_type", baseInfo.opt("net_type"));
                params.putObject("gpstype", baseInfo.opt("gpstype"));
                params.putObject("technician_lon", baseInfo.opt("technician_lon"));
                params.putObject("technician_lat", baseInfo.opt("technician_lat"));
                params.putObject("user_lon", baseInfo.opt("user_lon"));
                params.putObject("user_lat", baseInfo.opt("user_lat"));
                params.putObject("remote_tech_id", baseInfo.opt("remote_tech_id"));
                params.putObject("remote_tech_advise", baseInfo.opt("remote_tech_advise"));
                params.putObject("flag_customized", baseInfo.opt("flag_customized"));
                params.putObject("repair_type", baseInfo.opt("repair_type"));
                params.putObject("tester", baseInfo.opt("tester"));
                params.putObject("customer", baseInfo.opt("customer"));
                params.putObject("repair_order_no", baseInfo.opt("repair_order_no"));
                params.putObject("remark", baseInfo.opt("remark"));
                params.putObject("picture_list", baseInfo.opt("picture_list"));
            }
            JSONObject vehicleInfo = root.getJSONObject("reportVehiclesInfo");
            if (vehicleInfo != null) {
                params.putObject("vin", vehicleInfo.opt("vin"));
                params.putObject("cv", vehicleInfo.opt("cv"));
                params.putObject("plate_num", vehicleInfo.opt("plate_num"));
                params.putObject("plate_num_url", vehicleInfo.opt("plate_num_url"));
                params.putObject("car_model", vehicleInfo.opt("car_model"));
                params.putObject("diag_car_mode", vehicleInfo.opt("diag_car_mode"));
                params.putObject("car_sub_type", vehicleInfo.opt("car_sub_type"));
                params.putObject("diagnose_time", vehicleInfo.opt("diagnose_time"));
                params.putObject("car_producing_year", vehicleInfo.opt("car_producing_year"));
                params.putObject("car_engine_num", vehicleInfo.opt("car_engine_num"));
                params.putObject("displacement", vehicleInfo.opt("displacement"));
                params.putObject("transmission", vehicleInfo.opt("transmission"));
                params.putObject("sys_num", vehicleInfo.opt("sys_num"));
                params.putObject("mileage", vehicleInfo.opt("mileage"));
                params.putObject("obd_mileage", vehicleInfo.opt("obd_mileage"));
                params.putObject("manual_mileage", vehicleInfo.opt("manual_mileage"));
                params.putObject("mileage_unit", vehicleInfo.opt("mileage_unit"));
                params.putObject("end_flag", vehicleInfo.opt("end_flag"));
            }
            JSONObject dataInfo = root.getJSONObject("reportdataInfo");
            if (dataInfo != null) {
                // detail_content carries the fourWheelAligner text only when type equals
                // FourWheelAligner, ignoring case; for any other type an empty string is sent.
                params.putString("detail_content",
                        "FourWheelAligner".equalsIgnoreCase(type)
                        ? dataInfo.optString("fourWheelAligner") : "");
            }
            CoreUtils.logMessage("params:" + params.toString());
            String response = uploader.httpManager.post(url, params);
            CoreUtils.logErrorTag("XEE", "--->\u4e0a\u4f20\u8fd4\u56dejson:" + response);
            // A reply that is not valid JSON, or that lacks code or data, is swallowed here and
            // counts as a failed upload.
            try {
                JSONObject responseObject = new JSONObject(response);
                // Only code 0 marks success; the data field is kept as the report URL.
                if (responseObject.getInt("code") == 0) {
                    result.setUrl(responseObject.getString("data"));
                    result.setSuccess(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("XEE", "--->\u4e0a\u4f20\u5931\u8d25:" + e.toString());
            e.printStackTrace();
        }
        ListenableWorker.Result resultFinish = null;
        // Success deletes the uploaded file so it is not sent twice.
        if (result.isSuccess()) {
            // 上传成功
            FileUtils2.deleteFile(reportDataPath);
            resultFinish = new ListenableWorker.Result.Success();
        } else {
            // Elapsed time is now minus the time input, both in milliseconds. If time was never
            // supplied it defaults to 0, so the elapsed time equals the current epoch time, which
            // exceeds this limit and goes straight to failure. Within the limit, Retry lets
            // WorkManager rerun the job with the file kept; past it, the file is deleted and the
            // job fails.
            if (System.currentTimeMillis() - startTime < 889032704L) {
                // 未超时可进行任务重试
                resultFinish = new ListenableWorker.Result.Retry();
            } else {
                // 超时，停止上传，删除本地文件
                FileUtils2.deleteFile(reportDataPath);
                resultFinish = resultFailure;
            }
        }

        return resultFinish;
    }
}
