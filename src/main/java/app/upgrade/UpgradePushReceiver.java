/*
 * Handles the checker's daily alarm broadcast. It stops at the first check that disables upgrades:
 * the app flag, the hidden notice, disabled renewals or push, two RenteBexUtils checks, or the
 * Disable_Renewals_Online config. Otherwise it queues request 2101 with the checker as callback
 * and arms the next alarm.
 */
package app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.RenteBexUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class UpgradePushReceiver extends BroadcastReceiver {
    public final UpgradeChecker checker;

    public UpgradePushReceiver(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (GDApplication.disableUpgradeCheck) {
            return;
        }
        if (AppUtils.isUpgradeNoticeHidden(checker.context)) {
            return;
        }
        if (AppUtils.isRenewalDisabled(checker.context)) {
            return;
        }
        if (AppUtils.isUpgradePushDisabled(checker.context)) {
            return;
        }
        if (RenteBexUtils.isEuroProApp()) {
            return;
        }
        if (RenteBexUtils.isItalianUser()) {
            return;
        }
        if (AppUtils.isConfigEnabled(checker.context, "", "Disable_Renewals_Online")) {
            return;
        }
        checker.requestManager.request(2101, true, checker);
        // The alarm is one-shot, so it is re-armed only when every check above passes.
        checker.scheduleUpdateAlarm();
    }
}
