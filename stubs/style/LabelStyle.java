// Stand-in for SmartTable's FontStyle as the app's renamed sequence formats (labels.LabelRenderer) take it:
// the paint of a label's text and the table's zoom scale.
package style;

import android.graphics.Paint;

public class LabelStyle {
    public final Paint paint;
    public final float scale;

    public LabelStyle(Paint paint, float scale) {
        this.paint = paint;
        this.scale = scale;
    }
}
