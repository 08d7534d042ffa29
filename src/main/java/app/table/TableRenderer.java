/*
 * Draws a table body plus optional frozen column titles, and turns a stored touch point into a
 * cell selection or a title click. onPointChanged stores the touch; the next draw() resets
 * per-pass state, draws the titles through drawFrozen and drawCell when fixedTitle is on, then
 * walks columns left to right and rows top to bottom, sizing merged cells from the range table
 * held in cellCache. A touched body cell is recorded in hitState and its listener is notified. A
 * touched title makes draw() call callback.onClick. The touch is cleared on a hit, so each touch
 * acts at most once.
 */
package app.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import app.batch.Batch;
import com.bin.david.form.data.format.selected.ISelectFormat;
import com.bin.david.form.data.TableInfo;
import app.layout.TextHeightMeasurer;
import com.bin.david.form.data.format.title.TitleDrawFormat;
import com.bin.david.form.data.format.title.ITitleDrawFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.column.ColumnInfo;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.Cell;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.utils.DrawUtils;
import ui.views.ColumnTitleClickListener;
import ui.views.PointListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class TableRenderer<T> implements PointListener {
    public TableConfig config;
    public Rect contentBounds;
    public Rect clipBounds;
    public ColumnTitleClickListener callback;
    public Column selectedRow;
    /**
     * Centre of the last touched body cell, written during draw.
     */
    public PointF touchOffset = new PointF();
    public CellInfo hitInfo = new CellInfo<>();
    /**
     * Pending touch in canvas coordinates. (-1, -1) after a title hit and a far negative value
     * after a body hit are both treated as no pending touch.
     */
    public PointF touchPoint = new PointF(-1.0f, -1.0f);
    public Rect clipArea = new Rect();
    public Rect cellRect = new Rect();
    public ColumnInfo focusedCell;
    public Batch<T> data;
    public boolean pressed;
    /**
     * Reused every pass: value holds the current Batch and metadata holds its Cell[][] merge
     * table, read when sizing merged cells.
     */
    public PaymentData cellCache = new PaymentData();
    public CellState hitState = new CellState();

    /**
     * Draws each column's title cell at clipBounds.top, so titles stay put while the body scrolls.
     * It then moves the top of both contentBounds and clipBounds down by the full title height, so
     * the body starts below the titles. This changes the rectangles the caller passed to draw.
     */
    public final void drawFrozen(Canvas canvas) {
        Rect clipBounds = this.clipBounds;
        int i = clipBounds.top;
        Rect contentBounds = this.contentBounds;
        int i2 = contentBounds.top;
        TableInfo tableInfo = this.data.buffer;
        // Total title height is one title row's height times the row count, times zoom. Height 30,
        // 2 rows and zoom 1.5 give 90.
        int titleHeight = (int) (((float) (tableInfo.getTitleHeight() * tableInfo.titleRowCount)) * this.config.zoom);
        Objects.requireNonNull(this.config);
        Objects.requireNonNull(this.config);
        this.clipArea.set(clipBounds);
        Iterator it = this.data.errors.iterator();
        while (true) {
            if (it.hasNext()) {
                ColumnInfo columnLayout = (ColumnInfo) it.next();
                int i3 = contentBounds.left;
                float f = config.zoom;
                // Column x is its layout offset scaled by zoom, added to the unscrolled content
                // left.
                int i4 = (int) ((((float) columnLayout.left) * f) + ((float) i3));
                if (columnLayout.top == 0) {
                    Objects.requireNonNull(columnLayout.column);
                }
                drawCell(canvas, columnLayout, i4);
            } else {
                Objects.requireNonNull(this.config);
                this.contentBounds.top += titleHeight;
                this.clipBounds.top += titleHeight;
                return;
            }
        }
    }

    /**
     * Draws one title cell at x = i, using the layout's top, width and height scaled by zoom. The
     * cell is skipped when it lies wholly outside clipBounds.
     */
    public final void drawCell(Canvas canvas, ColumnInfo columnLayout, int i) {
        float f = (float) columnLayout.top;
        float f2 = this.config.zoom;
        int i2 = this.clipBounds.top;
        boolean visible = true;
        int i3 = ((int) (f * f2)) + i2;
        int i4 = (int) ((((float) columnLayout.width) * f2) + ((float) i));
        int i5 = (int) ((((float) columnLayout.height) * f2) + ((float) i3));
        Rect rect = this.clipBounds;
        if (rect.bottom < i3 || rect.right < i || i2 >= i5 || rect.left >= i4) {
            visible = false;
        }
        if (visible) {
            // Only the first title hit in a pass counts, and only when a click callback exists.
            // This guarantees that callback is non-null whenever focusedCell is set.
            if (!this.pressed && this.callback != null) {
                PointF pointF = this.touchPoint;
                float f3 = pointF.x;
                boolean hit = true;
                if (f3 < ((float) i) || f3 > ((float) i4)) {
                    hit = false;
                } else {
                    float f4 = pointF.y;
                    if (f4 < ((float) i3) || f4 > ((float) i5)) {
                        hit = false;
                    }
                }
                if (hit) {
                    this.pressed = true;
                    this.focusedCell = columnLayout;
                    // Clears the touch so later cells and frames do not fire the same click again.
                    pointF.set(-1.0f, -1.0f);
                }
            }
            Paint paint = this.config.paint;
            this.cellRect.set(i, i3, i4, i5);
            if (this.config.background != null) {
                TableConfig.backgroundStyle.fillPaint(paint);
                this.data.results.indexOf(columnLayout.column);
                ICellBackgroundFormat background = this.config.background;
                Rect rect2 = this.cellRect;
                Objects.requireNonNull(background);
                canvas.drawRect(rect2, paint);
            }
            ITitleDrawFormat titleDrawer = this.data.metrics;
            Column column = columnLayout.column;
            Rect rect3 = this.cellRect;
            TableConfig config2 = this.config;
            Objects.requireNonNull((TitleDrawFormat) titleDrawer);
            Paint paint2 = config2.paint;
            TableConfig.textStyle.fillPaint(paint2);
            // Scales the text size in place on the shared paint. This relies on
            // textStyle.fillPaint resetting the size before each draw.
            paint2.setTextSize(paint2.getTextSize() * config2.zoom);
            Objects.requireNonNull(column);
            String str = column.columnName;
            canvas.drawText(str, DrawUtils.getTextCenterX(rect3.left, rect3.right, paint2), DrawUtils.getTextCenterY((rect3.bottom + rect3.top) / 2, paint2), paint2);
        }
    }

    /**
     * rect is the content area in scrolled coordinates and rect2 the visible clip. Both are stored
     * and may be shifted down by drawFrozen.
     */
    public final void draw(Canvas canvas, Rect rect, Rect rect2, Batch<T> motionCapture, TableConfig config2) {
        // Hit results from the previous pass are cleared. hitState.column and hitState.row are
        // kept, so an earlier selection is redrawn at its new position.
        this.pressed = false;
        this.focusedCell = null;
        this.selectedRow = null;
        this.hitState.selected = false;
        this.contentBounds = rect;
        this.clipBounds = rect2;
        this.config = config2;
        this.data = motionCapture;
        PaymentData cache = this.cellCache;
        // Puts the batch and its merge table into cellCache before any cell is sized.
        cache.value = motionCapture;
        cache.metadata = motionCapture.buffer.ranges;
        canvas.save();
        canvas.clipRect(this.clipBounds);
        // drawFrozen moves clipBounds, so the clip is restored and reapplied to keep the body from
        // drawing over the titles.
        if (config2.fixedTitle) {
            drawFrozen(canvas);
            canvas.restore();
            canvas.save();
            canvas.clipRect(this.clipBounds);
        }
        Objects.requireNonNull(this.data);
        float left = (float) this.contentBounds.left;
        ArrayList columns = this.data.results;
        this.clipArea.set(this.clipBounds);
        TableInfo tableInfo = this.data.buffer;
        int size = columns.size();
        Objects.requireNonNull(this.config);
        int footerHeight = tableInfo.getFooterHeight();
        int i = this.clipBounds.bottom;
        Math.max(footerHeight, 0);
        Objects.requireNonNull(this.config);
        Objects.requireNonNull(this.config);
        canvas.save();
        Rect rect4 = this.clipBounds;
        // The footer height is removed from the clip so body cells cannot paint over the footer
        // area.
        canvas.clipRect(rect4.left, rect4.top, rect4.right, rect4.bottom - tableInfo.getFooterHeight());
        ArrayList columnCells = this.data.warnings;
        int columnIndex = 0;
        while (columnIndex < size) {
            float top = (float) this.contentBounds.top;
            Column column = (Column) columns.get(columnIndex);
            float width = ((float) column.width) * this.config.zoom;
            Objects.requireNonNull(((ColumnInfo) columnCells.get(columnIndex)).getRoot().column);
            float right = left + width;
            // Columns are laid out left to right, so once a column starts past the visible right
            // edge none of the later ones can be visible.
            if (!(left < ((float) this.clipBounds.right))) {
                break;
            }
            int rowCount = column.datas.size();
            int rowIndex = 0;
            int rowStart = 0;
            while (rowIndex < rowCount) {
                String text = column.getText(rowIndex);
                // rowIndex steps through the column's data by one, while rowStart steps through
                // the row-height table by the span. A span of 2 sums values[rowStart] and
                // values[rowStart + 1].
                int rowSpan = tableInfo.spans != null ? column.getRowSpan(tableInfo, rowIndex) : 1;
                int rowEnd = rowStart + rowSpan;
                int height = 0;
                for (int row = rowStart; row < rowEnd; row++) {
                    height += tableInfo.values[row];
                }
                float bottom = (height * this.config.zoom) + top;
                this.cellRect.set((int) left, (int) top, (int) right, (int) bottom);
                PaymentData rangeCache = this.cellCache;
                Rect cell = this.cellRect;
                float zoom = this.config.zoom;
                Cell[][] ranges = (Cell[][]) rangeCache.metadata;
                // Merged cells grow over the spanned columns and rows; cells covered by a merge are skipped.
                if (ranges != null && ranges.length > rowIndex) {
                    Cell range = ranges[rowIndex][columnIndex];
                    if (range != null) {
                        // A span of -1 marks a cell covered by another merge, so it is not drawn.
                        // Otherwise the cell grows over the spanned columns and rows, clamped to
                        // the column count and the row-height table length. A 2 by 1 range over
                        // widths 50 and 70 at zoom 1 makes right = left + 120.
                        if (range.columnSpan != -1 && range.rowSpan != -1) {
                            Batch batch = (Batch) rangeCache.value;
                            ArrayList batchColumns = batch.results;
                            int[] rowHeights = batch.buffer.values;
                            int spanWidth = 0;
                            for (int c = columnIndex; c < Math.min(batchColumns.size(), range.columnSpan + columnIndex); c++) {
                                spanWidth += ((Column) batchColumns.get(c)).width;
                            }
                            int spanHeight = 0;
                            for (int r = rowIndex; r < Math.min(rowHeights.length, range.rowSpan + rowIndex); r++) {
                                spanHeight += rowHeights[r];
                            }
                            cell.right = (int) ((((float) spanWidth) * zoom) + ((float) cell.left));
                            cell.bottom = (int) ((((float) spanHeight) * zoom) + ((float) cell.top));
                        } else {
                            cell = null;
                        }
                    }
                }
                if (cell != null) {
                    // Rows only move downward, so a cell that starts at or below the clip bottom
                    // ends the column.
                    if (cell.top >= this.clipBounds.bottom) {
                        break;
                    }
                    // Cells above or left of the clip are skipped without drawing, but the loop
                    // keeps going.
                    if (cell.right > this.clipBounds.left && cell.bottom > this.clipBounds.top) {
                        Object value = column.datas.get(rowIndex);
                        int touchX = (int) this.touchPoint.x;
                        int touchY = (int) this.touchPoint.y;
                        if (cell.contains(touchX, touchY)) {
                            // hitState.column receives the row index and hitState.row the column
                            // index. The check a few lines below reads them in that same crossed
                            // order.
                            this.hitState.column = rowIndex;
                            this.hitState.row = columnIndex;
                            this.hitState.bounds.set(cell);
                            this.hitState.selected = true;
                            PointF pointF = this.touchOffset;
                            pointF.x = (left + right) / 2.0f;
                            pointF.y = (top + bottom) / 2.0f;
                            this.selectedRow = column;
                            this.pressed = true;
                            // Moves the touch far off the table so that no other cell in this
                            // pass, or in later passes, matches it.
                            this.touchPoint.set(-2.1474836E09F, -2.1474836E09F);
                        }
                        // Reselects the remembered cell on passes without a touch and updates its
                        // bounds after scrolling.
                        if (rowIndex == this.hitState.column && columnIndex == this.hitState.row) {
                            this.hitState.bounds.set(cell);
                            this.hitState.selected = true;
                        }
                        CellInfo cellInfo = this.hitInfo;
                        cellInfo.column = column;
                        cellInfo.text = text;
                        cellInfo.value = value;
                        TableConfig config4 = this.config;
                        Objects.requireNonNull(config4);
                        if (config4.background != null) {
                            TableConfig.backgroundStyle.fillPaint(config4.paint);
                            ICellBackgroundFormat background = config4.background;
                            Paint paint3 = config4.paint;
                            Objects.requireNonNull(background);
                            canvas.drawRect(cell, paint3);
                        }
                        cell.left += 0;
                        TextHeightMeasurer formatter = (TextHeightMeasurer) cellInfo.column.getDrawFormat();
                        Objects.requireNonNull(formatter);
                        Paint paint4 = config4.paint;
                        TableConfig.textStyle.fillPaint(paint4);
                        paint4.setTextSize(paint4.getTextSize() * config4.zoom);
                        Objects.requireNonNull(cellInfo.column);
                        // The column's draw format must be a TextHeightMeasurer; its line split is
                        // drawn inside the cell bounds.
                        DrawUtils.drawMultiText(canvas, paint4, cell, formatter.splitLines(cellInfo.text));
                    }
                }
                rowIndex++;
                rowStart = rowEnd;
                top = bottom;
            }
            columnIndex++;
            left = right;
        }
        Objects.requireNonNull(this.config);
        canvas.restore();
        ISelectFormat listener = this.hitState.listener;
        // The selection listener fires once per pass whenever a cell was selected, either touched
        // now or remembered from earlier.
        if (listener != null && this.hitState.selected) {
            listener.onSelected();
        }
        canvas.restore();
        // pressed is also set by body hits, but only a title hit sets focusedCell, so only a title
        // hit calls onClick.
        if (this.pressed && this.focusedCell != null) {
            this.callback.onClick();
        }
        if (this.selectedRow != null) {
            float f12 = this.touchOffset.x;
        }
    }

    /**
     * Only records the point; the hit test happens during the next draw.
     */
    @Override
    public final void onPointChanged(float f, float f2) {
        PointF pointF = this.touchPoint;
        pointF.x = f;
        pointF.y = f2;
    }
}
