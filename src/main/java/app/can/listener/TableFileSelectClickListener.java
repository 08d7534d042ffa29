/*
 * Lists the entries of the message view's table directory and passes their names to a new
 * CanDataFileLoadTask, titled with the select-table-files string, then reports the click. A
 * directory that is missing or cannot be listed gives an empty list, which is still passed to the
 * task.
 */
package app.can.listener;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerDditMessageView;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanDataFileLoadTask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the file names in messageView.tablePath and hands them to a CanDataFileLoadTask for
 * selection.
 */
public final class TableFileSelectClickListener implements View.OnClickListener {
    public final CanAnalyzerDditMessageView messageView;
    public TableFileSelectClickListener(CanAnalyzerDditMessageView messageView) {
        this.messageView = messageView;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        File dir = new File(messageView.tablePath);
        File[] fs;
        List<String> fileNames = new ArrayList<>();
        // The task still runs for a missing directory, but with no names.
        if (dir.exists()) {
            fs = dir.listFiles();
            // listFiles returns null when the path is not a directory or an I/O error occurs. This
            // check turns that case into an empty list instead of a NullPointerException.
            if (fs != null) {
                for (File f : fs) {
                    // Only bare names are added, with no filter, so subdirectories appear too. A
                    // folder holding a.txt and b.txt gives both names, in whatever order listFiles
                    // returns them.
                    fileNames.add(f.getName());
                }
            }
        }

        // A new task is built on each click, so the list shows the directory as it is at that
        // moment.
        CanDataFileLoadTask fileLoadTask = new CanDataFileLoadTask(messageView,
                messageView.context, messageView.context.getString(
                R.string.can_receive_send_tips_select_table_files));
        fileLoadTask.showFileList(fileNames);

        // 自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
