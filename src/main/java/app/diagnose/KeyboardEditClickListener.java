package app.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** A tap on a custom-keyboard field of the input window opens the keyboard for it. */
public final class KeyboardEditClickListener implements View.OnClickListener {
    public final InputWindowFragment fragment;

    public KeyboardEditClickListener(InputWindowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        InputWindowFragment.onEditFocused(fragment, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
