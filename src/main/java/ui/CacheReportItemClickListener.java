package ui;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.mine.model.ReportFileInfo;

/**
 * A tap on a cached report checks or unchecks it; the checked ones are those the bottom menu
 * uploads or deletes.
 */
public final class CacheReportItemClickListener implements AdapterView.OnItemClickListener {
    public final CacheReportFragment fragment;

    public CacheReportItemClickListener(CacheReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ReportFileInfo info = this.fragment.reportInfos.get(i);
        info.setCheck(!info.isCheck());
        this.fragment.adapter.notifyDataSetChanged();
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
