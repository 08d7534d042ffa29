/*
 * Opens login on click. When the application's login gate is enabled, it starts the intent that
 * AreaUpdater builds from the application context. Otherwise it hands off to
 * HostFragment3.openLogin for the fragment. The click is reported to analytics on both paths.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.AreaUpdater;

public final class LoginClickListener implements View.OnClickListener {
    public final HostFragment3 fragment;

    public LoginClickListener(final HostFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        if (GDApplication.isLoginGateEnabled()) {
            final Context appContext = GDApplication.appContext;
            appContext.startActivity(AreaUpdater.createLoginIntent(appContext));
        } else {
            HostFragment3.openLogin(this.fragment);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
