/*
 * Handles taps on a list in ScreenShotFragment by writing the tapped position into the fragment's
 * dateIndex and then asking the fragment to refresh its list through the static refreshList.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final ScreenShotFragment owner;

    public ListItemClickListener(ScreenShotFragment owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int postion, long id) {
        // A rapid repeat tap is still tracked, but it neither changes dateIndex nor triggers a
        // refresh.
        if (AppUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
            return;
        }
        // For example, tapping the third row stores 2 before refreshList(owner) is called.
        owner.dateIndex = postion;
        ScreenShotFragment.refreshList(owner);
        SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
    }
}
