/*
 * Clickable span used for the progress dialog's text. It draws in the dialog's main text color,
 * bold and without underline; a click only reports to the analytics helper.
 */
package app.upgrade;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MainTextSpan extends ClickableSpan {
    public final ProgressDialog2 progressDialog;

    public MainTextSpan(ProgressDialog2 progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override // android.text.style.ClickableSpan
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // The parent sets the link color and an underline, so the overrides below must come after
        // it.
        super.updateDrawState(textPaint);
        textPaint.setColor(this.progressDialog.fragment.getResources().getColor(R.color.basedialog_main_text_color));
        textPaint.setUnderlineText(false);
        // Fake bold thickens the strokes of whatever typeface the paint already has.
        textPaint.setFakeBoldText(true);
    }
}
