/*
 * Click handler for saving. With no messages it shows the no-data toast. Otherwise it opens the
 * save dialog, unless the fragment is in listening mode (filterSet), in which case it shows the
 * in-listener toast instead.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CanAnalyzerSaveClickListener implements View.OnClickListener {
    private final CanAnalyzerBusMessageView view;

    /**
     * 开始保存数据到文件
     */
    public CanAnalyzerSaveClickListener(CanAnalyzerBusMessageView view) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (view.messageAdapter.messages.isEmpty()) {
            NToast.shortToast(view.mContext, R.string.can_receive_send_tips_no_data_save);
        } else if (view.busMessageListener == null || !((BusMessageListener) view.busMessageListener).fragment.filterSet) {
            CanAnalyzerBusMessageView.showSaveDialog(view);
        } else {
            NToast.shortToast(view.mContext, R.string.can_analyzer_save_data_in_listener);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
