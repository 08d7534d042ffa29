// Stand-in for SmartTable's TableConfig: the table's paddings and which parts show, and, as the app's renamed
// sequence formats and renderers (labels.LabelRenderer, app.table.TableRenderer) take it, the paint of a label's
// text and the table's zoom scale.
package com.bin.david.form.core;

import android.graphics.Paint;

import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;

public class TableConfig {
    /** SmartTable's content text style, which a text format fills the paint with before measuring. */
    public static final FontStyle DEFAULT_TEXT_STYLE = new FontStyle();
    /** The text style of titles, sequence labels and cells, and the fill of a cell's background. */
    public static final FontStyle textStyle = new FontStyle();
    public static final LineStyle backgroundStyle = new LineStyle();

    /** Vertical and horizontal cell padding, in px. */
    public int verticalPadding = 10;
    public int horizontalPadding = 40;
    /** Show the column-letter row and the row-number column. */
    public boolean isShowXSequence = true;
    public boolean isShowYSequence = true;
    /** Show the table title (table data built here carries none). */
    public boolean isShowTableTitle = true;
    /** Show the column-name row. */
    public boolean isShowColumnTitle = true;

    public com.bin.david.form.data.format.bg.ICellBackgroundFormat background;
    /** Keep the column titles at the top while the table scrolls. */
    public boolean fixedTitle;

    public final Paint paint;
    public final float zoom;

    /** A table view's settings, which carry no paint. */
    public TableConfig() {
        this(null, 1f);
    }

    public TableConfig(Paint paint, float zoom) {
        this.paint = paint;
        this.zoom = zoom;
    }
}
