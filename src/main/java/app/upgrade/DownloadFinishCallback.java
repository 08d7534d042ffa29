/*
 * Handles the result of one software download task. Status 4 counts as success: the files are
 * processed, the saved path is written to the software database, and the task is marked done. Car
 * icons are refreshed when processing reports that they need it. When area updating is enabled,
 * marker files are written next to the package and a paid or free report is sent. Any other status
 * records the serial number with the scheduler, marks the task finished with state 5 and tells the
 * fragment.
 */
package app.upgrade;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.DorneNoScheduler;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.File;

import app.bean.CarIcon;
import app.device2.AreaUpdater;
import app.model.software.DownloadSoftDto;
import app.rentebex.SoftDatabase;
import caricon.CarIconManager;
import diag.db.DatabaseManager;
import net.renvotor.ResultCallback;

public final class DownloadFinishCallback implements ResultCallback {
    /**
     * Owning fragment; it supplies the database, context, stats uploader and serial number used by
     * both branches.
     */
    public final DownloadFragment activity;
    /**
     * Path the download was written to; when null, the task's own savePath is used instead.
     */
    public final String filePath;
    public final DownloadSoftDto task;

    public DownloadFinishCallback(DownloadFragment downloadFragment, DownloadSoftDto downloadSoftDto, String str) {
        this.activity = downloadFragment;
        this.task = downloadSoftDto;
        this.filePath = str;
    }

    @Override // net.renvotor.ResultCallback
    public final void onResult(int i, int i2, int i3, String str, Object obj) {
        String str2 = (String) obj;
        // Progress is forced to 100 for every result, success or not.
        this.task.progress = 100;
        if (i == 4) {
            // The returned flag decides below whether car icons need a refresh.
            boolean z = DownloadFragment.processDownloadedFiles(this.activity, this.task, this.task.renteBexId, this.filePath);
            SoftDatabase softDatabase = this.activity.downloadDb;
            DownloadSoftDto downloadSoftDto = this.task;
            String str3 = downloadSoftDto.serialNo;
            String str4 = downloadSoftDto.renteBexId;
            String str5 = this.filePath;
            // When filePath is null, the path stored is the task's savePath; otherwise it is
            // filePath.
            softDatabase.updateSoftInfo(str3, str4, str5 == null ? downloadSoftDto.savePath : str5, downloadSoftDto.softId);
            this.activity.markTaskDone(this.task);
            if (z) {
                CarIconManager.getInstance(this.activity.mContext).requestIconRefresh();
            }
            // renteBexId must be non-null for toUpperCase.
            if (GDApplication.isThrottle && "HD_DEMO".equals(this.task.renteBexId.toUpperCase())) {
                // Runs only in throttle mode for the HD_DEMO package. The matching icon is read
                // from the database and put at the front of list 14 when that list exists.
                CarIcon f = DatabaseManager.getInstance(this.activity.mContext).daoSession.carIconDao.queryIcon(this.task.serialNo, this.task.renteBexId);
                if (f != null && MainActivity.carIconLists != null && MainActivity.carIconLists.get(14) != null) {
                    // If the list's first entry has an empty name, the list is cleared before the
                    // icon is inserted, so that entry never sits beside the real icon.
                    if (MainActivity.carIconLists.get(14).size() > 0 && "".equals(MainActivity.carIconLists.get(14).get(0).name)) {
                        MainActivity.carIconLists.get(14).clear();
                    }
                    MainActivity.carIconLists.get(14).add(0, f);
                }
            }
            if (AreaUpdater.isEnabled()) {
                String str6 = this.filePath;
                // Marker files go in the directory that holds the saved package, resolved with the
                // same null fallback as the database update.
                String absolutePath = new File(str6 == null ? this.task.savePath : str6).getParentFile().getAbsolutePath();
                AreaUpdater.writeFile(this.task.softId.getBytes(), absolutePath, "softId");
                // An empty isFee writes no fee file and sends no report. "1" is reported as paid,
                // and any other value as free.
                if (!StringUtils.isEmpty(this.task.isFee)) {
                    AreaUpdater.writeFile(this.task.isFee.getBytes(), absolutePath, "isFee");
                    if ("1".equals(this.task.isFee)) {
                        this.activity.statsUploader.reportPaid(0, this.task.serialNo, this.task.softId, this.task.renteBexId, absolutePath, null);
                    } else {
                        this.activity.statsUploader.reportFree(0, this.task.serialNo, this.task.softId, this.task.renteBexId, absolutePath, null);
                    }
                }
            }
        } else {
            // Any status other than 4 ends here. The task is closed without database, icon or file
            // updates.
            DorneNoScheduler.scheduleDorneNo(4, this.activity.serialNo);
            String str7 = this.filePath;
            if (str7 != null) {
                // Updates the task's path only when an explicit path was given.
                this.task.savePath = str7;
            }
            this.task.finished = true;
            DownloadSoftDto downloadSoftDto2 = this.task;
            // State 5 and finished are both set before the fragment is told, so onTaskFinished
            // sees the final values.
            downloadSoftDto2.state = 5;
            this.activity.onTaskFinished();
        }
    }
}
