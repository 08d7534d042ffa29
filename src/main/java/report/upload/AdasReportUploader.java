/*
 * Builds an ADAS calibration report as three cloud packets (header, calibration-result JSON,
 * footer) from the current diagnosis record. When the network is connected it uploads them through
 * ReportUploadTask; otherwise it caches them to a file through ReportCacheWriter. The fields
 * cloudDataList and callback are shared state: uploadAdasResult and uploadCloudData set them, and
 * uploadPendingReports reads both, so they must be set before it runs. The list is handed to the
 * task by reference, so it shrinks in place as packets are accepted.
 */
package report.upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util2.CoreUtils;
import app.device2.DeviceModelUtils;
import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import elnorel.AdasReportBuilder;
import executor.BackgroundTaskRunner;
import files.FileUtils2;
import app.net.ResultCallback2;
import toast.ToastUtils;

public final class AdasReportUploader {
    public Context context;
    public List<CloudData> cloudDataList;
    public ResultCallback2 callback;
    public AdasReportUploader( Context context) {
        this.context = context;
    }

    /**
     * 上传ADAS校准结果报告v3
     *
     * @param adasResultInfo ADAS校准结果信息
     */
    public final void uploadAdasResult(ADASResultInfo adasResultInfo){
        // Clears any listener left by an earlier uploadCloudData call, so the relay in
        // uploadPendingReports only logs this upload's outcome.
        callback = null;
        DiagnoseFlowManager.getInstance().markDiagEnd();
        // Uses local source 0 and no URI list. A null result (no current report) ends in the
        // null-list log in uploadPendingReports or a silent return in saveReportLocally.
        this.cloudDataList = buildCloudData(adasResultInfo,0,null);
        CoreUtils.logInfo("XEE","startUploadReportADAS:"+(cloudDataList == null ? 0 : cloudDataList.size()));
        if (DeviceModelUtils.isNetworkConnected( context)) {
            uploadPendingReports();
        } else {
            //无网络,保存报告数据到本地
            saveReportLocally(cloudDataList);
        }

    }
    /**
     * Returns null when DiagnoseFlowManager has no current report. Otherwise it temporarily marks
     * the shared CarInfo as report type "AD" with the given source, builds the packets, and then
     * restores the old report type. Condition type is reset to 0 rather than restored.
     */
    public final ArrayList<CloudData> buildCloudData( ADASResultInfo adasResultInfo,
                                                                   int ADAS_LOCAL_SOURCE, ArrayList<String> uriList) {
        ArrayList<CloudData> cloudDataList=null;
        CarInfo carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
        if (carInfo != null) {
            String oldReportType=carInfo.getReport_type();
            carInfo.setReport_type("AD");
            //ADAS来源
            carInfo.setAdas_local(ADAS_LOCAL_SOURCE);
            if(GDApplication.isThrottle){
                carInfo.setCondition_type(1);
            }
            AdasReportBuilder adasDiagnosticReportUtils = AdasReportBuilder.getInstance( GDApplication.appContext);
            adasDiagnosticReportUtils.carInfo = carInfo;
            // bagIndex lives on the AdasReportBuilder singleton, so each call advances it, and the
            // diagnose number built from the start time and this index differs per report.
            adasDiagnosticReportUtils.bagIndex++;
            carInfo.setDiagnose_no(String.valueOf(carInfo.getDiag_start_time()+adasDiagnosticReportUtils.bagIndex));
            cloudDataList = new ArrayList<>();
            CloudData reportInfo = adasDiagnosticReportUtils.createReportHeader(uriList);
            cloudDataList.add(reportInfo);
            // The result packet's bag number is one past the index; for example, bagIndex 3 gives
            // bag "4".
            int nextBagNo = adasDiagnosticReportUtils.bagIndex + 1;
            adasDiagnosticReportUtils.carInfo.getDiag_start_time();
            ++adasDiagnosticReportUtils.dataIndex;
            CloudData cloudDataItem = adasDiagnosticReportUtils.createCloudData("2");
            cloudDataItem.bagNo = String.valueOf(nextBagNo);
            // toJson's output becomes the packet content, which ReportCacheWriter later parses
            // back as a JSON object.
            JSONObject json = AdasReportBuilder.toJson(adasResultInfo);
            CoreUtils.logInfo("XEE","----ADAS校准结果-----:\n" + json.toString());
            cloudDataItem.content = json.toString();
            cloudDataList.add(cloudDataItem);
            reportInfo = adasDiagnosticReportUtils.createReportFooter();
            cloudDataList.add(reportInfo);
            // Remote-assist fields are stored only on the first packet because
            // uploadPendingReports takes every task setting from element 0.
            cloudDataList.get(0).remoteType = adasDiagnosticReportUtils.carInfo.getRemote_type();
            cloudDataList.get(0).userId=adasDiagnosticReportUtils.carInfo.getRemote_tech_id();
            cloudDataList.get(0).userName= adasDiagnosticReportUtils.carInfo.getRemote_tech_name();

            // remark carries a cache file path under CACHE_DIR, named from car series plus start
            // time; uploadPendingReports deletes that file before uploading.
            cloudDataList.get(0).remark = ReportCacheWriter.CACHE_DIR + File.separator + adasDiagnosticReportUtils.carInfo.getCar_series()+ adasDiagnosticReportUtils.carInfo.getDiag_start_time()  + "_diagnosing.txt";
            carInfo.setReport_type(oldReportType);
            carInfo.setCondition_type(0);
        }
        return cloudDataList;
    }

