package app.home;

import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;

import app.device2.LoginHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the recommend-a-car-owner page once the user is signed in.
 */
public final class WalletRecommendClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public WalletRecommendClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (LoginHelper.requireLogin(fragment.getActivity(), 1)) {
            ((BaseActivity) fragment.getActivity()).openActivity(WalletRecommendActivity.class, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
