/*
 * Builds the diagnosis report as JSON from the current CarInfo, the scanned systems and the
 * recorded data streams, saves it to a file, posts it to a report endpoint and hands car info back
 * to a work-order screen through an intent. The shared instance from getInstance carries
 * user-entered vehicle and work-order fields between calls. buildCarInfoJson fills make, model and
 * year, which also name the report files, and resetState clears them after an exit. The exit flow
 * runs showActionDialog, then ReportClickCallback, then either a direct upload or saveAndExit, and
 * both paths call startRemoteSession once the upload step is done. Upload responses pass through
 * UploadResponseCallback, which offers retries until success or cancel.
 */
package app.elnorel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicProFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagFuncInfoUtils;
import com.renvenix.x431pro.module.diagnose.model.OperateDataStream;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.IntentBuilder;
import callback.ResultCallback;
import app.common.CarInfo;
import datetime.DateFormatter;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.diagnose.ui2.WebFragment;
import app.dialog.BaseDialog;
import app.dialog.CommonInfoDialog;
import app.dialog.DialogHelper;
import app.dialog.ExitDiagnoseDialog;
import app.dialog.MessageDialog;
import files.FileUtils2;
import json.JsonUtils2;
import app.net.HttpRequester;
import app.net.ParamRequest;
import app.common.AppConfig;
import prefs.PreferenceStore;
import shop.ReportPhotoBinder;
import app.meltetia.MelteTiaHelper;
import app.speech.SpeechManager;
import common.SignUtil;
import toast.ToastUtils;
import app.util2.CoreUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 诊断报告 上传
 */
public final class DiagnoseReport {
    public ArrayList<String> cachedItems = new ArrayList<>();
    /**
     * Needed by startRemoteSession, which does nothing while this is null; its context also hosts
     * the loading dialog shown there.
     */
    public DiagnoseDeviceConnectManager connectManager;
    /**
     * Holds the open remote-support dialog so showRemoteSupportDialog can dismiss an earlier one
     * before building a new one, which keeps at most one on screen.
     */
    public CommonInfoDialog remoteSupportDialog;
    /**
     * Chooses the exit path in ReportClickCallback (upload then return, versus saveAndExit), is
     * written inverted as is_local_diagnose, and is one of the two conditions in isRemoteEnabled.
     */
    public boolean remoteDiagnose = false;
    /**
     * Sent as work_order_id in every car-info block, and in the customer-info upload only when
     * non-empty.
     */
    public String workOrderId = "";
    public String reportRemark = "";
    public String vin = "";
    /**
     * year, make and model hold earlier or user-entered values: buildCarInfoJson keeps them when
     * set and fills them from CarInfo when empty, except in Europe, where CarInfo always wins;
     * make is also part of every report file name.
     */
    public String year = "";
    public String make = "";
    public String model = "";
    /**
     * When non-empty, this replaces the odometer derived from CarInfo and suppresses the
     * odometer_unit key.
     */
    public String odometerOverride = "";
    public String customerName = "";
    public String phoneNumber = "";
    public boolean pendingUpload = false;
    public static DiagnoseReport instance;

    /**
     * Created on the first call and then shared, so the fields above persist across the whole
     * diagnosis until resetState clears them.
     */
    public static DiagnoseReport getInstance() {
        if (instance == null) {
            instance = new DiagnoseReport();
        }
        return instance;
    }

    /**
     * Clears the user-entered fields so the next report starts from CarInfo again; saveAndExit
     * calls it only after the work-order intent has been built from the current values.
     */
    public final void resetState() {
        cachedItems.clear();
        reportRemark = "";
        vin = "";
        year = "";
        make = "";
        model = "";
        odometerOverride = "";
        customerName = "";
        workOrderId = "";
        phoneNumber = "";
        pendingUpload = false;
    }

