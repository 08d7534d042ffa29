package app.home;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the feedback screen on its data-collection manager page.
 */
public final class DataManagerClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public DataManagerClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("isDataCollectManager", true);
        ((BaseActivity) fragment.getActivity()).openActivity(FeedbackActivity.class, intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
