package app.upgrade;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Clickable span for upgrade hint text, drawn in the dialog's main text color using the fragment's
 * resources, bold and without underline. A click only reports to the analytics helper.
 */
public final class UpgradeHintSpan extends ClickableSpan {
    public final UpgradeFragment upgradeActivity;

    @Override // android.text.style.ClickableSpan
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public UpgradeHintSpan(UpgradeFragment upgradeFragment) {
        this.upgradeActivity = upgradeFragment;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // The parent applies the link color and underline first; the lines below override both.
        super.updateDrawState(textPaint);
        textPaint.setColor(this.upgradeActivity.getResources().getColor(R.color.basedialog_main_text_color));
        // Removes the underline the parent set.
        textPaint.setUnderlineText(false);
        // Fake bold thickens the strokes of the current typeface rather than switching to a bold
        // one.
        textPaint.setFakeBoldText(true);
    }
}
