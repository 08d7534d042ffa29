package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The distributor and product-info links in the throttle edition's heavy-duty tip of the car page:
 * a tap is only recorded; the span styles the phrase as a link.
 */
public final class TipLinkSpan extends ClickableSpan {

    public final CarIconFragment2 fragment;

    public TipLinkSpan(CarIconFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (fragment.isAdded()) {
            ds.setColor(fragment.getResources().getColor(R.color.myBlue));
            ds.setUnderlineText(true);
        }
    }
}
