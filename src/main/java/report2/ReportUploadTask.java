/*
 * Writes a report as JSON to a timestamped file in the report_worker folder under the app's base
 * path, then enqueues a one-time WorkManager job whose input holds the file path, a type code and
 * the enqueue time. run calls clear first, so old files are pruned before a new one is added. If
 * writing fails, the partial file is deleted and no job is enqueued.
 */
package report2;

import android.content.Context;

import androidx.appcompat.widget.DebugLogHelper;


import com.renvenix.x431pro.activity.pdf.worker.PrintReportUploadWork;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.AppPaths;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class ReportUploadTask implements Runnable {
    public final ElnoRelOrHistoryInfo reportInfo;
    public final Context context;

    @Override
    public final void run() {
        clear();
        Context context = this.context;
        ElnoRelOrHistoryInfo reportOrHistoryInfo = this.reportInfo;
        String path = AppPaths.joinPath(AppPaths.getBasePath(),
                "report_worker");
        // A plain file that has the folder's name is deleted first, because mkdirs cannot create a
        // directory over it.
        File dirFile = new File(path);
        if (dirFile.isFile()) {
            dirFile.delete();
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The name has one-second resolution, so two runs in the same second use the same path,
        // and the older file is deleted before the new one is written.
        File newReportFile = new File(dirFile, android.os.StringBuilderHelper.newBuilder("print_report_")
                .append(AppUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss")).toString());
        if (newReportFile.exists()) newReportFile.delete();
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(newReportFile);
            String reportContext = DebugLogHelper.printReportJson(context, reportOrHistoryInfo);
            fileWriter.write(reportContext);
            fileWriter.flush();
        } catch (Exception exception) {
            exception.printStackTrace();
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
            newReportFile.delete();
            return;
        }
        try {
            fileWriter.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String reportPath = newReportFile.getPath();
        Map<String, Object> params = new HashMap<>();
        int reportType = reportInfo.getType();
        // Maps the report's type to the worker's code: 0 becomes 2, 2 becomes 3, and 1 or any
        // other value becomes 1.
        switch (reportType) {
            case 0: {
                params.put("type", 2);
                break;
            }
            case 1:
            default:
                params.put("type", 1);
                break;
            case 2: {
                params.put("type", 3);
            }
        }
        params.put("reportDataPath", reportPath);
        params.put("time", System.currentTimeMillis());
        Data inputData = new Data.Builder().putAll(params).build();
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PrintReportUploadWork.class).addTag(PrintReportUploadWork.class.getName());
        TimeUnit unit = TimeUnit.MINUTES;
        // Retries back off linearly, starting at 20 minutes, and the job waits until a connected
        // network is available.
        builder = builder.setBackoffCriteria(BackoffPolicy.LINEAR, 20L, unit);
        builder.setInputData(inputData);
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        OneTimeWorkRequest workRequest = builder.setConstraints(constraintsBuilder.build()).build();
        androidx.work.WorkManager.getInstance().enqueue(Collections.singletonList(workRequest));
    }

    public ReportUploadTask(Context context, ElnoRelOrHistoryInfo reportOrHistoryInfo) {
        this.context = context;
        this.reportInfo = reportOrHistoryInfo;
    }

    /* 删除旧文件 */
    private void clear() {
        // Pruning starts only once the folder holds more than 300 entries. Then every entry whose
        // age in milliseconds exceeds expiredTime is deleted. With 301 entries that are all newer
        // than that limit, nothing is removed.
        String path = AppPaths.joinPath(new String[]{AppPaths.getBasePath(), "report_worker"});
        File folder = new File(path);
        long expiredTime = 889032704L;
        if (!(folder.exists() && folder.isDirectory())) return;
        File[] reportFiles = folder.listFiles();
        if (reportFiles == null || reportFiles.length <= 300) return;
        for (int i = reportFiles.length - 1; i >= 0; i--) {
            long lastModified = reportFiles[i].lastModified();
            if (System.currentTimeMillis() - lastModified > expiredTime) {
                reportFiles[i].delete();
            }
        }
    }

}
