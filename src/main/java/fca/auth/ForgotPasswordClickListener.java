package fca.auth;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the login service's password reset page (the dialog's secondaryUrl) in the browser.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final FcaLoginDialog dialog;

    public ForgotPasswordClickListener(FcaLoginDialog fcaLoginDialog) {
        this.dialog = fcaLoginDialog;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (!TextUtils.isEmpty(dialog.secondaryUrl) && NetworkUtils.isNetworkAvailable(dialog.context)) {
            dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.secondaryUrl)));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
