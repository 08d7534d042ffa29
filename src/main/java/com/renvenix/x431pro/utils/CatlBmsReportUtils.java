/*
 * Runs battery report generation through an SDK whose answers are read as JSON text from the
 * static writers on DebugConfig, and shows the dialogs around it. getInstance returns one shared
 * object and replaces the static appContext that every dialog here uses. showSaveReportDialog
 * checks the license with checkLicense, asks for a report id, stores it in the report-id
 * properties file, shows a wait dialog, sets reportState to 1 and starts ReportSaveTask.
 * dealCatlReport, given that id, polls progress, builds the PDF with CatlPdfCreator and broadcasts
 * the outcome, which CatlProgressReceiver turns into dialog changes. Removing the id's entry from
 * the properties file ends the polling at its next check.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import paths.PathBuilder;
import app.battery.DebugConfig;
import app.battery.ReportDataMessage;
import app.battery.ReportEnvelope;
import app.battery.ReportIdMessage;
import app.battery.ReportProgressMessage;
import app.ecu.update.TrackedClickListener;
import app.net.BaseResponse;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.VoiceSettingDialog;
import app.report2.CatlPdfCreator;
import app.report2.ReportInfoUtils;
import app.store.CacheStore;
import battery.report.CatlReportInfo;
import sdk.ResultWriter;
import prefs.PreferenceStore;
import datetime.DateFormatter;
import task.AsyncTaskBase;
import files.FileUtils2;
import listener.SkipReportListener;

public final class CatlBmsReportUtils {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object
     * to another thread.
     */
    public static volatile CatlBmsReportUtils instance;
    /**
     * Column titles for a CSV of recorded charge data: twelve columns, the millisecond timestamp
     * first, then voltages, current, temperature, insulation resistance, SOC, SOH, SOE and charge
     * figures.
     */
    public static final String[] csvHeaders = {"时间戳(ms)", "总电压(V)", "总电流(A)", "电压(V)", "温度(℃)", "绝缘阻值", "SOC(电池剩余电量)(%)", "SOH(电池健康状态)(%)", "SOE(剩余能量)", "允许充电电流", "累计充电容量", "累计放电容量"};
    public BufferedWriter csvWriter;
    public FileOutputStream outputStream;
    public VoiceSettingDialog progressDialog;
    public TextView progressText;
    public boolean pending;
    /**
     * Values the shown code sets or checks: 1 once a report id is obtained, -1 after a run ends or
     * fails, and 2 and 3, which the receiver's logs label as user cancellation and background
     * generation; canStartReport refuses while it is 1 or 3.
     */
    public int reportState;
    /**
     * The receiver keeps this object so it can read reportState and drive progressDialog and
     * progressText.
     */
    public CatlProgressReceiver progressReceiver = new CatlProgressReceiver(this);
    public boolean sdkReady = true;
    public boolean busy;
    /**
     * Properties file mapping each report id to its report path; an id's entry must exist for
     * dealCatlReport to keep polling and to broadcast a result.
     */
    public static final String reportIdFilePath = PathBuilder.buildPath(new StringBuilder(), "/report_id.properties");
    public DebugConfig catlSdk;
    /**
     * Static and overwritten by every getInstance call, so dialogs open on the context of the most
     * recent caller.
     */
    public static Context appContext;
    /**
     * Collects the vehicle and battery values used when a report is generated; resetBatteryRecord
     * replaces it with an empty record.
     */
    public CatlReportInfo batteryRecord = new CatlReportInfo();

    /**
     * Gives false when a report is already running (state 1 or 3) or the network is down, each
     * time after showing a dialog that says why; otherwise true.
     */
    public final boolean canStartReport() {
        int i = this.reportState;
        // Example: state 1 shows the generating tip and returns false; state -1 goes on to the
        // network check.
        if (i != 3 && i != 1) {
            if (!NetworkUtils.isNetworkAvailable(appContext)) {
                MessageDialog messageDialog = new MessageDialog(appContext);
                messageDialog.setPositiveButton(R.string.common_confirm, true, TrackedClickListener.INSTANCE);
                messageDialog.showMessage(appContext.getString(R.string.common_title_tips), appContext.getString(R.string.catl_bms_report_network_failed));
                return false;
            }
            return true;
        }
        Context context = appContext;
        BaseDialog messageDialog2 = new MessageDialog(context, context.getString(R.string.common_title_tips), context.getString(R.string.catl_bms_report_is_generating), true);
        messageDialog2.setPositiveButton(com.renvenix.location.R.string.confirm, true, null);
        messageDialog2.show();
        return false;
    }

    /**
     * sdkReady takes the debugDisabled flag of the DebugConfig created here, which is also kept in
     * catlSdk.
     */
    public CatlBmsReportUtils() {
        this.sdkReady = (this.catlSdk = new DebugConfig()).debugDisabled;
    }

    public static String getCatlDirPath() {
        return PathBuilder.buildPath(new StringBuilder(), "/catl/");
    }

    /**
     * Polls the report identified by the info's reportId until it finishes, builds the PDF and
     * broadcasts the result under "com.renvenix.report.action_result". It blocks the calling
     * thread for the whole run.
     */
    public static void dealCatlReport(Context context, ElnoRelOrHistoryInfo elnoRelOrHistoryInfo) {
        Class<DebugConfig> cls = DebugConfig.class;
        boolean pdfCreated = false;
        // Only a null info or an empty report id skips this block; every path inside it returns,
        // so the failure broadcast at the end is sent only for those two cases.
        if (elnoRelOrHistoryInfo != null && !TextUtils.isEmpty(elnoRelOrHistoryInfo.getBmsCatlReportInfo().getReportId())) {
            CacheStore cacheStore = new CacheStore(reportIdFilePath);
            String reportId = elnoRelOrHistoryInfo.getBmsCatlReportInfo().getReportId();
            // An id with no entry in the properties file is not, or no longer, registered, and the
            // method ends without any broadcast.
            if (TextUtils.isEmpty(cacheStore.getProperty2(reportId))) {
                return;
            }
            LaunchLogger.logWarning("HZSHZS_CatlBmsReportUtils", "dealCatlReport reportId=" + reportId);
            synchronized (cls) {
            }
            new DebugConfig();
            Log.d("HZS", "CatlBmsBusiness start");
            synchronized (cls) {
            }
            // Fresh writers replace any left by an earlier run or by checkLicense before polling
            // starts.
            DebugConfig.logWriter = new ResultWriter();
            synchronized (cls) {
            }
            DebugConfig.reportWriter = new ResultWriter();
            Log.d("HZS", "CatlBmsBusiness end");
            // Starting at 0 makes the first pass poll at once; after that a poll happens only once
            // more than 3000 ms have passed, and the loop does nothing in the passes between.
            long lastPollTime = 0;
            // Polls the report progress every 3 seconds until it is finished, invalid or cancelled
            while (true) {
                if (System.currentTimeMillis() - lastPollTime > 3000) {
                    ReportProgressMessage reportProgressMessage = new ReportProgressMessage();
                    String progressResult = DebugConfig.reportWriter.toString();
                    // An empty progress answer becomes local code -6.
                    if (TextUtils.isEmpty(progressResult)) {
                        reportProgressMessage.setCode(-6);
                        reportProgressMessage.setMsg("SDK返回报告进度数据为空");
                    } else {
                        try {
                            JSONObject jSONObject = new JSONObject(progressResult);
                            reportProgressMessage.setCode(jSONObject.getInt("code"));
                            reportProgressMessage.setMsg(jSONObject.getString("msg"));
                            // Code 1000 takes its progress from data.progress when present; 2004
                            // is rewritten to 1000 with progress "0", so it counts as an
                            // unfinished run and polling goes on.
                            if (reportProgressMessage.getCode() == 1000) {
                                if (jSONObject.has("data") && jSONObject.getJSONObject("data").has("progress")) {
                                    reportProgressMessage.setProgress(jSONObject.getJSONObject("data").getString("progress"));
                                }
                            } else if (reportProgressMessage.getCode() == 2004) {
                                reportProgressMessage.setCode(1000);
                                reportProgressMessage.setProgress("0");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            reportProgressMessage.setCode(-6);
                            reportProgressMessage.setMsg(progressResult);
                        }
                    }
                    LaunchLogger.logWarning(DebugConfig.TAG, "getReportProgress progress=" + progressResult);
                    reportProgressMessage.setReportId(reportId);
                    // Every poll is broadcast, whatever its code, for CatlProgressReceiver to
                    // show.
                    Intent intent = new Intent("catl_report_progress");
                    intent.putExtra("progress", reportProgressMessage);
                    context.sendBroadcast(intent);
                    CacheStore cacheStore2 = new CacheStore(reportIdFilePath);
                    // With the entry present: parseable progress, code 1000 and a value in [0, 1)
                    // keeps polling; a value of 1 or more falls through to fetch the data;
                    // anything else deletes the entry so the check below ends the run. Example:
                    // "0.35" polls again, "1.0" goes on, "-1" or a missing progress removes the
                    // id.
                    if (!TextUtils.isEmpty(cacheStore2.getProperty2(reportId))) {
                        boolean progressValid = true;
                        try {
                            // A missing progress (no data.progress) throws here and counts as
                            // invalid.
                            Float.parseFloat(reportProgressMessage.getProgress());
                        } catch (Exception unused) {
                            progressValid = false;
                        }
                        if (progressValid && reportProgressMessage.getCode() == 1000 && !(Float.parseFloat(reportProgressMessage.getProgress()) < 0.0f)) {
                            if (!(reportProgressMessage.getCode() == 1000 && Float.parseFloat(reportProgressMessage.getProgress()) >= 1.0f)) {
                                lastPollTime = System.currentTimeMillis();
                                continue;
                            }
                        } else {
                            cacheStore2.deleteProperty(reportId);
                        }
                    }
                    // Reads the file again, so an entry deleted just above or removed elsewhere
                    // during polling ends the run here.
                    if (TextUtils.isEmpty(new CacheStore(reportIdFilePath).getProperty2(reportId))) {
                        return;
                    }
                    // Reached with the entry present, this normally holds because every other case
                    // either continued or deleted the entry; if it does not, the method returns
                    // below.
                    if (reportProgressMessage.getCode() == 1000 && Float.parseFloat(reportProgressMessage.getProgress()) >= 1.0f) {
                        ReportDataMessage reportDataMessage = new ReportDataMessage();
                        String reportDataResult = DebugConfig.reportWriter.toString();
                        LaunchLogger.logWarning(DebugConfig.TAG, " reportDataResult=" + reportDataResult);
                        // Local codes: -5 for empty text or an empty data object, -4 for
                        // unparseable text; a 1000 answer with data keeps the data's JSON text as
                        // the report data.
                        if (TextUtils.isEmpty(reportDataResult)) {
                            reportDataMessage.setCode(-5);
                            reportDataMessage.setMsg("SDK返回报告数据为空");
                        } else {
                            try {
                                JSONObject jSONObject2 = new JSONObject(reportDataResult);
                                reportDataMessage.setCode(jSONObject2.getInt("code"));
                                reportDataMessage.setMsg(jSONObject2.getString("msg"));
                                if (reportDataMessage.getCode() == 1000 && jSONObject2.has("data")) {
                                    reportDataMessage.setReportData(jSONObject2.getJSONObject("data").toString());
                                    if (TextUtils.isEmpty(reportDataMessage.getReportData())) {
                                        reportDataMessage.setCode(-5);
                                        reportDataMessage.setMsg("SDK返回报告数据为空");
                                    }
                                }
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                reportDataMessage.setCode(-4);
                                reportDataMessage.setMsg(reportDataResult);
                            }
                        }
                        Intent intent2 = new Intent("com.renvenix.report.action_result");
                        if (reportDataMessage.getCode() == 1000) {
                            String reportData = reportDataMessage.getReportData();
                            // Stored on the report info so that the PDF step reads it back from
                            // there.
                            elnoRelOrHistoryInfo.getBmsCatlReportInfo().setCatlAnalyzeResult(reportData);
                            CatlPdfCreator pdfCreator = new CatlPdfCreator(context);
                            try {
                                // Each write step returns a boolean and the chain stops at the
                                // first false; any exception, including a malformed analyze result
                                // at the JSONObject parse, is caught, so pdfCreated is true only
                                // when every step succeeded.
                                if (pdfCreator.openDocument(pdfCreator.outputPath, true)) {
                                    new Font(pdfCreator.baseFont, 12.0f, 0).setColor(BaseColor.WHITE);
                                    if (pdfCreator.writeHeader(elnoRelOrHistoryInfo)) {
                                        CatlReportInfo bmsCatlReportInfo = elnoRelOrHistoryInfo.getBmsCatlReportInfo();
                                        pdfCreator.analyzeResult = new JSONObject(bmsCatlReportInfo.getCatlAnalyzeResult());
                                        if (pdfCreator.writeSummary()) {
                                            pdfCreator.addBlankLine();
                                            pdfCreator.addBlankLine();
                                            if (pdfCreator.writeBasicInfo(elnoRelOrHistoryInfo)) {
                                                pdfCreator.addBlankLine();
                                                pdfCreator.addBlankLine();
                                                if (pdfCreator.writeBatteryInfo() && pdfCreator.writeVoltageInfo() && pdfCreator.writeTemperatureInfo() && pdfCreator.writeChargeInfo() && pdfCreator.writeConclusion()) {
                                                    pdfCreated = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e3) {
                                // any failure while writing leaves the PDF marked as not created
                            } finally {
                                // Runs whether writing succeeded or not: the document is closed
                                // and the creator's bitmap, when present, is recycled.
                                pdfCreator.document.close();
                                Bitmap bitmap = pdfCreator.bitmap;
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                            }
                            LaunchLogger.logWarning("HZSHZS_CatlBmsReportUtils", "dealCatlReport createPdf=" + pdfCreated);
                            intent2.putExtra("save_result", pdfCreated);
                            intent2.putExtra("reprot_type", "catlBMS");
                            intent2.putExtra("pdf_path", elnoRelOrHistoryInfo.getPdfFileName());
                            intent2.putExtra("reportId", reportId);
                            // A failed PDF carries a fixed message and its file at the report
                            // info's PDF path is deleted.
                            if (!pdfCreated) {
                                intent2.putExtra("reportData", "生成PDF报告失败：数据格式错误");
                                FileUtils2.deleteFile(elnoRelOrHistoryInfo.getPdfFileName());
                            }
                        } else {
                            intent2.putExtra("save_result", false);
                            intent2.putExtra("reprot_type", "catlBMS");
                            intent2.putExtra("reportData", reportDataMessage.getMsg());
                            intent2.putExtra("reportId", reportId);
                            intent2.putExtra("pdf_path", elnoRelOrHistoryInfo.getPdfFileName());
                        }
                        // Checks the entry again after the PDF work; if it was removed meanwhile,
                        // no result is broadcast; otherwise it is deleted before the broadcast, so
                        // each id yields at most one result.
                        CacheStore cacheStore3 = new CacheStore(reportIdFilePath);
                        if (TextUtils.isEmpty(cacheStore3.getProperty2(reportId))) {
                            return;
                        }
                        cacheStore3.deleteProperty(reportId);
                        context.sendBroadcast(intent2);
                    }
                    return;
                }
            }
        }
        // Sent only when no report id was given, so the receiver shows a failure.
        Intent intent3 = new Intent("com.renvenix.report.action_result");
        intent3.putExtra("save_result", false);
        intent3.putExtra("reprot_type", "catlBMS");
        intent3.putExtra("reportData", "创建PDF失败");
        context.sendBroadcast(intent3);
    }

    /**
     * Resolves license status in up to three stages, each read from DebugConfig.logWriter: check,
     * then activation when the check returns 2013, 2014, 2016 or 2017, then registration when
     * activation returns 2005 or 2006. Local codes -1, -2 and -3 mark empty or unparseable text at
     * each stage; a registration code of 1000 restarts the whole check recursively, and every
     * other code is returned as the SDK gave it.
     */
    public final BaseResponse checkLicense(String serialNo) {
        Class<DebugConfig> cls = DebugConfig.class;
        // Writers are created only if none exist yet, so writers set up by dealCatlReport are
        // kept.
        if (DebugConfig.logWriter == null) {
            String tag = DebugConfig.TAG;
            Log.d(tag, "CatlBmsBusiness start");
            synchronized (cls) {
            }
            DebugConfig.logWriter = new ResultWriter();
            synchronized (cls) {
            }
            DebugConfig.reportWriter = new ResultWriter();
            Log.d(tag, "CatlBmsBusiness end");
        }
        String checkResult = DebugConfig.logWriter.toString();
        LaunchLogger.logWarning(DebugConfig.TAG, " checkResult=" + checkResult + ",serialNo=" + serialNo);
        BaseResponse reportResponse = new BaseResponse();
        if (TextUtils.isEmpty(checkResult)) {
            reportResponse.setCode(-1);
            reportResponse.setMsg("SDK返回校验数据为空");
        } else {
            try {
                JSONObject jSONObject = new JSONObject(checkResult);
                reportResponse.setCode(jSONObject.getInt("code"));
                reportResponse.setMsg(jSONObject.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
                reportResponse.setCode(-1);
                reportResponse.setMsg(checkResult);
            }
        }
        if (reportResponse.getCode() == -1) {
            return reportResponse;
        }
        if (reportResponse.getCode() == 2013 || reportResponse.getCode() == 2014 || reportResponse.getCode() == 2016 || reportResponse.getCode() == 2017) {
            String activeResult = DebugConfig.logWriter.toString();
            LaunchLogger.logWarning(DebugConfig.TAG, " activeResult=" + activeResult);
            ReportEnvelope reportEnvelope = new ReportEnvelope();
            if (TextUtils.isEmpty(activeResult)) {
                reportEnvelope.setCode(-2);
                reportEnvelope.setMsg("SDK返回激活数据为空");
            } else {
                try {
                    JSONObject jSONObject2 = new JSONObject(activeResult);
                    reportEnvelope.setCode(jSONObject2.getInt("code"));
                    reportEnvelope.setMsg(jSONObject2.getString("msg"));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    reportEnvelope.setCode(-2);
                    reportEnvelope.setMsg(activeResult);
                }
            }
            if (reportEnvelope.getCode() == -2) {
                return reportEnvelope;
            }
            // Activation codes other than 2005 and 2006 end the check and are returned unchanged.
            if (reportEnvelope.getCode() != 2005 && reportEnvelope.getCode() != 2006) {
                reportEnvelope.getCode();
                return reportEnvelope;
            }
            String registerResult = DebugConfig.logWriter.toString();
            LaunchLogger.logWarning(DebugConfig.TAG, " registerResult=" + registerResult);
            BaseResponse reportResponse2 = new BaseResponse();
            if (TextUtils.isEmpty(registerResult)) {
                reportResponse2.setCode(-3);
                reportResponse2.setMsg("SDK返回注册数据为空");
            } else {
                try {
                    JSONObject jSONObject3 = new JSONObject(registerResult);
                    reportResponse2.setCode(jSONObject3.getInt("code"));
                    reportResponse2.setMsg(jSONObject3.getString("msg"));
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    reportResponse2.setCode(-3);
                    reportResponse2.setMsg(registerResult);
                }
            }
            if (reportResponse2.getCode() == -3) {
                return reportResponse2;
            }
            // After a 1000 from registration, the result is whatever the repeated check returns.
            if (reportResponse2.getCode() == 1000) {
                return checkLicense(serialNo);
            }
            return reportResponse2;
        }
        return reportResponse;
    }

    /**
     * The layout and the SOC view are looked up by resource name at run time; a SOC of "80" is
     * shown as "80%", an empty one as a fixed tip, and the confirm button gets a
     * StartChargeListener carrying the same SOC.
     */
    public final void showStartChargeDialog(String soc) {
        View inflate = LayoutInflater.from(appContext).inflate(appContext.getResources().getIdentifier("layout_bms_start_charge_dialog", "layout", appContext.getPackageName()), null);
        BaseDialog voiceSettingDialog = new VoiceSettingDialog(appContext, inflate);
        voiceSettingDialog.setTitleText("开始充电提醒");
        TextView textView = (TextView) inflate.findViewById(appContext.getResources().getIdentifier("tv_current_soc", "id", appContext.getPackageName()));
        if (TextUtils.isEmpty(soc)) {
            textView.setText(R.string.catl_bms_tips_soc_null);
        } else {
            textView.setText(appContext.getString(R.string.catl_bms_tips_start_charge_soc, android.os.StringConcatHelper.concat(soc, "%")));
        }
        voiceSettingDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, new StartChargeListener(this, soc, 0));
        voiceSettingDialog.show();
    }

    /**
     * A click carrying a state of charge shows the start-charge reminder for it.
     */
    public final void onShowDialogClick(String soc) {
        showStartChargeDialog(soc);
    }

    /**
     * Double-checked locking keeps one instance; appContext is replaced on every call, even when
     * the instance already exists.
     */
    public static CatlBmsReportUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (CatlBmsReportUtils.class) {
                if (instance == null) {
                    instance = new CatlBmsReportUtils();
                }
            }
        }
        appContext = context;
        return instance;
    }

    /**
     * The order matters: showSaveReportDialog picks an entry by batteryRecord.getBmsType(), so
     * that value must be 0 to 3.
     */
    public static String[] getBatteryTypeNames(Context context) {
        return new String[]{context.getString(R.string.v_lithium), context.getString(R.string.v_ternary), context.getString(R.string.v_nimh), context.getString(R.string.v_other)};
    }

    /**
     * Seven items in a fixed order, named rated voltage, rated capacity, total voltage, total
     * current, highest voltage, lowest voltage and highest temperature, each paired with the
     * data-type text given here.
     */
    public static List<FunctionBatteryInfoBean> getBatteryInfoItems() {
        ArrayList<FunctionBatteryInfoBean> arrayList = new ArrayList<>();
        FunctionBatteryInfoBean functionBatteryInfoBean = new FunctionBatteryInfoBean();
        functionBatteryInfoBean.setDataType("0x13");
        functionBatteryInfoBean.setName("额定电压");
        arrayList.add(functionBatteryInfoBean);
        FunctionBatteryInfoBean functionBatteryInfoBean2 = new FunctionBatteryInfoBean();
        functionBatteryInfoBean2.setDataType("0x14");
        functionBatteryInfoBean2.setName("额定容量");
        arrayList.add(functionBatteryInfoBean2);
        FunctionBatteryInfoBean functionBatteryInfoBean3 = new FunctionBatteryInfoBean();
        functionBatteryInfoBean3.setDataType("0x0002");
        functionBatteryInfoBean3.setName("总电压");
        arrayList.add(functionBatteryInfoBean3);
        FunctionBatteryInfoBean functionBatteryInfoBean4 = new FunctionBatteryInfoBean();
        functionBatteryInfoBean4.setDataType("0x0005");
        functionBatteryInfoBean4.setName("总电流");
        arrayList.add(functionBatteryInfoBean4);
        FunctionBatteryInfoBean functionBatteryInfoBean5 = new FunctionBatteryInfoBean();
        functionBatteryInfoBean5.setDataType("0x1004");
        functionBatteryInfoBean5.setName("最高电压");
        arrayList.add(functionBatteryInfoBean5);
        FunctionBatteryInfoBean functionBatteryInfoBean6 = new FunctionBatteryInfoBean();
        functionBatteryInfoBean6.setDataType("0x1006");
        functionBatteryInfoBean6.setName("最低电压");
        arrayList.add(functionBatteryInfoBean6);
        FunctionBatteryInfoBean functionBatteryInfoBean7 = new FunctionBatteryInfoBean();
        functionBatteryInfoBean7.setDataType("0x1000");
        functionBatteryInfoBean7.setName("最高温度");
        arrayList.add(functionBatteryInfoBean7);
        return arrayList;
    }

    /**
     * Built as the catl folder plus the record start time as a 14-digit yyyyMMddHHmmss stamp plus
     * "_temp.csv", so two records with the same start time share one file name.
     */
    public final String getTempCsvPath() {
        return getCatlDirPath() + DateFormatter.formatTime(this.batteryRecord.getStartRecordTime(), "yyyyMMddHHmmss") + "_temp.csv";
    }

    /**
     * Shows a loading dialog, runs checkLicense in doInBackground and, in onPostExecute, either
     * requests a report id and starts the wait dialog and ReportSaveTask, or shows the failure
     * message.
     */
    public final void showSaveReportDialog(final Context context, final String serialNo, final String reportDir, final String reportName) {
        LaunchLogger.logWarning("HZS_CatlBmsReportUtils", "gotoSaveCatlReportDialog");
        LoadingDialog.showLoadingRes(context, R.string.catl_bms_report_check_license);
        try {
            new AsyncTaskBase() {
                @Override
                public final Object doInBackground(Object[] params) {
                    LaunchLogger.logWarning("HZS_CatlBmsReportUtils", "checkLicense doInBackground");
                    return CatlBmsReportUtils.this.checkLicense(serialNo);
                }

                @Override
                public final void onPostExecute(Object result) {
                    BaseResponse reportResponse = (BaseResponse) result;
                    // The loading dialog shown above is dismissed here whatever the license
                    // outcome.
                    LoadingDialog.dismissLoading(context);
                    if (reportResponse.getCode() == 1000) {
                        String reportPath = reportDir + "/" + reportName;
                        String vin = batteryRecord.getVin();
                        String batteryRecordDataPath = batteryRecord.getBatteryRecordDataPath();
                        // Ah, miles and Wh must hold numeric text; Float.parseFloat throws
                        // NumberFormatException otherwise and NullPointerException on null.
                        float batteryCapacity = Float.parseFloat(batteryRecord.getAh());
                        float odometer = Float.parseFloat(batteryRecord.getMiles());
                        float batteryEnergy = Float.parseFloat(batteryRecord.getWh());
                        String batteryType = getBatteryTypeNames(context)[batteryRecord.getBmsType()];
                        int cellNum = batteryRecord.getCellNum();
                        int tempNum = batteryRecord.getTempNum();
                        String tag = DebugConfig.TAG;
                        LaunchLogger.logWarning(tag, android.os.GeneralHelper.concatFive(" generateReport vinCode=", vin, ",chargingDataPath=", batteryRecordDataPath, ",batteryCapacity=").append(batteryCapacity).append(",odometer=").append(odometer).append(",batteryEnergy=").append(batteryEnergy).append(",batteryType=").append(batteryType).append(",cellNum=").append(cellNum).append(",tempNum=").append(tempNum).toString());
                        ReportIdMessage reportIdMessage = new ReportIdMessage();
                        String generateResult = null;
                        // Tells a failure to read the writer, already recorded as -4, apart from
                        // text that still has to be parsed.
                        boolean resultRead = false;
                        try {
                            generateResult = DebugConfig.reportWriter.toString();
                            resultRead = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportIdMessage.setCode(-4);
                            reportIdMessage.setMsg(e.getMessage());
                        }
                        if (resultRead) {
                            LaunchLogger.logWarning(tag, " generateReportResult=" + generateResult);
                            if (!TextUtils.isEmpty(generateResult)) {
                                try {
                                    JSONObject jSONObject = new JSONObject(generateResult);
                                    reportIdMessage.setCode(jSONObject.getInt("code"));
                                    reportIdMessage.setMsg(jSONObject.getString("msg"));
                                    // A missing data object or reportId raises JSONException and
                                    // is recorded as -4 with the raw text.
                                    reportIdMessage.setReportId(jSONObject.getJSONObject("data").getString("reportId"));
                                } catch (JSONException e2) {
                                    e2.printStackTrace();
                                    reportIdMessage.setCode(-4);
                                    reportIdMessage.setMsg(generateResult);
                                }
                            } else {
                                reportIdMessage.setCode(-4);
                                reportIdMessage.setMsg("SDK返回生成报告ID数据为空");
                            }
                        }
                        if (reportIdMessage.getCode() == 1000) {
                            String reportId = reportIdMessage.getReportId();
                            batteryRecord.setReportId(reportId);
                            // The wait dialog's layout and progress view are found by resource
                            // name; the text starts at "0%" and the receiver updates it later.
                            View inflate = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_bms_report_wait_tips_dialog", "layout", context.getPackageName()), null);
                            progressText = (TextView) inflate.findViewById(context.getResources().getIdentifier("catl_report_progress", "id", context.getPackageName()));
                            progressText.setText(context.getString(R.string.catl_bms_report_current_progress, "0%"));
                            CacheStore cacheStore = new CacheStore(reportIdFilePath);
                            progressDialog = new VoiceSettingDialog(context, inflate);
                            progressDialog.setTitle(R.string.catl_bms_report_wait_title);
                            // Skip and cancel get their own listeners; the cancel listener is
                            // given the properties store and the report id.
                            progressDialog.setPositiveButton(R.string.catl_bms_report_wait_skip, true, new SkipReportListener(CatlBmsReportUtils.this, 2));
                            progressDialog.setNegativeButton(R.string.catl_bms_report_wait_cancel, true, new CancelReportListener(CatlBmsReportUtils.this, cacheStore, reportId));
                            progressDialog.show();
                            // The id-to-path entry is written after the dialog is shown;
                            // dealCatlReport needs it to keep polling.
                            cacheStore.setProperty2(reportId, reportPath);
                            CatlBmsReportUtils reportUtils = CatlBmsReportUtils.this;
                            // State 1 makes canStartReport refuse a second report while this one
                            // runs.
                            reportUtils.reportState = 1;
                            ElnoRelOrHistoryInfo elnoRelOrHistoryInfo = ReportInfoUtils.buildMergedReportInfo(context, null, null, 24, null);
                            elnoRelOrHistoryInfo.setBmsCatlReportInfo(reportUtils.batteryRecord);
                            elnoRelOrHistoryInfo.getBmsCatlReportInfo().setSerialNo(PreferenceStore.getInstance(context).getString("serialNo"));
                            // This PDF path is the file dealCatlReport deletes when the PDF fails
                            // and the receiver opens when it succeeds.
                            elnoRelOrHistoryInfo.setPdfFileName(reportUtils.batteryRecord.getReportPath());
                            try {
                                // If the save task cannot be started, the exception is only
                                // printed and the wait dialog stays open.
                                new ReportSaveTask(reportUtils, context, elnoRelOrHistoryInfo, reportDir, reportName).executeTask(new Void[0]);
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        } else {
                            // Without a report id, the SDK message is shown and the file at
                            // reportPath is deleted.
                            BaseDialog messageDialog2 = new MessageDialog(context, context.getString(R.string.common_title_tips), context.getString(R.string.catl_bms_report_generate_failed, reportIdMessage.getMsg()), true);
                            messageDialog2.setPositiveButton(com.renvenix.location.R.string.confirm, true, null);
                            messageDialog2.show();
                            FileUtils2.deleteFile(reportPath);
                        }
                    } else {
                        // A failed license check shows its message; no report is requested.
                        BaseDialog messageDialog = new MessageDialog(context, context.getString(R.string.common_title_tips), context.getString(R.string.catl_bms_report_check_license_failed, reportResponse.getMsg()), true);
                        messageDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, null);
                        messageDialog.show();
                    }
                }
            }.executeTask(new Void[0]);
        } catch (Exception e) {
            // a task that cannot be started is ignored
        }
    }

    /**
     * Gives later reports a record that carries no values from an earlier one.
     */
    public final void resetBatteryRecord() {
        this.batteryRecord = new CatlReportInfo();
    }

    /**
     * Called by the receiver for a negative or unparseable progress; state -1 sends any later
     * result broadcast down the receiver's state -1 branch, which only logs, and progressDialog
     * must already exist.
     */
    public final void showChargeRecordError() {
        this.reportState = -1;
        this.progressDialog.dismiss();
        Context context = appContext;
        BaseDialog messageDialog = new MessageDialog(context, context.getString(R.string.common_title_tips), appContext.getString(R.string.catl_bms_report_generate_failed, "充电数据记录有误，请保存好此次充电时间"), true);
        messageDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, null);
        messageDialog.show();
    }
}
