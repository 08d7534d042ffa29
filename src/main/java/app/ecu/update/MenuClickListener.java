/*
 * Picks one of four click actions by the type given at construction and casts target to match.
 * Type 0 sends command "82" from a DownloadEcuDialog when its sender exists. Type 1 opens the
 * error-management home item and sends analytics events. Type 2 forwards to a wrapped listener.
 * Every other type runs an UpgradeActionDialog's confirm action.
 */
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
import app.orderpay.Analytics;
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
                CommandSender sender = ((DownloadEcuDialog) this.target).commandSender;
                if (sender != null) {
                    sender.sendCommand("82", new byte[0]);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            case 1: {
                Activity activity = (Activity) this.target;
                // The static presenter instance may be null. The analytics calls and the home-page
                // notification run either way.
                if (HomePagePresenter.instance != null) HomePagePresenter.instance.handleItemClick(R.string.tool_item_name_error_management);
                Analytics.Holder.INSTANCE.track(AppUtils.getActivityName(activity), "");
                AnalyticsReporter.trackFuncClick("Translation_correction", "", 2);
                HomePageItems.notifyHomePageItem(activity, R.string.tool_item_name_error_management);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Forwarding adds no tracking of its own.
            case 2:
                ((View.OnClickListener) this.target).onClick(v);
                return;
            default: {
                // The getValue result of confirmAction is cast to a no-argument Kotlin function
                // and invoked on each click.
                UpgradeActionDialog dialog = (UpgradeActionDialog) this.target;
                ((Function0) dialog.confirmAction.getValue()).invoke();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }
}
