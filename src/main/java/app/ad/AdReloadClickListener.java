/*
 * Reloads the ad web page on click, but only after the previous load has finished, and tracks
 * every click whatever the state.
 */
package app.ad;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;

public final class AdReloadClickListener implements View.OnClickListener {
    public final ADShowActivity activity;

    public AdReloadClickListener(ADShowActivity adShowActivity) {
        this.activity = adShowActivity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // While a load is in progress, the tap only gets tracked.
        if (this.activity.loadUrlDone) {
            CoreUtils.logInfo("morgan", "reload isLoadUrlDone = true");
            ADShowActivity adShowActivity = this.activity;
            // Cleared before reload() is called, so repeated taps do nothing until loadUrlDone is
            // set to true again.
            adShowActivity.loadUrlDone = false;
            adShowActivity.webView.reload();
            // The error view now shows the loading text in place of the error.
            this.activity.errorView.setText(R.string.common_loading_tips);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
