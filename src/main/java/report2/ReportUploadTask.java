package report2;

import android.content.Context;

import androidx.appcompat.widget.i_2;

import ui.transition.ObserverBase;

import com.renvenix.x431pro.activity.pdf.worker.PrintReportUploadWork;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.AppPaths;

import i4.b_2;
import i4.f_2;
import i4.g_2;
import i4.k_2;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Writes a print report to a timestamped file under report_worker, then queues background work
 * that receives the file's path.
 */
public final class ReportUploadTask implements Runnable {
    public final ElnoRelOrHistoryInfo reportInfo;
    public final Context context;

    @Override
    public final void run() {
        // Pruning runs first, so the file about to be written is never counted or removed.
        clear();
        Context context = this.context;
        ElnoRelOrHistoryInfo reportOrHistoryInfo = this.reportInfo;
        String path = AppPaths.joinPath(AppPaths.getBasePath(),
                "report_worker");
        File dirFile = new File(path);
        // A plain file with the folder's name would stop mkdirs, so it is removed first.
        if (dirFile.isFile()) {
            dirFile.delete();
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The name has one-second resolution, so a second report in the same second replaces the
        // first.
        File newReportFile = new File(dirFile, android.os.a_2.d("print_report_")
                .append(AppUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss")).toString());
        if (newReportFile.exists()) newReportFile.delete();
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(newReportFile);
            String reportContext = i_2.m(context, reportOrHistoryInfo);
            fileWriter.write(reportContext);
            fileWriter.flush();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            fileWriter.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String reportPath = newReportFile.getPath();
        Map<String, Object> params = new HashMap<>();
        int reportType = reportInfo.getType();
        // Maps the report type to the upload type: 0 gives 2, 2 gives 3, and 1 or any other value
        // gives 1.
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
        androidx.work.a_2 inputData = new androidx.work.a_2(params);
        androidx.work.a_2.c(inputData);
        k_2.a_2 builder = (g_2.a_2) new g_2.a_2(PrintReportUploadWork.class).a(PrintReportUploadWork.class.getName());
        TimeUnit unit = TimeUnit.MINUTES;
        builder = (g_2.a_2) builder.e(2, 20L);
        builder.c.e_4 = inputData;
        b_2.a_2 constraintsBuilder = new b_2.a_2();
        // The upload runs only while a network connection is available.
        constraintsBuilder.a = f_2.CONNECTED;
        g_2 workRequest = (g_2) ((g_2.a_2) builder.f(new b_2(constraintsBuilder))).b();
        ObserverBase.getWorkManager().queryList(Collections.singletonList(workRequest));
    }

    public ReportUploadTask(Context context, ElnoRelOrHistoryInfo reportOrHistoryInfo) {
        this.context = context;
        this.reportInfo = reportOrHistoryInfo;
    }

    /* 删除旧文件 */
    private void clear() {
        String path = AppPaths.joinPath(new String[]{AppPaths.getBasePath(), "report_worker"});
        File folder = new File(path);
        long expiredTime = 889032704L;
        // Nothing is pruned until the folder holds more than 300 entries. Then every entry older
        // than expiredTime milliseconds is deleted, which can leave fewer than 300.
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