    /**
     * Posts the report JSON as the request body. Offline, a confirm dialog either reruns this
     * whole method with the same arguments or reports -1 with an empty string. Online, the
     * response goes to UploadResponseCallback, which calls the callback with 0 on success or
     * offers its own retry.
     */
    public static void uploadReport(final Context context, final JSONObject reportJson,
                                    final ResultCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The report counts as uploadable only if serial_number is present and not blank after
            // trimming; for example " 12 " passes and "   " does not. A parse error leaves the
            // flag false.
            boolean hasSerialNumber = false;
            try {
                if (reportJson.has("serial_number")) {
                    String serialNumber = reportJson.optString("serial_number", null);
                    if (serialNumber != null && !serialNumber.trim().isEmpty()) {
                        hasSerialNumber = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 没有序列号的报告不上传
            if (!hasSerialNumber) {
                // This return comes before the loading dialog, and the callback gets no result in
                // this case.
                return;
            }
            // Loading stays up until UploadResponseCallback dismisses it when the response
            // arrives.
            DialogHelper.showLoading(context);
            HttpRequester requester = new ParamRequest(context);
            // The body is the full report text, report_path included, sent as UTF-8 JSON.
            RequestBody requestBody = RequestBody.create(MediaType.Companion.get("application/json; charset=utf-8"), reportJson.toString());
            // The endpoint is looked up under the key upload_local_usage_data, with the literal
            // address as the fallback.
            requester.postBody(NetworkUtils.getApiUrl(context, "upload_local_usage_data",
                    "https://report.example/link/partner/upload_local_usage_data "), requestBody,
                    new UploadResponseCallback(context, callback, reportJson)::onResult);
        } else {
            // The message joins the no-network text and the upload-failed text on two lines.
            String networkMsg = context.getString(R.string.common_network_unavailable) + " \n" +
                    context.getString(R.string.lianchi_httm_upload_data_failed);
            new DialogManager().showConfirmDialogWithMessage(context, networkMsg,
                    new DialogManager.DialogCallback() {
                        @Override
                        public final void onConfirm() {
                            DiagnoseReport.uploadReport(context, reportJson, callback);
                        }

                        @Override
                        public final void onCancel() {
                            callback.onResult(-1, "");
                        }
                    });
        }
    }

    /**
     * Finishes a local diagnosis. Without the remote-report switch or a current CarInfo, it skips
     * the report and only restarts the remote session. Otherwise it uploads a fresh report and,
     * whatever the upload result, returns to the work order, resets state and restarts the remote
     * session, then passes 0 to the callback.
     */
    public final void saveAndExit(final Activity activity, final ResultCallback callback) {
        if (!MainActivity.remoteReportEnabled || DiagnoseFlowManager.getInstance().getCurrentReport() == null) {
            startRemoteSession(0, new ExitForwardCallback(callback));
        } else {
            // Car info is built before buildReport, so the returned summary is a separate object
            // from the uploaded report; buildReport calls buildCarInfoJson again with make, model
            // and year already filled by this call.
            final JSONObject carInfoJson = buildCarInfoJson(activity,
                    DiagnoseFlowManager.getInstance().getCurrentReport());
            final JSONObject reportJson = buildReport(activity);
            uploadReport(activity, reportJson, new ResultCallback() {
                @Override
                public void onResult(final int status, Object result) {
                    try {
                        // Status here is 0 after a successful upload or retry and -1 when the user
                        // cancels a retry, so is_upload is true only in the first case.
                        carInfoJson.put("is_upload", status == 0);
                        // A missing report_path throws here and skips the file handling below, but
                        // the return to the work order and the reset still run.
                        String reportPath = reportJson.getString("report_path");
                        // A failed upload keeps a copy in the cache dir. The report file is
                        // deleted unless that copy failed, so one copy is always left.
                        boolean canDelete = true;
                        if (status != 0) {
                            String cachePath = createCacheFilePath();
                            canDelete = FileUtils2.backupFile(reportPath, cachePath);
                            if (canDelete) {
                                CoreUtils.logInfo("ElnoRel", "Partner 报告json备份成功");
                            }
                        }
                        if (canDelete) {
                            FileUtils2.deleteFile(reportPath);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // In remote mode the summary is also stored in DiagnoseFlowManager.reportJson;
                    // the intent carries the same text either way.
                    if (remoteDiagnose) {
                        JSONObject savedJson = DiagnoseFlowManager.getInstance().reportJson = carInfoJson;
                        returnToWorkOrder(activity, savedJson.toString());
                    } else {
                        returnToWorkOrder(activity, carInfoJson.toString());
                    }
                    // The reset follows the intent because carInfoJson was built from make, model
                    // and year before they are cleared.
                    resetState();
                    // The outer callback gets 0 whatever state the remote session reports.
                    startRemoteSession(0, new ResultCallback() {
                        @Override
                        public void onResult(int state, Object obj) {
                            CoreUtils.logErrorTag("ElnoRel",
                                    "--exitNormalDiagnose -设置远程模式---：" + (state == 0));
                            callback.onResult(0, "");
                        }
                    });
                }
            });
        }
    }

    /**
     * Assembles the scan report: car info first, then one overview and one module entry per
     * system, data streams when present, and special function info. It then adds report_path and
     * writes the whole JSON to that file. Any exception during assembly is logged, and the partial
     * object is still saved and returned; a failed save is only logged.
     */
    public final JSONObject buildReport(Context context) {
        JSONObject reportJson = new JSONObject();
        DiagnoseFlowManager manager = DiagnoseFlowManager.getInstance();
        CarInfo carInfo = manager.getCurrentReport();
        // Side effect: MelteTiaHelper is pointed at the current CarInfo.
        MelteTiaHelper.getInstance(context).diagCarInfo = carInfo;
        ArrayList<OperateDataStream> dataStreams = manager.operateDataStreams;

        try {
            // With no CarInfo the report starts as an empty object and has no serial_number, so
            // uploadReport will not send it.
            if (carInfo != null) {
                reportJson = buildCarInfoJson(context, carInfo);
            }

            // 构建扫描模块数据
            JSONArray overviewArray = new JSONArray();
            JSONArray moduleArray = new JSONArray();

            // 0 marks a regular scan; buildAdasReport writes 1.
            reportJson.put("isADASScan", 0);

            ArrayList<BasicSystemStatusBean> systemData =
                    DiagnoseProcessInfoUtil.getInstance().getArSysData();
            CoreUtils.logInfo("ElnoRel", "sys size:" + systemData.size());

            for (BasicSystemStatusBean sysBean : systemData) {
                // Overview and module entries share module_id, module_name and numCodes, where
                // numCodes is the size of the system's fault-code list, not a count across scans.
                JSONObject overviewItem = new JSONObject();
                overviewItem.put("cleared", sysBean.isCleared());
                overviewItem.put("numCodes", sysBean.getSystemFaultCodeBean().size());
                overviewItem.put("module_id", sysBean.getSystemID());
                overviewItem.put("module_name", sysBean.getSystemName());
                overviewArray.put(overviewItem);

                JSONObject moduleItem = new JSONObject();
                moduleItem.put("module_name", sysBean.getSystemName());
                moduleItem.put("module_id", sysBean.getSystemID());
                moduleItem.put("numCodes", sysBean.getSystemFaultCodeBean().size());

                CoreUtils.logErrorTag("ElnoRel", "sysName:" + sysBean.getSystemName() +
                        " id:" + sysBean.getSystemID());

                // The nested list is flattened: every inner entry becomes one code_scan item, in
                // outer then inner order; for example, inner lists of sizes 2 and 1 give three
                // items.
                ArrayList<ArrayList<BasicProFaultCodeBean>> scanLevels =
                        sysBean.getLstProDTCForClearBefore2After();
                CoreUtils.logInfo("ElnoRel", "第一层个数:" + scanLevels.size());
                JSONArray scanArray = new JSONArray();

                for (int i = 0; i < scanLevels.size(); i++) {
                    ArrayList<BasicProFaultCodeBean> faultCodes = scanLevels.get(i);
                    for (int j = 0; j < faultCodes.size(); j++) {
                        JSONObject scanItem = new JSONObject();
                        BasicProFaultCodeBean faultBean = faultCodes.get(j);
                        ArrayList<BasicFaultCodeBean> dtcList = faultBean.getArrDTC();

                        // scan_time is formatted from the entry's time, while data-stream entries
                        // below keep their operate time as returned.
                        scanItem.put("scan_time", DateFormatter.format(faultBean.getTime()));
                        scanItem.put("scan_path", faultBean.getScan_path());
                        scanItem.put("isCleared", faultBean.isAfterClearDTC());
                        scanItem.put("isSingleModule", faultBean.isSingleSys());

                        // A scan made by the menu clear action carries only isMenuCleared; every
                        // other scan carries dtc_number and the dtcs array instead.
                        if (faultBean.isMenuClickClearDTC()) {
                            scanItem.put("isMenuCleared", true);
                        } else {
                            scanItem.put("dtc_number", dtcList.size());
                            JSONArray dtcArray = new JSONArray();
                            for (BasicFaultCodeBean dtc : dtcList) {
                                JSONObject dtcItem = new JSONObject();
                                dtcItem.put("code", dtc.getTitle());

                                // The literal CONSULT HANDBOOK description is replaced with its
                                // localized string and any other text is kept; Objects.equals also
                                // accepts a null description.
                                String description = Objects.equals(dtc.getContext(), "CONSULT HANDBOOK")
                                        ? context.getString(R.string.diagnose_consult_handbook)
                                        : dtc.getContext();
                                dtcItem.put("description", description);
                                dtcItem.put("status", dtc.getStatus());
                                dtcArray.put(dtcItem);
                            }
                            scanItem.put("dtcs", dtcArray);
                        }
                        scanArray.put(scanItem);
                    }
                }
                moduleItem.put("code_scan", scanArray);
                moduleArray.put(moduleItem);
            }

            reportJson.put("overview", overviewArray);
            reportJson.put("module", moduleArray);

            // 构建数据流数据
            if (dataStreams != null) {
                JSONArray dataStreamArray = new JSONArray();
                for (OperateDataStream stream : dataStreams) {
                    JSONObject streamItem = new JSONObject();
                    streamItem.put("scan_time", stream.getOperate_time());
                    streamItem.put("operate_path", stream.getOperate_path());
                    streamItem.put("datastreams", MelteTiaHelper.getInstance(
                            GDApplication.appContext
                    ).buildDataStreamJson(0L, (ArrayList) stream.getDataStreamList()));
                    dataStreamArray.put(streamItem);
                }
                reportJson.put("datastream_data", dataStreamArray);
            }

            JSONArray specialInfoArray =
                    DiagFuncInfoUtils.getInstance(context).getDiagnoseInfoJSONArray();
            reportJson.put("special_info_list", specialInfoArray);

        } catch (Exception e) {
            CoreUtils.logErrorTag("ElnoRel", "Partner_report_err:" + e.getMessage());
            e.printStackTrace();
        }

        // 保存报告文件
        String filePath = createReportFilePath();
        try {
            reportJson.put("report_path", filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CoreUtils.logInfo("ElnoRel", "report json:" + reportJson.toString());
        // The saved text includes report_path itself.
        if (FileUtils2.saveFile(reportJson.toString(), filePath)) {
            CoreUtils.logInfo("ElnoRel", "Partner 报告json保存成功:" + filePath);
        } else {
            CoreUtils.logErrorTag("ElnoRel", "Partner 报告json保存失败:" + filePath);
        }

        return reportJson;
    }

    /**
     * Builds an ADAS calibration report with the same car-info header, isADASScan set to 1, empty
     * overview and module arrays, and a one-element calibrate_result array from
     * MelteTiaHelper.buildAdasJson. Saving and report_path follow buildReport exactly.
     */
    public final JSONObject buildAdasReport(Context context, ADASResultInfo adasInfo) {
        JSONObject reportJson = new JSONObject();
        CarInfo carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();

        try {
            if (carInfo != null) {
                reportJson = buildCarInfoJson(context, carInfo);
            }

            reportJson.put("isADASScan", 1);

            JSONArray overviewArray = new JSONArray();
            JSONArray moduleArray = new JSONArray();
            reportJson.put("overview", overviewArray);
            reportJson.put("module", moduleArray);

            JSONArray calibrateArray = new JSONArray();
            calibrateArray.put(MelteTiaHelper.buildAdasJson(adasInfo));
            reportJson.put("calibrate_result", calibrateArray);

        } catch (Exception e) {
            CoreUtils.logErrorTag("ElnoRel", "Partner_report_err:" + e.getMessage());
            e.printStackTrace();
        }

        // 保存报告文件
        String filePath = createReportFilePath();
        try {
            reportJson.put("report_path", filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CoreUtils.logInfo("ElnoRel", "report json:" + reportJson.toString());
        if (FileUtils2.saveFile(reportJson.toString(), filePath)) {
            CoreUtils.logInfo("ElnoRel", "Partner 报告json保存成功:" + filePath);
        } else {
            CoreUtils.logErrorTag("ElnoRel", "Partner 报告json保存失败:" + filePath);
        }

        return reportJson;
    }

    /**
     * Builds the car-info block shared by all reports and by the work-order return, and as a side
     * effect may update make, model and year. A null CarInfo or any exception, including one
     * rethrown by buildShopInfoJson, is logged and yields the object as filled so far, which is
     * empty for null.
     */
    public final JSONObject buildCarInfoJson(Context context, CarInfo carInfo) {
        JSONObject carInfoJson = new JSONObject();

        try {
            if (carInfo != null) {
                // Example outside Europe: with make already "A" and car series "B", make stays
                // "A"; with make empty, it becomes "B". In Europe the block below sets all three
                // from CarInfo regardless.
                if (TextUtils.isEmpty(make)) {
                    make = carInfo.getCar_series();
                }
                if (TextUtils.isEmpty(model)) {
                    model = carInfo.getModel();
                }
                if (TextUtils.isEmpty(year)) {
                    year = carInfo.getYear();
                }
                if (DeviceUtils.isEurope()) {
                    make = carInfo.getCar_series();
                    model = carInfo.getModel();
                    year = carInfo.getYear();
                }

                // getMileageValues returns the display value at index 0 and its unit at index 1;
                // it is called once per element with the same mileage.
                String odometerValue = DeviceUtils.getMileageValues(context,
                        carInfo.getMileage())[0];
                String odometerUnit = DeviceUtils.getMileageValues(context,
                        carInfo.getMileage())[1];

                // 基本车辆信息
                carInfoJson.put("packageid", carInfo.getPackageId());
                carInfoJson.put("work_order_id", workOrderId);

                final String AREA_TYPE_EUROPE = "europe";
                if (DeviceUtils.isEurope()) {
                    carInfoJson.put("area_type", AREA_TYPE_EUROPE);
                }

                carInfoJson.put("serial_number", carInfo.getSerialNo());
                // The start time is scaled by 1000 before formatting, treating the stored value as
                // seconds.
                carInfoJson.put("scan_time", DateFormatter.format(
                        carInfo.getDiag_start_time() * 1000L));
                carInfoJson.put("technician", carInfo.getReport_tester());

                // 位置信息
                String[] locationInfo = MelteTiaHelper.getInstance(context).getLocation();
                carInfoJson.put("technician_lat", locationInfo[0]);
                carInfoJson.put("technician_lon", locationInfo[1]);

                // 车辆详细信息
                carInfoJson.put("vin", carInfo.getVin());
                carInfoJson.put("year", year);
                carInfoJson.put("make", make);
                carInfoJson.put("model", model);
                carInfoJson.put("engine_size", carInfo.getEngine());

                // 里程信息
                carInfoJson.put("odometer", TextUtils.isEmpty(odometerOverride) ?
                        odometerValue : odometerOverride);
                if (TextUtils.isEmpty(odometerOverride)) {
                    String finalOdometer = TextUtils.isEmpty(odometerOverride) ?
                            odometerValue : odometerOverride;
                    carInfoJson.put("odometer", finalOdometer);
                    carInfoJson.put("odometer_unit", odometerUnit);
                } else {
                    carInfoJson.put("odometer", odometerOverride);
                }

                carInfoJson.put("remark", carInfo.getReport_remark());
                carInfoJson.put("language", carInfo.getLanguage());
                // This is the inverse of remoteDiagnose, so it is true for a local diagnosis.
                carInfoJson.put("is_local_diagnose", !remoteDiagnose);

                // 欧洲特殊信息
                if (DeviceUtils.isEurope()) {
                    carInfoJson.put("net_type", carInfo.getNetInfo_type());
                    carInfoJson.put("software_version", carInfo.getSoftVersion());
                    carInfoJson.put("firmware_edition", carInfo.getBin_ver());
                    carInfoJson.put("apk_version", carInfo.getApkVersion());
                    carInfoJson.put("system_version", carInfo.getSystem_ver());
                    carInfoJson.put("address_str", locationInfo[3]);
                    carInfoJson.put("gpstype", locationInfo[2]);
                    carInfoJson.put("sys_num", carInfo.getSysNum());
                    carInfoJson.put("obd_mileage", carInfo.getObd_mileage());
                    carInfoJson.put("manual_mileage", carInfo.getManual_mileage());
                    carInfoJson.put("time_consuming",
                            carInfo.getDiag_end_time() - carInfo.getDiag_start_time());
                    carInfoJson.put("diagnosis_path", carInfo.getDiagnosis_path());
                    carInfoJson.put("repair_type", carInfo.getReport_repair_type());
                    carInfoJson.put("repair_order_no", carInfo.getRepair_order_no());
                    carInfoJson.put("service_fee", carInfo.getService_fee());
                    // buildShopInfoJson rethrows its errors as RuntimeException, which the catch
                    // below logs, leaving the remaining Europe keys unset.
                    carInfoJson.put("shop_info", buildShopInfoJson());
                    carInfoJson.put("model_file", buildModelJson(carInfo));
                }
            } else {
                CoreUtils.logErrorTag("ElnoRel", "Partner_report_err---mDiagCarInfo=null:" +
                        carInfo);
            }
        } catch (Exception e) {
            CoreUtils.logErrorTag("ElnoRel", "Partner_report_err:" + e.getMessage());
            e.printStackTrace();
        }

        return carInfoJson;
    }

    /**
     * Names a backup file for a report that failed to upload,
     * Partner_<make>_cache_<yyyyMMddHHmmss>_<millis>.txt, inside getCacheDir. The raw millis
     * separates files made within the same second, and an empty make gives Partner__cache_ and so
     * on.
     */
    public final String createCacheFilePath() {
        String fileName = "Partner_" + make + "_cache_" +
                DeviceUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss") + "_" +
                System.currentTimeMillis() + ".txt";
        String dirPath = getCacheDir();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath + fileName;
    }

    /**
     * Uses the same naming as createCacheFilePath without _cache_, in getReportDir; the directory
     * is created when missing so that saveFile can write there.
     */
    public final String createReportFilePath() {
        String fileName = "Partner_" + make + "_" +
                DeviceUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss") + "_" +
                System.currentTimeMillis() + ".txt";
        String dirPath = getReportDir();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath + fileName;
    }

    /**
     * Builds the shop block from AppUtils.getShopInfo. company_address is composed in one of two
     * formats, and the raw address fields are also sent one by one. Any exception, including one
     * from a null shop info, is rethrown as RuntimeException.
     */
    public final JSONObject buildShopInfoJson() {
        JSONObject shopJson = new JSONObject();
        ReportPhotoBinder shopInfo = com.renvenix.x431pro.utils.AppUtils.getShopInfo();
        try {
            shopJson.put("company_fullname", shopInfo.getCompany_fullname());
            StringBuilder builder = new StringBuilder();
            // Domestic Chinese builds (China version and none of the three international checks)
            // join province, city, district and address with no separator; for example "P", "C",
            // "D" and "X" give "PCDX".
            if (DeviceUtils.isChinaVersion() && !DeviceUtils.isInternationalBuild()
                    && !GDApplication.internationalMode
                    && !DeviceUtils.isInternationalDevice(GDApplication.appContext)) {
                // 省市区 + 详细地址
                builder.append(StringUtils.isNullOrEmpty(shopInfo.getProvince()) ? "" : shopInfo.getProvince());
                builder.append(StringUtils.isNullOrEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity());
                builder.append(StringUtils.isNullOrEmpty(shopInfo.getDistrict()) ? "" : shopInfo.getDistrict());
                builder.append(TextUtils.isEmpty(shopInfo.getCompany_address()) ? "" : shopInfo.getCompany_address());
            } else {
                // 地址行格式，以空格分隔
                if (!TextUtils.isEmpty(shopInfo.getAddressline1())) {
                    builder.append(shopInfo.getAddressline1());
                    builder.append(" ");
                }
                if (!TextUtils.isEmpty(shopInfo.getAddressline2())) {
                    builder.append(shopInfo.getAddressline2());
                    builder.append(" ");
                }
                if (!TextUtils.isEmpty(shopInfo.getAddressCity())) {
                    builder.append(shopInfo.getAddressCity());
                    builder.append(" ");
                }
                if (!TextUtils.isEmpty(shopInfo.getAddressProvince())) {
                    builder.append(shopInfo.getAddressProvince());
                    builder.append(" ");
                }
            }
            shopJson.put("company_address", builder.toString());
            shopJson.put("store_type", shopInfo.getStore_type());
            shopJson.put("zip_code", shopInfo.getZipcode());
            shopJson.put("telephone", shopInfo.getTelephone());
            shopJson.put("email", shopInfo.getEmail());
            shopJson.put("start_business_hours", shopInfo.getStart_business_hours());
            shopJson.put("end_business_hours", shopInfo.getEnd_business_hours());
            shopJson.put("addressline1", shopInfo.getAddressline1());
            shopJson.put("addressline2", shopInfo.getAddressline2());
            shopJson.put("city", shopInfo.getCity());
            shopJson.put("stateprovinceregion", shopInfo.getStateprovinceregion());
            shopJson.put("district", shopInfo.getDistrict());
            shopJson.put("fax", shopInfo.getFax());
            shopJson.put("technician_name", shopInfo.getTechnicianName());
            return shopJson;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the remote session through WebFragment with the given mode and callback. Without
     * connectManager nothing starts and the callback is never called. The loading dialog is
     * skipped when there is no callback or during auto diagnosis.
     */
    public final void startRemoteSession(final int mode, final ResultCallback callback) {
        DiagnoseDeviceConnectManager manager = this.connectManager;
        if (manager != null) {
            // The serial comes from the stored serialNo preference, not from the current CarInfo.
            String sn = PreferenceStore.getInstance(GDApplication.appContext).getString("serialNo");
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, normally the main thread.
            Handler handler = new Handler();
            if (callback != null && !DiagnoseFlowManager.getInstance().autoDiagnose) {
                Context managerContext = manager.context;
                DialogHelper.showLoadingDialog(managerContext,
                        managerContext.getString(R.string.please_wait), true);
            }
            new WebFragment(manager, sn, mode, callback, handler).start();
        }
    }

    /**
     * Sends the customer's phone and serial, together with the stored user id, the work order when
     * set and the app id, as a signed form post. Offline, it shows a confirm dialog whose handler
     * receives the same arguments.
     */
    public static void uploadCustomerInfo(DiagnoseReport report, Context context,
                                          final JSONObject customerInfo, final ResultCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            String defaultUrl = "https://report.example/link/apk/uploadCustomerInfo";
            String apiUrl = NetworkUtils.getApiUrl(context, "astech_uploadCustomerInfo", defaultUrl);

            ParamRequest request = new ParamRequest(context);
            String userId = PreferenceStore.getInstance(context).getString("user_id");
            request.replaceParam("user_id", userId);

            final String PARAM_SERIAL_NUMBER = "serial_number";
            // optString yields an empty string when the key is missing, so the parameter is always
            // present.
            request.putParam(PARAM_SERIAL_NUMBER, customerInfo.optString(PARAM_SERIAL_NUMBER));

            if (!TextUtils.isEmpty(report.workOrderId)) {
                final String PARAM_WORK_ORDER_ID = "work_order_id";
                request.putParam(PARAM_WORK_ORDER_ID, report.workOrderId);
            }

            final String PARAM_PHONE_NUMBER = "phone_number";
            request.putParam(PARAM_PHONE_NUMBER, customerInfo.optString(PARAM_PHONE_NUMBER));

            String configAppId = AppConfig.appId;
            request.putParam("app_id", configAppId);
            // The signature covers the sorted parameters added so far, so it must be computed
            // last; a parameter added after this line would not be signed.
            request.putParam("sign", SignUtil.sign(request.sortedParamsString(),
                    LoginHelper.getSignWord2()));

            request.postBody(apiUrl, request.buildFormBody(),
                    new UploadCustomerInfoCallback(report, callback, context, customerInfo));
        } else {
            String networkMsg = context.getString(R.string.common_network_unavailable) + " \n" +
                    context.getString(R.string.lianchi_httm_upload_data_failed);

            DialogManager.getInstance().showConfirmDialogWithMessage(
                    context,
                    networkMsg,
                    new RetryCustomerUploadCallback(report, context, customerInfo, callback));
        }
    }

    /**
     * The cache directory sits inside the report directory and is created on any call that finds
     * it missing.
     */
    public static String getCacheDir() {
        String dirPath = getReportDir() + "/diagnostic_cache_json" + File.separator;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * The report directory under the app root path; callers create it when needed.
     */
    public static String getReportDir() {
        return AppPaths.getRootPath() + "/diagnostic_data_json" + File.separator;
    }

    /**
     * Builds the vehicle model block for Europe reports straight from CarInfo rather than from the
     * make, model and year fields, which may be user-edited; transmission carries the engine
     * value. A null CarInfo gives an empty object.
     */
    public static JSONObject buildModelJson(CarInfo carInfo) {
        JSONObject modelJson = new JSONObject();
        if (carInfo != null) {
            try {
                String carSeries = carInfo.getCar_series();
                String carModel = carInfo.getModel();
                modelJson.put("model_years", carInfo.getYear());
                modelJson.put("vehicle_series", carSeries);
                modelJson.put("models", carModel);
                modelJson.put("transmission", carInfo.getEngine());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return modelJson;
    }

    /**
     * True only when the diagnosis is remote and the application-wide remote service is enabled.
     */
    public final boolean isRemoteEnabled() {
        return remoteDiagnose && GDApplication.isRemoteServiceEnabled();
    }

    public final boolean isFeatureEnabled(Context context, String feature) {
        return DeviceUtils.isFunctionEnabled(context, feature, "REMOTE_SMARTLINKE");
    }

    /**
     * Starts the exit flow; ReportClickCallback acts only when the dialog reports 0.
     */
    public final void showActionDialog(Activity activity) {
        new ExitDiagnoseDialog(activity, new ReportClickCallback(this, activity)).show();
    }

    /**
     * Hands the car-info JSON, in the JSON extra, to whatever activity handles VIEW_WO_DETAILS.
     * The flags clear the existing task and start a new one. If no app handles the action,
     * startActivity throws and the error is only logged.
     */
    public final void returnToWorkOrder(Context context, String jsonData) {
        try {
            String action = "VIEW_WO_DETAILS";
            Intent intent = IntentBuilder.createIntent(action, Intent.CATEGORY_DEFAULT);
            final String REPORT_JSON_PARAM = "JSON";
            intent.putExtra(REPORT_JSON_PARAM, jsonData);
            intent.removeCategory(Intent.CATEGORY_LAUNCHER);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

            String TAG = "ElnoRel";
            CoreUtils.logDebug(TAG, "returnPartnerAPPWhenDiagExit  json:" + jsonData);
            CoreUtils.logDebug(TAG, "action " + action);
            context.startActivity(intent);
        } catch (Exception e) {
            CoreUtils.logError("catch 跳转不存在！");
            e.printStackTrace();
        }
    }

    /**
     * Shows a form for remote support. On submit, a phone number is required and must pass
     * StringUtils.isValidPhone. A valid one is saved in preferences, the dialog closes, and the
     * phone, serial and work order are uploaded. Success then launches the remote support app, or
     * tells the user it is not installed.
     */
    public final void showRemoteSupportDialog(final Context context) {
        if (remoteSupportDialog != null) {
            remoteSupportDialog.dismiss();
            remoteSupportDialog = null;
        }
        remoteSupportDialog = new CommonInfoDialog(context);
        remoteSupportDialog.setTitle(R.string.remote_support);
        remoteSupportDialog.setPositiveButton(com.renvenix.location.R.string.mine_submit,
                false, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CommonInfoDialog dialog = remoteSupportDialog;
                        String firstName = dialog.firstNameEdit.getText().toString();
                        String lastName = dialog.lastNameEdit.getText().toString();
                        String email = dialog.emailEdit.getText().toString();
                        final String PHONE_KEY = "asTech_PHONE_KEY";
                        String phone = dialog.phoneEdit.getText().toString();
                        String serialNumber = dialog.serialNumberEdit.getText().toString();

                        JSONObject jsonData = null;

                        final String PARAM_PHONE_NUMBER = "phone_number";
                        final String PARAM_SERIAL_NUMBER = "serial_number";
                        final String PARAM_WORK_ORDER_ID = "work_order_id";

                        // A blank phone shows a not-empty toast naming the field hint, and an
                        // invalid one shows a format toast; in both cases jsonData stays null and
                        // the dialog stays open.
                        if (JsonUtils2.isBlank(phone)) {
                            Context ctx = dialog.dialogContext;
                            String str = ctx.getString(R.string.not_empty,
                                    dialog.phoneEdit.getHint().toString());
                            ToastUtils.showToast(ctx, str);
                        } else if (StringUtils.isValidPhone(phone)) {
                            PreferenceStore.getInstance(dialog.dialogContext).putString(PHONE_KEY, phone);
                            jsonData = new JSONObject();
                            try {
                                jsonData.put(PARAM_PHONE_NUMBER, phone);
                                jsonData.put(PARAM_SERIAL_NUMBER, serialNumber);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Context ctx = dialog.dialogContext;
                            ToastUtils.showToast(ctx, ctx.getString(R.string.register_phone_format));
                        }

                        if (jsonData != null) {
                            remoteSupportDialog.dismiss();
                            try {
                                // With no work order the user sees a toast, but the upload still
                                // proceeds without work_order_id.
                                if (!TextUtils.isEmpty(workOrderId)) {
                                    jsonData.put(PARAM_WORK_ORDER_ID, workOrderId);
                                } else {
                                    String msg = context.getString(R.string.not_empty, PARAM_WORK_ORDER_ID);
                                    ToastUtils.showToastMessage(context, msg);
                                }
                                uploadCustomerInfo(DiagnoseReport.this, context, jsonData, new ResultCallback() {
                                    @Override
                                    public void onResult(int status, Object result) {
                                    // A nonzero status leads to nothing further here.
                                    if (status == 0) {
                                        final String QUICK_SUPPORT_APP_PACKAGE = "com.teamviewer.quicksupport.market";

                                        String tips = context.getString(R.string.tips_not_installed,
                                                "QUICK SUPPORT");
                                        int theme = PreferenceStore.getInstance(context).getInt("web_theme_color", 0);
                                        View defaultView = NetworkUtils.defaultView;
                                        CoreUtils.logDebugDefault("JumpAssignApp - appPackage：" +
                                                QUICK_SUPPORT_APP_PACKAGE + ",theme:" + theme);

                                        // getLaunchIntentForPackage returns null when the package
                                        // is not installed or has no launcher activity, which
                                        // leads to the tip and an early return.
                                        PackageManager pm = context.getPackageManager();
                                        Intent assignIntent = new Intent();
                                        assignIntent =
                                                pm.getLaunchIntentForPackage(QUICK_SUPPORT_APP_PACKAGE);
                                        if (assignIntent == null) {
                                            // Android 13 and later show a message dialog; older
                                            // versions show a toast.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                                BaseDialog tipsDialog = new MessageDialog(context,
                                                        context.getString(R.string.common_title_tips), tips, false);
                                                tipsDialog.setIconType(2);
                                                tipsDialog.setPositiveButton(R.string.common_confirm, true, null);
                                                tipsDialog.show();
                                            } else {
                                                ToastUtils.showToastMessage(context, tips);
                                            }
                                            return;
                                        }

                                        // The stored web theme, 0 when unset, is passed to the
                                        // launched app.
                                        final String THEME_PARAM = "theme";
                                        assignIntent.putExtra(THEME_PARAM, theme);
                                        // Any ongoing speech is stopped before the other app
                                        // opens.
                                        if (DeviceUtils.isSpeechEnabled(context)) {
                                            SpeechManager.getInstance().finishSpeech(true);
                                        }
                                        context.startActivity(assignIntent);
                                    }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Click tracking runs whether or not validation passed.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        // The cancel button's listener only records the click.
        remoteSupportDialog.setNegativeButton(R.string.btn_canlce, true, new TrackClickListener());
        // Taps outside the form do not close it.
        remoteSupportDialog.setCanceledOnTouchOutside(false);
        remoteSupportDialog.show();
    }
}
