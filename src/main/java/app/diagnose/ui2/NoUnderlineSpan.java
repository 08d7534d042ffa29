/*
 * A ClickableSpan for CarSearchFragment text that draws its span in the red colour resource
 * without an underline. Its click does nothing except report to the analytics helper.
 */
package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.location.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class NoUnderlineSpan extends ClickableSpan {

    public final CarSearchFragment host;

    public NoUnderlineSpan(CarSearchFragment host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        // The superclass applies link colour and underline first. The next two lines then override
        // both, so calling super after them would bring the underline back.
        super.updateDrawState(tp);
        // The colour is read from the host's resources on each draw, so the fragment must be
        // attached at that time.
        tp.setColor(host.getResources().getColor(R.color.red));
        tp.setUnderlineText(false);
    }
}
