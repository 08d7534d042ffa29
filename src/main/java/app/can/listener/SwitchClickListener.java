/*
 * One click listener class serves several screens: the int kind picks the action, and target is
 * cast to the type that action expects. Actions set flags on a fragment or utility, send an ECU
 * download command, go back or open screens through MainActivity, record analytics, dismiss a
 * menu, or toggle a tips card. Most branches end by reporting the click to the Sensors Data
 * tracker. Kind 6 instead hands the view to the dialog's own onClick.
 */
package app.can.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerFragment;
import com.renvenix.x431pro.activity.eed.EedCommonWebActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.CatlBmsReportUtils;
import com.renvenix.x431pro.widget.HomePageItems;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.calibration.flow.MenuClickRunnable;
import app.dialog.PridatorLoginDialog;
import app.ecu.update.DownloadEcuDialog;
import app.orderpay.Analytics;
import adas.fragment.FenderHeightFragment3;
import adas.fragment.MenuDialogFragment;
import analytics.AnalyticsReporter;
import command.CommandSender;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * target's runtime type must match what the branch for kind casts it to, or the cast throws
     * ClassCastException at click time.
     */
    public final Object target;
    public final int kind;

    public void onClick(View v) {
        // Kind 0 returns where the others break, and both simply end the method.
        switch (this.kind) {
            case 0:
                ((CanAnalyzerFragment) target).busErrorShown = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            case 1:
                // When the dialog has no command sender, nothing is sent but the click is still
                // tracked.
                CommandSender dt = ((DownloadEcuDialog) target).commandSender;
                if (dt != null) {
                    // Sends command 82 with a fixed four-byte argument.
                    dt.sendCommand("82", new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00});
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case 2:
                EedCommonWebActivity eed = (EedCommonWebActivity) target;
                // Inside a MainActivity host, goBack lets the host navigate back; otherwise the
                // activity finishes itself.
                if (eed.getParent() != null && eed.getParent() instanceof MainActivity) {
                    ((MainActivity) eed.getParent()).goBack();
                } else {
                    eed.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case 3:
                ((CatlBmsReportUtils) target).pending = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case 4:
                Context ctx = (Context) target;
                // When the context is not a MainActivity, its parent activity is taken and cast to
                // MainActivity.
                if (!(ctx instanceof MainActivity)) {
                    ctx = ((Activity) ctx).getParent();
                }
                ((MainActivity) ctx).openActivity(UpgradeActivity.class, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case 5:
                Activity act = (Activity) target;
                // Opens points using the localized item name, then logs an analytics event with
                // the page name and a fixed label, reports a function click, and notifies the
                // home-page item.
                HomePagePresenter.instance.openPoints(act.getString(R.string.tool_item_name_qkl_points));
                Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getPageName(act), "我的积分（海外）");
                AnalyticsReporter.trackFuncClick("QKL_Points", "", 2);
                HomePageItems.notifyHomePageItem(act, R.string.tool_item_name_qkl_points);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case 6:
                ((PridatorLoginDialog) target).onClick(v);
                break;
            case 7:
                MenuDialogFragment mdf = (MenuDialogFragment) target;

                // The menu is dismissed only when the global fast-click guard reports no rapid
                // repeat and the fragment allows dismissal.
                if (!MenuClickRunnable.FastClickGuard.isGlobalFastClick() && mdf.dismissable) {
                    mdf.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            default:
                // Any kind outside 0 to 7 lands here, so target must then be a
                // FenderHeightFragment3.
                FenderHeightFragment3 fhf = (FenderHeightFragment3) target;
                View view = fhf.averageTipsCard;
                // VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
                view.setVisibility((view.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;

        }
    }

    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
