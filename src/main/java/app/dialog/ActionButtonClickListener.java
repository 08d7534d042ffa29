package app.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Action button of the expired-software prompt: closes it and, where the software centre is
 * offered, opens the personal centre that hosts it.
 */
public final class ActionButtonClickListener implements View.OnClickListener {
    public final ExpiredPromptDialog dialog;
    public final Context context;

    public ActionButtonClickListener(ExpiredPromptDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        if (AppUtils.isFeatureEnabled(context, "", "software_center") && context instanceof SuperActivity) {
            SuperActivity activity = (SuperActivity) context;
            activity.navigateTo(MineActivity.class, SuperActivity.createIntent(activity));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
