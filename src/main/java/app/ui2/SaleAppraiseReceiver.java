/*
 * Hides the fragment's appraise view once a broadcast reports a finished appraisal.
 * SerialNoCallback makes that view visible. Both the action "action_sale_appraise" and a true
 * "result" extra are needed; a missing extra counts as false.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class SaleAppraiseReceiver extends BroadcastReceiver {
    public final SaleAppraiseFragment fragment;

    public SaleAppraiseReceiver(SaleAppraiseFragment saleAppraiseFragment) {
        this.fragment = saleAppraiseFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if ("action_sale_appraise".equals(intent.getAction()) && intent.getBooleanExtra("result", false)) {
            this.fragment.appraiseView.setVisibility(8);
        }
    }
}
