package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The prompt's neutral button: hands the click to the prompt's onRegister.
 */
public final class ShareFragment implements View.OnClickListener {
    public final TryFlagPrompt owner;

    public ShareFragment(TryFlagPrompt owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.onRegister();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
