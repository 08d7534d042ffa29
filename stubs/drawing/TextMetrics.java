// Stand-in for SmartTable's DrawUtils as the app's renamed sequence formats (labels.LabelRenderer) call it.
package drawing;

import android.graphics.Paint;

public final class TextMetrics {
    private TextMetrics() {
    }

    /** The baseline that centres the paint's text vertically on centerY. */
    public static float baselineFor(float centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2f;
    }
}
