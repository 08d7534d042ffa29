/*
 * On click it opens a custom tab with host.pendingAccount, but only when a network connection
 * exists; with no network nothing opens. The click is reported to Sensors Data either way.
 */
package fca.auth;

import android.view.View;

import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CommitClickListener implements View.OnClickListener {

    public final FcaLoginDialog host;

    public CommitClickListener(FcaLoginDialog host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Read at click time, so whatever value the dialog holds then is the one used.
        String password = host.pendingAccount;
        if (NetworkUtils.isNetworkConnected(host.context)){
            UrlFormatter.openCustomTab(host.context, true, password);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
