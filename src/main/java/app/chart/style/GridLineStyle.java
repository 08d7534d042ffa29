package app.chart.style;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;

public final class GridLineStyle {
    public static int color = Color.parseColor("#e6e6e6");
    public PathEffect pathEffect = new PathEffect();

    /**
     * Stroke width is fixed at 2; color is shared statically, the path effect per instance.
     */
    public final void applyLineStyle(Paint mPaint) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2.0f);
        mPaint.setPathEffect(this.pathEffect);
    }
}
