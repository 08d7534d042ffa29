package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The prompt's login button: hands the click to the prompt's onLogin.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final TryFlagPrompt owner;

    public LoginClickListener(TryFlagPrompt owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.onLogin();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
