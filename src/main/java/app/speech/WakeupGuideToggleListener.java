/*
 * Click handler that flips the stored wake-up-guide flag and redraws its switch image to match.
 */
package app.speech;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

/**
 * 唤醒引导开关监听器
 */
public final class WakeupGuideToggleListener implements View.OnClickListener {
    public final Activity activity;
    public final ImageView imageView;

    public WakeupGuideToggleListener(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The default of true matches isWakeupGuideEnabled, so the first click on a flag that was
        // never set turns it off.
        boolean nextState = !PreferenceStore.getInstance(activity).getBoolean("is_auto_wakeup_guide", true);
        PreferenceStore.getInstance(activity).putBoolean("is_auto_wakeup_guide", nextState);
        // The on state uses the theme's checked background attribute; the off state uses a fixed
        // closed drawable.
        imageView.setBackgroundResource(nextState ? AppUtils.getAttrResId(activity, R.attr.checked_bg) : R.drawable.thottle_check_close);
        // Reports the click to the analytics tracker after the state change.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
}
