/*
 * Click handler that stops any listening, collects the file names in the view's save directory,
 * and shows them in a CanFileLoadTask picker titled with the select-file tip.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CanAnalyzerOpenFileClickListener implements View.OnClickListener {
    private final CanAnalyzerBusMessageView view;

    /**
     * 读取缓存文件列表
     */
    public CanAnalyzerOpenFileClickListener(CanAnalyzerBusMessageView view) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (view.busMessageListener != null) {
            ((BusMessageListener) view.busMessageListener).stopListening();
        }
        File file = new File(view.saveDirPath);
        List<String> fileList = new ArrayList<>();
        // A missing directory gives an empty list, and the picker is still shown.
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File f : files) {
                // Only bare names are listed, and they are resolved against the save directory
                // when loaded or deleted.
                fileList.add(f.getName());
            }
        }
        new CanFileLoadTask(view, view.mContext, view.mContext.getString(R.string.can_receive_send_tips_select_table_files)).showFileList(fileList);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
