package app.ecu.update;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItems;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import analytics.AnalyticsReporter;
import command.CommandSender;
import kotlin.jvm.functions.Function0;
import settings.SettingsMenu;
import stats.EventTracker;
import upgrade.UpgradeActionDialog;

public final class MenuClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MenuClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                CommandSender sender = ((DiagnoseSession) this.target).commandSender;
                if (sender != null) {
                    sender.sendCommand("82", new byte[0]);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            case 1: {
                Activity activity = (Activity) this.target;
                HomePagePresenter.INSTANCE.onTranslationCorrectionClick();
                EventTracker.Holder.INSTANCE.track(AppUtils.getActivityName(activity), "");
                AnalyticsReporter.report("Translation_correction", "", 2);
                HomePageItems.open(activity, R.string.tool_item_name_error_management);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            case 2:
                ((SettingsMenu) this.target).onClick(v);
                return;
            default: {
                UpgradeActionDialog dialog = (UpgradeActionDialog) this.target;
                ((Function0) dialog.confirmAction.getValue()).invoke();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }
}
