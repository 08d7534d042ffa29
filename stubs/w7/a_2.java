// Stand-in for SmartTable's (obfuscated) FontStyle, the table's text size in px and text color.
// A style fills a paint with them.
package w7;

import android.graphics.Paint;

public class a_2 {
    public static int a = 12;
    public static int b = 0xFF636363;

    public void applyTo(Paint paint) {
        paint.setColor(b);
        paint.setTextSize(a);
        paint.setStyle(Paint.Style.FILL);
    }
}
