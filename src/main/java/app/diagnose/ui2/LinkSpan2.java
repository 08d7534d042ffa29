/*
 * A clickable text span whose click only reports the view to analytics. It draws its text in the
 * owner fragment's red colour with no underline.
 */
package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.location.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class LinkSpan2 extends ClickableSpan {
    public final CarSearchFragment owner;

    public LinkSpan2(final CarSearchFragment owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    public void onClick(final View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void updateDrawState(final TextPaint textPaint) {
        // The base call sets the default link colour and turns underline on first, and the two
        // lines below then override both.
        super.updateDrawState(textPaint);
        textPaint.setColor(this.owner.getResources().getColor(R.color.red));
        textPaint.setUnderlineText(false);
    }
}
