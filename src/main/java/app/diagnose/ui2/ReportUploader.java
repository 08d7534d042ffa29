/*
 * Uploads a finished diagnostic report and its photos to the cloud, then records the returned
 * report URL. uploadReport uses the report type and merge flag to decide whether to upload, and
 * offers a retry dialog when offline. It copies customer, fee, tester, repair type and remark into
 * the shared ReportSummary, uploads photos, and then branches: ADAS reports (type 7) go through
 * AdasReportUploader, others through uploadSystemReport and CloudDataUploader. The uploadEnabled
 * and photoPaths fields carry over between calls on one instance. ReportUploadSource and
 * ReportUploadConsumer form an RxJava pair that checks the network and the PDF before starting
 * uploadReport on a fresh instance.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ChainSerialStore;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ReportUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import callback.ResultCallback;
import app.device2.DeviceModelUtils;
import app.diag.DiagnoseFlowManager;
import app.diag.ReportDbUtils;
import app.elnorel.DiagnoseReport;
import app.dialog.LoadingDialog;
import files.FileUtils2;
import prefs.PreferenceStore;
import app.reportinfo.ReportSummary;
import app.meltetia.MelteTia;
import app.user.UserService;
import app.util2.CoreUtils;
import report.upload.AdasReportUploader;
import report.upload.PhotoUploader;
import report.upload.CloudDataUploader;

public final class ReportUploader {
    /**
     * Only changed by uploadReport for types 0, 1, 2, 7 and 12. For other types it keeps the value
     * left by an earlier call, which is false on a new instance.
     */
    public boolean uploadEnabled = false;
    /**
     * Photo list of the last report that had photos. It is not cleared between calls, so a later
     * call with no photos reuses it.
     */
    public ArrayList<String> photoPaths;

    public ReportUploader() {
    }

    public final void uploadReport(final Context context, final ElnoRelOrHistoryInfo info, final ResultCallback callback) {
        final int type = info.getType();
        // Example: type 7 not merged sets uploadEnabled true, type 7 merged sets it false, and
        // type 5 leaves it unchanged.
        if (type == 0 || type == 1 || type == 7 || type == 2 || type == 12) {
            uploadEnabled = !info.isMergerReport();
        }
        // Without a current report, or with upload disabled, only a non-null callback is told (0,
        // null).
        if (DiagnoseFlowManager.getInstance().getCurrentReport() != null && uploadEnabled) {
            if (!NetworkUtils.isNetworkAvailable(context) && uploadEnabled) {
                // When offline, Retry calls uploadReport again with the same arguments, so the
                // dialog can repeat until the network is back; Skip reports (0, null).
                DialogManager.getInstance().showTwoButtonDialog(context, context.getString(R.string.onlineprograming_tip_retry), context.getString(R.string.skip), context.getString(R.string.common_network_unavailable) + " \n" + context.getString(R.string.lianchi_httm_upload_data_failed), false, true, new DialogManager.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ReportUploader.this.uploadReport(context, info, callback);
                    }

                    @Override
                    public void onCancel() {
                        callback.onResult(0, null);
                    }
                });
            } else {
                PreferenceStore p = PreferenceStore.getInstance(context);
                UserService u = new UserService(context);
                // The diagnosis path is refreshed first, then each summary field is copied from
                // preferences or info. Every block reads the same singleton and skips its field if
                // reportSummary is null.
                DiagnoseFlowManager.getInstance().updateDiagPath();

                DiagnoseFlowManager customerManager = DiagnoseFlowManager.getInstance();
                String customerName = p.getString("report_customer_name");
                ReportSummary customerSummary = customerManager.reportSummary;
                if (customerSummary != null) {
                    customerSummary.setReport_customer(customerName);
                }

                DiagnoseFlowManager feeManager = DiagnoseFlowManager.getInstance();
                String serviceFee = p.getString("report_diag_service_fee");
                ReportSummary feeSummary = feeManager.reportSummary;
                if (feeSummary != null) {
                    feeSummary.setService_fee(serviceFee);
                }

                DiagnoseFlowManager testerManager = DiagnoseFlowManager.getInstance();
                // Tester lookup order is the chain cache, then preferences, then an empty string,
                // so the summary never receives null.
                String tester = ChainSerialStore.cache.getString("last_tester");
                if (TextUtils.isEmpty(tester)) {
                    tester = PreferenceStore.getInstance(context).getString("last_tester");
                }
                if (tester == null) {
                    tester = "";
                }
                ReportSummary testerSummary = testerManager.reportSummary;
                if (testerSummary != null) {
                    testerSummary.setReport_tester(tester);
                }

                DiagnoseFlowManager repairTypeManager = DiagnoseFlowManager.getInstance();
                String repairType = info.getStrRepairType();
                ReportSummary repairTypeSummary = repairTypeManager.reportSummary;
                if (repairTypeSummary != null) {
                    repairTypeSummary.setReport_repair_type(repairType);
                }

                DiagnoseFlowManager remarkManager = DiagnoseFlowManager.getInstance();
                String remark = p.getString("car_remark");
                ReportSummary remarkSummary = remarkManager.reportSummary;
                if (remarkSummary != null) {
                    remarkSummary.setReport_remark(remark);
                }

                final int reportType = info.getType();
                info.isObveVia();
                // Photos are attached only while the report_image_upload preference is empty,
                // which is its default.
                boolean addPicture = TextUtils.isEmpty(NetworkUtils.getPrefValue(context, "report_image_upload", ""));
                List<ElnoRelOrHistoryInfo> infoList = info.getAllReportList();
                // Later reports overwrite earlier ones: for reports A (2 photos), B (none) and C
                // (1 photo), photoPaths ends as C's list.
                for (int i = 0; i < infoList.size(); ++i) {
                    ElnoRelOrHistoryInfo report = infoList.get(i);
                    if (report.getPhotosList() != null && report.getPhotosList().size() > 0 && addPicture) {
                        photoPaths = report.getPhotosList();
                    }
                }
                // Merged reports skip all uploads and report (0, null).
                if (!info.isMergerReport()) {
                    LoadingDialog.showLoading(context);
                    PhotoUploader handler = new PhotoUploader(context);
                    // Loading shows while the photos upload. photoPaths can still be null here if
                    // no report in this call or an earlier one had photos.
                    handler.uploadPhotos(photoPaths, new ResultCallback() {
                        @Override
                        public void onResult(int code, Object data) {
                            LoadingDialog.dismissLoading(context);
                            if (reportType == 7) {
                                // For ADAS, this closes the diagnosis, builds cloud data from the
                                // ADAS result with the photo URLs, and uploads it;
                                // AdasUploadCallback receives the outcome.
                                DiagnoseFlowManager.getInstance().markDiagEnd();
                                if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
                                    AdasReportUploader adasReportPhotoParam = new AdasReportUploader(GDApplication.appContext);
                                    ArrayList<CloudData> cloudDatas = adasReportPhotoParam.buildCloudData(info.getAdasResultInfo(), 1, (ArrayList) data);
                                    LoadingDialog.showLoading(context);
                                    adasReportPhotoParam = new AdasReportUploader(GDApplication.appContext);
                                    adasReportPhotoParam.uploadCloudData(cloudDatas, new AdasUploadCallback(ReportUploader.this, context, info, callback));
                                    // With JSON backup on, supported devices upload the ADAS JSON
                                    // report. Other devices copy it to the cache path and delete
                                    // the source once the copy succeeded.
                                    if (AppUtils.isAdasJsonBackupEnabled()) {
                                        JSONObject reportJson = DiagnoseReport.getInstance().buildAdasReport(context, info.getAdasResultInfo());
                                        if (DeviceModelUtils.isSupported(context)) {
                                            DiagnoseReport.getInstance();
                                            DiagnoseReport.uploadReport(context, reportJson, new AdasJsonCallback(reportJson));
                                        } else {
                                            try {
                                                String jsonFileName = reportJson.getString("report_path");
                                                // The source JSON is deleted only after a successful
                                                // copy. A missing report_path makes getString throw,
                                                // which is printed and swallowed like any other
                                                // failure here.
                                                if (FileUtils2.copyFile(jsonFileName, DiagnoseReport.getInstance().createCacheFilePath())) {
                                                    CoreUtils.logInfo("tbrooks", "Acme adas 报告json备份成功");
                                                    FileUtils2.deleteFile(jsonFileName);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            } else if (reportType == 2) {
                                // Type 2 sends exactly one system. It is normally the first
                                // getArSysData entry whose ID equals the current sysNameId, given
                                // its name and fault codes plus the data stream list. With no data
                                // stream, no system data or no match, it is a bare system holding
                                // only the data stream list.
                                ArrayList<BasicSystemStatusBean> systems = new ArrayList();
                                label66:
                                {
                                    if (info.getDataStreamModel() != null && info.getDataStreamModel().getDataStreamList() != null && info.getDataStreamModel().getDataStreamList().size() > 0) {
                                        BasicSystemStatusBean system = new BasicSystemStatusBean();
                                        ArrayList<BasicSystemStatusBean> mArSysData = DiagnoseProcessInfoUtil.getInstance().getArSysData();
                                        if (mArSysData != null) {
                                            if (mArSysData.size() <= 0) {
                                                // Leaving label66 ends the search; systems stays
                                                // empty unless a match was added.
                                                break label66;
                                            }

                                            Iterator iterator = mArSysData.iterator();

                                            while (true) {
                                                if (!iterator.hasNext()) {
                                                    break label66;
                                                }

                                                BasicSystemStatusBean basic = (BasicSystemStatusBean) iterator.next();
                                                if (DiagnoseInfo.getInstance().getSysNameId().equals(basic.getSystemID())) {
                                                    system.setSystemID(basic.getSystemID());
                                                    system.setSystemName(basic.getSystemName());
                                                    system.setSystemFaultCodeBean(basic.getSystemFaultCodeBean());
                                                    system.setDataStreamInfoList(info.getDataStreamModel().getDataStreamList());
                                                    systems.add(system);
                                                    break label66;
                                                }
                                            }
                                        }
                                    }
                                }

                                if (systems.size() == 0) {
                                    BasicSystemStatusBean system = new BasicSystemStatusBean();
                                    if (info.getDataStreamModel() != null) {
                                        system.setDataStreamInfoList(info.getDataStreamModel().getDataStreamList());
                                    }
                                    systems.add(system);
                                }

                                ReportUploader.uploadSystemReport(ReportUploader.this, context, info, systems, (ArrayList) data, callback);
                            } else {
                                // Other types pass the report's own system state list, which
                                // uploadSystemReport completes or rebuilds.
                                ReportUploader.uploadSystemReport(ReportUploader.this, context, info, info.getSystemStateBeanList(), (ArrayList) data, callback);
                            }

                        }
                    });
                } else {
                    callback.onResult(0, null);
                }
            }
        } else if (callback != null) {
            callback.onResult(0, null);
        }

    }

    /**
     * Static, with the uploader passed in for the final callback. Ends the diagnosis, then does
     * nothing further unless a current report exists.
     */
    public static void uploadSystemReport(ReportUploader reportUploader, Context context, ElnoRelOrHistoryInfo info, ArrayList systems, ArrayList urls, ResultCallback callback) {
        DiagnoseFlowManager.getInstance().markDiagEnd();
        if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
            String originReportType = DiagnoseFlowManager.getInstance().getCurrentReport().getReport_type();
            // The report type is set to X2, and the condition type to 1 in throttle mode, only
            // while the cloud data is built. The original type is restored afterwards, and the
            // condition type is reset to 0, not to its prior value.
            DiagnoseFlowManager.getInstance().getCurrentReport().setReport_type("X2");
            if (GDApplication.isThrottle) {
                DiagnoseFlowManager.getInstance().getCurrentReport().setCondition_type(1);
            }

            ArrayList<BasicSystemStatusBean> arSysData = DiagnoseProcessInfoUtil.getInstance().getArSysData();
            // If system data is null or empty, systems is passed on unchanged, possibly null or
            // empty.
            if (arSysData != null && arSysData.size() > 0) {

                // Given systems are completed by name: the first system data entry with the same
                // name supplies ID and UUID where they are empty. For example, {name ABS, id
                // empty} with data {ABS, 12, u1} becomes {ABS, 12, u1}.
                if (systems != null && systems.size() > 0) {
                    Iterator systemIterator = systems.iterator();

                    while (systemIterator.hasNext()) {
                        BasicSystemStatusBean status = (BasicSystemStatusBean) systemIterator.next();
                        Iterator sysDataIterator = arSysData.iterator();

                        while (sysDataIterator.hasNext()) {
                            BasicSystemStatusBean arSysDatum = (BasicSystemStatusBean) sysDataIterator.next();
                            if (status.getSystemName().equals(arSysDatum.getSystemName())) {
                                if (TextUtils.isEmpty(status.getSystemID())) {
                                    status.setSystemID(arSysDatum.getSystemID());
                                }

                                if (TextUtils.isEmpty(status.getSystemUUID())) {
                                    status.setSystemUUID(arSysDatum.getSystemUUID());
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // When no systems are given, the list is rebuilt from system data entries
                    // whose ID equals the current sysNameId. These entries from the returned list
                    // are modified and added themselves, not new beans.
                    systems = new ArrayList();
                    Iterator arSysDatum = arSysData.iterator();

                    while (arSysDatum.hasNext()) {
                        BasicSystemStatusBean arSysDatum2 = (BasicSystemStatusBean) arSysDatum.next();
                        String sysNameId = DiagnoseInfo.getInstance().getSysNameId();
                        if (arSysDatum2.getSystemID().equals(sysNameId)) {
                            String clearDtcFlag = NetworkUtils.getPrefValue(context, "x2_report_clear_dtc", "");
                            // Unless x2_report_clear_dtc is set, the report's fault codes replace
                            // the entry's. A list holding only one no-DTC marker becomes null, so
                            // no codes are sent.
                            if (TextUtils.isEmpty(clearDtcFlag)) {
                                ArrayList<BasicFaultCodeBean> faultCodeBeanList = info.getFaultCodeBeanList();
                                if (faultCodeBeanList != null && faultCodeBeanList.size() == 1 && faultCodeBeanList.get(0).isNoDTC()) {
                                    CoreUtils.logInfo("tbrooks", "---单系统无故障码---");
                                    faultCodeBeanList = null;
                                }

                                arSysDatum2.setSystemFaultCodeBean(faultCodeBeanList);
                            }

                            systems.add(arSysDatum2);
                        }
                    }
                }
            }

            // Cloud data is built from the current report, the completed systems and the photo
            // URLs.
            MelteTia melteTia = MelteTia.forContext(context);
            ArrayList<CloudData> cloudDatas = melteTia.buildCloudData(DiagnoseFlowManager.getInstance().getCurrentReport(), systems, urls);
            DiagnoseFlowManager.getInstance().getCurrentReport().setReport_type(originReportType);
            DiagnoseFlowManager.getInstance().getCurrentReport().setCondition_type(0);
            LoadingDialog.showLoading(context);
            // ReportUploadCallback handles the cloud reply for this report and callback.
            new CloudDataUploader(context).upload(cloudDatas, new ReportUploadCallback(reportUploader, context, info, callback));
        }


    }

    /**
     * Offline counterpart for ADAS reports (type 7): saves the cloud data locally without photo
     * URLs. With JSON backup on, it copies the JSON report to the cache path and deletes the
     * source only after a successful copy. Other types are ignored.
     */
    public final void backupAdasReport(Context context, ElnoRelOrHistoryInfo info) {
        if (info.getType() == 7) {
            AdasReportUploader tmpUploader = new AdasReportUploader(context);
            ArrayList<CloudData> cloudDatas = tmpUploader.buildCloudData(info.getAdasResultInfo(), 1, null);
            // A null build result skips the local save but not the JSON backup.
            if (cloudDatas != null) {
                tmpUploader.saveReportLocally(cloudDatas);
            }

            if (AppUtils.isAdasJsonBackupEnabled()) {

                try {
                    String jsonFileName = DiagnoseReport.getInstance().buildAdasReport(context, info.getAdasResultInfo()).getString("report_path");
                    if (FileUtils2.copyFile(jsonFileName, DiagnoseReport.getInstance().createCacheFilePath())) {
                        CoreUtils.logInfo("tbrooks", "Acme adas 报告json备份成功");
                        FileUtils2.deleteFile(jsonFileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Static. Updates the stored row matching the PDF path with the remote URL, ID and type, or
     * saves info as a new row if none matches. A null info only logs.
     */
    public static void saveRemoteReportUrl(ReportUploader reportUploader, Context context, ElnoRelOrHistoryInfo info, String reportUrl, String reportId, String reportType) {
        CoreUtils.logInfo("tbrooks", "save remoteReportURL:" + reportUrl);
        CoreUtils.logInfo("tbrooks", "save remoteReportURL_id:" + reportId);
        CoreUtils.logInfo("tbrooks", "save report_type:" + reportType);
        if (info != null) {
            ElnoRelOrHistoryInfo saveInfo = ReportDbUtils.findReportByPdfPath(context, info.getPdfFileName());
            if (saveInfo == null) {
                saveInfo = info;
            }

            saveInfo.setStrRemoteReportURL(reportUrl);
            saveInfo.setStrRemoteReportURL_id(reportId);
            saveInfo.setStrReportURL_report_type(reportType);
            long id = ReportDbUtils.saveReport(context, saveInfo);
            // A -1 from saveReport leaves the id unchanged.
            if (id != -1L) {
                saveInfo.setId(id);
            }

            // The URL is also recorded against the PDF path, but only if that file exists.
            if ((new File(info.getPdfFileName())).exists()) {
                ReportUtils.saveReportUrl(info.getPdfFileName(), reportUrl);
            }

            CoreUtils.logInfo("msp", id + "    getUploadReportUrl->reportInfo:" + info);
        }
    }

    /** Checks off the main thread that the report can go up: a network and its PDF file. */
    public static final class ReportUploadSource implements io.reactivex.ObservableOnSubscribe<ElnoRelOrHistoryInfo> {
        public final Context context;
        public final ElnoRelOrHistoryInfo report;

        public ReportUploadSource(Context context, ElnoRelOrHistoryInfo report) {
            this.context = context;
            this.report = report;
        }

        @Override
        public void subscribe(io.reactivex.ObservableEmitter<ElnoRelOrHistoryInfo> emitter) {
            // Checks run in order, network first, so an offline call fails with network
            // unavailable even if the file is missing. Otherwise exactly one report is emitted,
            // then completion.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                emitter.onError(new IllegalStateException("network unavailable"));
            } else if (report == null || TextUtils.isEmpty(report.getPdfFileName()) || !new File(report.getPdfFileName()).exists()) {
                emitter.onError(new IllegalStateException("report file missing"));
            } else {
                emitter.onNext(report);
                emitter.onComplete();
            }
        }
    }

    /** Uploads the checked report and hands the outcome to the page's callback (a Bundle with "report_url", or the code). */
    public static final class ReportUploadConsumer implements io.reactivex.Observer<ElnoRelOrHistoryInfo> {
        public final ReportShowFragment fragment;
        public final Context context;
        public final ElnoRelOrHistoryInfo report;
        public final app.net.ResultCallback2 callback;

        public ReportUploadConsumer(ReportShowFragment fragment, Context context, ElnoRelOrHistoryInfo report, app.net.ResultCallback2 callback) {
            this.fragment = fragment;
            this.context = context;
            this.report = report;
            this.callback = callback;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        }

        @Override
        public void onNext(ElnoRelOrHistoryInfo info) {
            // A new ReportUploader is made for each item, so uploadEnabled starts false and
            // photoPaths starts null.
            new ReportUploader().uploadReport(context, info, new ResultCallback() {
                @Override
                public void onResult(int code, Object data) {
                    LoadingDialog.dismissLoading(context);
                    // Success needs code 0 and non-null data, read as a String array whose first
                    // item is the URL. A skipped, merged or cancelled upload reports (0, null) and
                    // so reaches onError with 0.
                    if (code == 0 && data != null) {
                        fragment.remoteReportUrl = ((String[]) data)[0];
                        android.os.Bundle result = new android.os.Bundle();
                        result.putString("report_url", fragment.remoteReportUrl);
                        callback.onResult(result);
                    } else {
                        callback.onError(code);
                    }
                }
            });
        }

        @Override
        public void onError(Throwable e) {
            LoadingDialog.dismissLoading(context);
            callback.onError(-1);
        }

        @Override
        public void onComplete() {
        }
    }
}
