// Stand-in for SmartTable's FontStyle as the app's renamed sequence formats (labels.LabelRenderer) take it:
// the paint of a label's text and the table's zoom scale.
package style;

import android.graphics.Paint;

public class LabelStyle {
    /** SmartTable's content text style, which a text format fills the paint with before measuring. */
    public static final w7.a_2 DEFAULT_TEXT_STYLE = new w7.a_2();
    /** The text style of titles, sequence labels and cells, and the fill of a cell's background. */
    public static final w7.a_2 textStyle = new w7.a_2();
    public static final w7.b_2 backgroundStyle = new w7.b_2();

    public app.style.CellBackground background;
    /** Keep the column titles at the top while the table scrolls. */
    public boolean fixedTitle;

    public final Paint paint;
    public final float scale;

    public LabelStyle(Paint paint, float scale) {
        this.paint = paint;
        this.scale = scale;
    }
}
