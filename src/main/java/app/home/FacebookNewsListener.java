/*
 * Click handler that opens a fixed product-news web page in NormalWebActivity, titled with the
 * localized product_news string, and then reports the click to analytics.
 */
package app.home;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FacebookNewsListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public FacebookNewsListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The fragment's context is cast to Activity, so OtherFragment's mContext must be an
        // Activity instance. Otherwise the click throws ClassCastException before tracking runs.
        NormalWebActivity.startWebActivity(
            (Activity) fragment.mContext,
            "https://social.example/product-news/",
            fragment.mContext.getString(R.string.product_news));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
