// Stand-in for SmartTable's FontStyle, the table's text size in px and text color.
// A style fills a paint with them.
package com.bin.david.form.data.style;

import android.graphics.Paint;

public class FontStyle {
    public static int defaultFontSize = 12;
    public static int defaultFontColor = 0xFF636363;

    public void fillPaint(Paint paint) {
        paint.setColor(defaultFontColor);
        paint.setTextSize(defaultFontSize);
        paint.setStyle(Paint.Style.FILL);
    }
}
