/*
 * Routes clicks from several screens through one listener class, choosing the behaviour by the
 * type given at construction and casting target to match. The behaviours are: sending command "82"
 * from a DownloadEcuDialog, closing a web page or going back through its MainActivity parent,
 * opening opinion feedback with analytics events, forwarding to a wrapped listener, toggling an
 * upgrade dialog's message, and dismissing a DialogFragment. Types 5 and above all take the
 * dismiss branch. Every branch except forwarding reports the click to the auto-track helper
 * itself.
 */
package app.ecu.update;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.eed.EedCommonWebActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItems;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import analytics.AnalyticsReporter;
import command.CommandSender;
import app.orderpay.Analytics;
import upgrade.UpgradeDetailDialog;

public final class DialogActionListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogActionListener(Object target, int type) {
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
                EedCommonWebActivity activity = (EedCommonWebActivity) this.target;
                // When the activity is hosted inside a MainActivity, navigation goes back through
                // that parent; otherwise the activity closes its own page.
                if (activity.getParent() != null && activity.getParent() instanceof MainActivity) {
                    ((MainActivity) activity.getParent()).backToPrevious();
                } else {
                    activity.closePage();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            case 2: {
                Activity activity = (Activity) this.target;
                // The static presenter instance may be null, so the item click is skipped then.
                // The analytics events and the home-page notification still run either way.
                if (HomePagePresenter.instance != null) HomePagePresenter.instance.handleItemClick(R.string.opinion_feedback);
                Analytics.Holder.INSTANCE.track(AppUtils.getActivityName(activity), "");
                AnalyticsReporter.trackFuncClick("Opinion_feedback", "", 2);
                HomePageItems.notifyHomePageItem(activity, R.string.opinion_feedback);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // No tracking is done here; the wrapped listener gets the same view unchanged.
            case 3:
                ((View.OnClickListener) this.target).onClick(v);
                return;
            case 4: {
                UpgradeDetailDialog dialog = (UpgradeDetailDialog) this.target;
                View msgTextView = dialog.msgTextView;
                // Toggle the message between visible and invisible
                msgTextView.setVisibility(msgTextView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            default: {
                DialogFragment dialog = (DialogFragment) this.target;
                // A click that AppUtils.isFastClick treats as too quick leaves the dialog open,
                // but it is still tracked.
                if (!AppUtils.isFastClick()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }
}
