// Stand-in for SmartTable's LineStyle defaults: grid line color, which a style fills a paint with.
package com.bin.david.form.data.style;

import android.graphics.Paint;

public class LineStyle {
    public static int defaultLineColor = 0xFFDFDFDF;

    public void fillPaint(Paint paint) {
        paint.setColor(defaultLineColor);
        paint.setStyle(Paint.Style.FILL);
    }
}
