/*
 * Advances a pager fragment by one page on each click, ignoring rapid repeat clicks. Both paths
 * still record the click with the analytics helper.
 */
package app.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class NextPageClickListener implements View.OnClickListener {
    public final PagerFragment owner;

    public NextPageClickListener(PagerFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A repeat click is tracked but does not move the pager.
        if (com.renvenix.x431pro.utils.NetworkUtils.isRepeatClick(v)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int nextItem = owner.currentPage;
        // maxPage is treated as the last index: with currentPage 2 and maxPage 3 the pager moves
        // to 3, and at 3 it stays put.
        if (nextItem < owner.maxPage && owner.viewPager != null) {
            owner.viewPager.setCurrentItem(nextItem + 1);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
