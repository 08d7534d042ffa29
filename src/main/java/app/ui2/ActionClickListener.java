/*
 * Forwards a click to the fragment's actionHandler with a null first argument and the fragment's
 * actionArgs, then records the click with the analytics helper so tracking runs only after the
 * handler returns.
 */
package app.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActionClickListener implements View.OnClickListener {
    public final SaleAppraiseFragment fragment;

    public ActionClickListener(SaleAppraiseFragment saleAppraiseFragment) {
        this.fragment = saleAppraiseFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SaleAppraiseFragment saleAppraiseFragment = this.fragment;
        saleAppraiseFragment.actionHandler.handle(null, saleAppraiseFragment.actionArgs);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
