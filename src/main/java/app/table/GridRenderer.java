/*
 * Draws the fixed row-number strip on the left edge of a table. layoutColumn must run first each
 * pass: it sets frame, sizes contentRect from lineSpacing, and shifts the caller's rectangles
 * right past the strip. drawGrid then draws the corner cell above the strip, the optional title
 * rows and one cell per data row, with labels from the batch's NumberLabelFormatter. Labels number
 * title rows first and carry on through the data rows. Each visible cell goes through drawRow.
 */
package app.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.batch.Batch;
import com.bin.david.form.data.TableInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.utils.DrawUtils;
import labels.NumberLabelFormatter;

import java.util.Objects;

public final class GridRenderer<T> {
    public Rect contentRect;
    public Rect frame;
    /**
     * Amount of the strip that overlaps the clip rectangle. Set by layoutColumn and used by
     * drawGrid as the strip's left edge.
     */
    public int offset;
    public int lineSpacing;
    public Rect tempRect;
    public NumberLabelFormatter renderer;

    public GridRenderer() {
        this.contentRect = new Rect();
        this.tempRect = new Rect();
    }

    /**
     * Fills the cell background when a background format is set, then draws label index i - 1. So
     * row counter 1 shows label 0.
     */
    public final void drawRow(Canvas canvas, Rect rect, int i, TableConfig config) {
        Paint paint = config.paint;
        if (config.background != null) {
            TableConfig.backgroundStyle.fillPaint(paint);
            ICellBackgroundFormat background = config.background;
            Objects.requireNonNull(background);
            canvas.drawRect(rect, paint);
        }
        TableConfig.textStyle.fillPaint(paint);
        this.renderer.drawLabel(canvas, i - 1, rect, config);
    }

    /**
     * rect is the clip rectangle after layoutColumn has shifted it. f2 follows the scrolled row
     * positions used for visibility tests, while f3 is the pinned y at which the corner and title
     * rows are drawn.
     */
    public final void drawGrid(Canvas canvas, Rect rect, Batch<T> motionCapture, TableConfig config) {
        if (motionCapture.processor == null) {
            // Creates the formatter on first use and stores it on the batch, so later passes reuse
            // the same instance.
            motionCapture.processor = new NumberLabelFormatter();
        }
        this.renderer = motionCapture.processor;
        float f = config.zoom;
        // Zoom is capped at 1 for the strip's header height, so zooming in never enlarges it. Zoom
        // 2 uses 1, zoom 0.5 uses 0.5.
        float min = f > 1.0f ? 1.0f : f;
        TableInfo tableInfo = motionCapture.buffer;
        int length = tableInfo.values.length;
        int i = (int) (((float) tableInfo.headerHeight) * min);
        float f2 = (float) (this.contentRect.top + i);
        int i2 = 0;
        int i3 = rect.left - this.offset;
        // Keeps the corner cell's bottom fixed while scrolling. With header height 40, rect.top
        // 100 and frame.top 100, f3 = 140. After scrolling so that rect.top is 60 past frame.top,
        // max(0, 40 - 60) = 0 and f3 = rect.top.
        float f3 = (float) (rect.top + Math.max(0, i - (rect.top - this.frame.top)));
        Rect rect2 = this.tempRect;
        rect2.set(i3, ((int) f3) - i, rect.left, (int) f3);
        canvas.save();
        canvas.clipRect(Math.max(this.contentRect.left, rect2.left), rect.top, rect.left, this.tempRect.bottom);
        Paint paint = config.paint;
        if (config.background != null) {
            TableConfig.backgroundStyle.fillPaint(paint);
            ICellBackgroundFormat background = config.background;
            Objects.requireNonNull(background);
            canvas.drawRect(this.tempRect, paint);
        }
        canvas.restore();
        canvas.save();
        canvas.clipRect(i3, rect.top, rect.left, rect.bottom);
        // Title rows are visibility-tested at their scrolled position f2 but drawn stacked from
        // the pinned f3. This keeps them on screen while data rows scroll.
        if (config.fixedTitle) {
            int i4 = 0;
            while (i4 < tableInfo.titleRowCount) {
                i2++;
                float b2 = f3 + (((float) tableInfo.getTitleHeight()) * config.zoom);
                int i5 = (int) b2;
                if (DrawUtils.isVerticalMixRect(rect, (int) f2, i5)) {
                    this.tempRect.set(this.contentRect.left, (int) f3, this.contentRect.right, i5);
                    drawRow(canvas, this.tempRect, i2, config);
                }
                f2 += ((float) tableInfo.getTitleHeight()) * config.zoom;
                i4++;
                f3 = b2;
            }
        }
        int i6 = rect.bottom;
        canvas.save();
        // Data rows are clipped below the last pinned row, so scrolled rows never paint over the
        // title area.
        canvas.clipRect(i3, f3, rect.left, i6);
        int i7 = i2;
        float f4 = f2;
        for (int i8 = 0; i8 < length; i8++) {
            i7++;
            // Each data row's height comes from the table's values array scaled by full zoom. The
            // strip width used only the capped zoom.
            float f5 = f4 + (((float) tableInfo.values[i8]) * config.zoom);
            if (rect.bottom < this.contentRect.top) {
                break;
            }
            int i9 = (int) f4;
            int i10 = (int) f5;
            if (DrawUtils.isVerticalMixRect(rect, i9, i10)) {
                this.tempRect.set(this.contentRect.left, i9, this.contentRect.right, i10);
                drawRow(canvas, this.tempRect, i7, config);
            }
            f4 = f5;
        }
        canvas.restore();
        canvas.restore();
    }

    /**
     * Reserves lineSpacing * min(zoom, 1) pixels on the left of rect as the strip. Example:
     * lineSpacing 40 and zoom 0.5 give 20. With rect.left 0 and rect2.left 5, offset = max(0, 20 -
     * 5) = 15, so rect2.left becomes 20 and rect.left becomes 20. The caller's rectangles are
     * changed in place.
     */
    public final void layoutColumn(Rect rect, Rect rect2, TableConfig config) {
        this.frame = rect;
        float f = (float) this.lineSpacing;
        float f2 = config.zoom;
        if (f2 > 1.0f) {
            f2 = 1.0f;
        }
        int i = (int) (f * f2);
        Rect rect3 = this.contentRect;
        int i2 = rect.top;
        rect3.top = i2;
        rect3.bottom = rect.bottom;
        int i3 = rect.left;
        rect3.left = i3;
        rect3.right = i3 + i;
        this.offset = Math.max(0, i - (rect2.left - i3));
        rect2.left += this.offset;
        rect.left += i;
    }
}