    /**
     * The list must not be null, since its size is logged before any check. When offline this only
     * shows a toast; it neither caches the list nor calls the callback.
     */
    public final void uploadCloudData(List<CloudData> cloudDataList,ResultCallback2 callback) {
        this.cloudDataList = cloudDataList;
        this.callback=callback;
        CoreUtils.logInfo("XEE","startUploadReportADAS :"+cloudDataList.size());
        if (DeviceModelUtils.isNetworkConnected( context)) {
            uploadPendingReports();
        } else {
            ToastUtils.showToast( context, R.string.common_network_unavailable);
        }

    }

    /**
     * The relay reads the outer callback field when each result arrives, so whichever listener is
     * set at that moment receives it. All task settings come from the first packet. A null or
     * empty list only logs an error and never calls the callback.
     */
    public final void uploadPendingReports() {
        if (this.cloudDataList != null && this.cloudDataList.size() > 0) {
            ReportUploadTask reportUploadTask= new ReportUploadTask(context);
            reportUploadTask.callback= new ResultCallback2() {
                @Override
                public final void onError(int paramAnonymousInt) {
                    ResultCallback2 listener = AdasReportUploader.this.callback;
                    if (listener != null) {
                        listener.onError(paramAnonymousInt);
                    }
                }

                @Override
                public final void onResult(Bundle bundle) {
                    ResultCallback2 listener = AdasReportUploader.this.callback;
                    if (listener != null) {
                        listener.onResult(bundle);
                    }
                    CoreUtils.log("ADASReportUploadUtils", "adas_report_url   " +bundle.getString("report_url"));
                }

            };
            reportUploadTask.cloudDataList = cloudDataList;
            //报告文件名称
            reportUploadTask.reportFile = cloudDataList.get(0).fileName;
            //远程协助端
            reportUploadTask.remoteType = cloudDataList.get(0).remoteType;
            //远程协助端用户id
            reportUploadTask.userId = cloudDataList.get(0).userId;
            //远程协助端用户名称
            reportUploadTask.userName = cloudDataList.get(0).userName;
            //是否是ccc的报告
            reportUploadTask.cccReport = cloudDataList.get(0).version==1;
            //报告缓存文件路径
            reportUploadTask.cacheFilePath = cloudDataList.get(0).remark;

            // A null or empty remark skips the deletion.
            if(!TextUtils.isEmpty(reportUploadTask.cacheFilePath)){
                FileUtils2.deleteFile(reportUploadTask.cacheFilePath);
                CoreUtils.logInfo("XEE","开始上传报告，删除缓存文件:"+reportUploadTask.cacheFilePath);
            }

            reportUploadTask.load(ReportUploadTask.UPLOAD_REPORT_DATA,true);
            return;
        }
        Log.e("XEE","mListCloudData == null");
    }

    /**
     * Null or empty input returns after the log line. Writing runs on BackgroundTaskRunner, off
     * the caller's thread. When free space is 5 or less, as FileUtils2.getFreeSpace reports it,
     * only a toast is shown and nothing is saved.
     */
    public final void saveReportLocally(List<CloudData> diagnosticReports) {
      CoreUtils.logInfo("XEE","没有网络，开始保存诊断报告到本地");

        if (null == diagnosticReports || diagnosticReports.isEmpty()) return;
        if (FileUtils2.getFreeSpace() > 5L) {
            //磁盘可保存
            BackgroundTaskRunner.getInstance().execute(new ReportCacheWriter(diagnosticReports));
        } else {
            //sd卡存储空间不足
            ToastUtils.showToast( context, R.string.sd_no_storage_space);
        }
    }
}
