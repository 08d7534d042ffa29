/*
 * Routes a click to BaseActivity.onMenuItemClick, using the menu id stored in the captured view's
 * view_tag_menu tag.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class MenuClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final View view;

    public MenuClickListener(BaseActivity baseActivity, View view2) {
        this.activity = baseActivity;
        this.view = view2;
    }

    @Override
    public final void onClick(View view2) {
        BaseActivity baseActivity = this.activity;
        View view3 = this.view;
        // The captured view, not the clicked one, supplies both the tag and the view argument. A
        // tag that is not an Integer throws ClassCastException here.
        baseActivity.onMenuItemClick((Integer) view3.getTag(R.id.view_tag_menu), view3);
        SensorsDataAutoTrackHelper.trackViewOnClick(view2);
    }
}
