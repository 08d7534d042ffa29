/*
 * Click handler that builds a spinner popup as wide as the tab bar and shows the given items
 * anchored above the tabs group. It keeps the item list and a base code so that the item listener
 * it installs can turn the chosen position into a command.
 */
package app.diagnose;

import android.view.View;

import app.dialog.SpinnerPopup;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class PopupOpenClickListener implements View.OnClickListener {
    public final SysListTopFragment fragment;
    public final List items;
    public final int baseCode;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SysListTopFragment host = this.fragment;
        int i = SysListTopFragment.productType;
        // A new popup replaces any earlier one on every click, so no popup state carries over
        // between openings.
        host.popupDialog = new SpinnerPopup(host.mContext);
        this.fragment.popupDialog.hideScrollBar();
        SysListTopFragment host2 = this.fragment;
        host2.popupDialog.width = host2.mContentView.findViewById(R.id.layout_tabs).getWidth();
        SysListTopFragment host3 = this.fragment;
        host3.popupDialog.itemClickListener = new SelectItemClickListener(this);
        host3.popupDialog.showAnchoredListAbove(host3.tabsGroup, this.items);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public PopupOpenClickListener(SysListTopFragment sysListTopFragment, List list, int i) {
        this.fragment = sysListTopFragment;
        this.items = list;
        this.baseCode = i;
    }


}
