// Stand-in for SmartTable's FontStyle as the app's renamed sequence formats (labels.LabelRenderer) take it:
// the paint of a label's text and the table's zoom scale.
package style;

import android.graphics.Paint;

import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;

public class LabelStyle {
    /** SmartTable's content text style, which a text format fills the paint with before measuring. */
    public static final FontStyle DEFAULT_TEXT_STYLE = new FontStyle();
    /** The text style of titles, sequence labels and cells, and the fill of a cell's background. */
    public static final FontStyle textStyle = new FontStyle();
    public static final LineStyle backgroundStyle = new LineStyle();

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
