/*
 * Forwards back clicks to ArgumentFragment.onBackClick for the held fragment, unless
 * GDApplication.isMaxlite is set, in which case the click is only tracked.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BackClickListener implements View.OnClickListener {
    public final ArgumentFragment fragment;

    public BackClickListener(ArgumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!GDApplication.isMaxlite) {
            ArgumentFragment.onBackClick(fragment);
        }
        // Tracking runs after the flag check, so every click is recorded, including ones the flag
        // suppresses.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
