package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.ui.PayFragment;

/**
 * The "store" button of the throttle edition's heavy-duty tip: opens the store page for the car
 * page's serial, as the renewal page's purchase does.
 */
public final class StoreClickListener implements View.OnClickListener {
    public final CarIconFragment2 fragment;

    public StoreClickListener(CarIconFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("serialNo", fragment.serialNo);
        bundle.putString("title", fragment.getString(R.string.store));
        fragment.addFragment(PayFragment.class.getName(), bundle);
        fragment.setTopMiddleMenuVisibility(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
