package diag.chart;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The SOH page's switch button: the left panel turns from the data stream list to the charts and back.
 */
public final class ChangeListTypeClickListener implements View.OnClickListener {
    public final GraphDsSohFragment fragment;
    public final int actionId;

    public ChangeListTypeClickListener(GraphDsSohFragment fragment, int actionId) {
        this.fragment = fragment;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        fragment.updateLeftPanel(fragment.currentPageType == SohViewFactory.ViewType.LEFT_LIST
                ? SohViewFactory.ViewType.LEFT_CHART : SohViewFactory.ViewType.LEFT_LIST);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
