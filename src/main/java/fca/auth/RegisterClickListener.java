package fca.auth;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the login service's registration page (the dialog's primaryUrl) in the browser.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final FcaLoginDialog dialog;

    public RegisterClickListener(FcaLoginDialog fcaLoginDialog) {
        this.dialog = fcaLoginDialog;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (!TextUtils.isEmpty(dialog.primaryUrl) && NetworkUtils.isNetworkAvailable(dialog.context)) {
            dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.primaryUrl)));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
