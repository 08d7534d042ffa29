package app.rename;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A tap on a report row selects it in its page, as a tap on the row's checkbox area does.
 */
public final class AdapterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MergeReportFragment.ReportAdapter adapter;

    public AdapterItemClickListener(MergeReportFragment.ReportAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        adapter.toggleSelect(adapter.getData().get(position));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
