/*
 * Lays out and draws a header band across the top of a table. layoutHeader must run before
 * drawColumn: it fixes headerRect from maxHeight and moves the caller's rectangles down by the
 * band. drawColumn then draws one header cell per call through LabelRenderer.
 */
package app.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.core.TableConfig;
import labels.LabelRenderer;

import java.util.Objects;

public final class HeaderRenderer<T> {
    public Rect headerRect;
    public Rect rowRect;
    public int lastOffset;
    public Rect cellRect;
    public int maxHeight;
    public LabelRenderer renderer;

    public HeaderRenderer() {
        this.headerRect = new Rect();
        this.rowRect = new Rect();
        this.cellRect = new Rect();
    }

    /**
     * Band height is maxHeight * min(zoom, 1). With maxHeight 60 and zoom 2 it stays 60. With
     * rect.top 0 and rect2.top 10, lastOffset = 50, rect2.top becomes 60 and rect.top becomes 60.
     */
    public final void layoutHeader(Rect rect, Rect rect2, TableConfig config) {
        Objects.requireNonNull(config);
        float f = config.zoom;
        if (f > 1.0f) {
            f = 1.0f;
        }
        int i = (int) (((float) this.maxHeight) * f);
        Rect rect3 = this.headerRect;
        int i2 = rect.top;
        rect3.top = i2;
        rect3.bottom = i2 + i;
        rect3.left = rect.left;
        rect3.right = rect.right;
        this.lastOffset = Math.max(0, i - (rect2.top - i2));
        rect2.top += this.lastOffset;
        rect.top += i;
    }

    /**
     * Draws the header cell spanning x from f to f2 only when it overlaps rect horizontally. It
     * always returns f2, so a caller can feed the result in as the next column's left edge.
     */
    public final float drawColumn(Canvas canvas, Rect rect, TableConfig config, float f, int columnIndex, float f2) {
        int i = (int) f;
        int i2 = (int) f2;
        if (rect.right >= i && rect.left <= i2) {
            Rect rect2 = this.headerRect;
            int i3 = rect2.top;
            int i4 = rect2.bottom;
            Paint paint = config.paint;
            this.cellRect.set(i, i3, i2, i4);
            if (config.background != null) {
                TableConfig.backgroundStyle.fillPaint(paint);
                ICellBackgroundFormat background = config.background;
                Rect rect3 = this.cellRect;
                Objects.requireNonNull(background);
                canvas.drawRect(rect3, paint);
            }
            TableConfig.textStyle.fillPaint(paint);
            this.renderer.drawLabel(canvas, columnIndex, this.cellRect, config);
        }
        return f2;
    }
}
