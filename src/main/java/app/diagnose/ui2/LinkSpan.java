/*
 * A clickable text span for the argument fragment. It draws as a blue underlined link while the
 * fragment is attached. Its click only reports the tap to the auto-track helper.
 */
package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class LinkSpan extends ClickableSpan {

    public final ArgumentFragment fragment;

    public LinkSpan(ArgumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // getResources needs an attached fragment, so when it is not added the span keeps the
        // style set by super.
        if (fragment.isAdded()) {
            // Set link color and underline
            ds.setColor(fragment.getResources().getColor(R.color.myBlue));
            ds.setUnderlineText(true);
        }
    }
}
