package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Home page dialog buttons; type 0 is "connect" in the no-connector notice and opens My
 * Connector in the Mine pages.
 */
public final class ClickListener implements View.OnClickListener {
    public final HomePagePresenter presenter;
    public final int type;

    public ClickListener(HomePagePresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (type == 0 && presenter.activity != null) {
            presenter.activity.openMineFragment(presenter.context, "app.diagnose.ui.MyConnectorFragment", R.string.mine_connector_title);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
