/*
 * Applies the shared label look (color, centered alignment, size 12, fill) to a paint; the values
 * are static, so changing one affects every instance.
 */
package app.chart.style;

import android.graphics.Color;
import android.graphics.Paint;

public final class AxisLabelStyle {
    public static Paint.Align align = Paint.Align.CENTER;
    public static int textSize = 12;
    public static int color = Color.parseColor("#636363");

    public final void applyTextStyle(Paint textPaint) {
        textPaint.setColor(color);
        textPaint.setTextAlign(align);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
    }
}
