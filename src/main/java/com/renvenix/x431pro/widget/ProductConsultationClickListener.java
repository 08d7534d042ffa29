/*
 * Click handler for the product consultation home entry: it calls openDiagNews on the shared
 * HomePagePresenter instance, tells HomePageItems which entry was used, and records the click with
 * the Sensors Data helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ProductConsultationClickListener implements View.OnClickListener {
    public final Activity activity;

    public ProductConsultationClickListener(Activity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The static presenter instance must already be set when this view is clicked; the stored
        // activity is used only for the home item notice.
        HomePagePresenter.instance.openDiagNews();
        HomePageItems.notifyHomePageItem(activity, R.string.product_consultation);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
