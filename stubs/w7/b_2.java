// Stand-in for SmartTable's (obfuscated) LineStyle defaults: grid line color, which a style fills a paint with.
package w7;

import android.graphics.Paint;

public class b_2 {
    public static int b = 0xFFDFDFDF;

    public void applyTo(Paint paint) {
        paint.setColor(b);
        paint.setStyle(Paint.Style.FILL);
    }
}
