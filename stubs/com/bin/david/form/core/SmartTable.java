// Stand-in for SmartTable's SmartTable: a View that draws column data as a grid, scrollable by drag.
// Its body cells are drawn by the app's copy of SmartTable's TableProvider (app.table.TableRenderer).
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;

import app.table.TableRenderer;
import com.bin.david.form.data.column.ColumnInfo;
import labels.AlphabetLabelFormatter;
import labels.LabelRenderer;
import labels.NumberLabelFormatter;

public class SmartTable extends View {
    /** The column-letter row and the row-number column, formatted and drawn as SmartTable's sequence formats. */
    private static final LabelRenderer COLUMN_LETTERS = new AlphabetLabelFormatter();
    private static final LabelRenderer ROW_NUMBERS = new NumberLabelFormatter();
    private final TableConfig config = new TableConfig();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private TableData<?> tableData;
    /** Cell texts, column by column, including any sequence/title rows and sequence column. */
    private final List<List<String>> grid = new ArrayList<>();
    private int[] columnWidths = new int[0];
    private int rowHeight;
    private int tableWidth;
    private int tableHeight;
    private float lastX;
    private float lastY;
    private final Rect cellBounds = new Rect();
    private final TableRenderer cellRenderer = new TableRenderer();
    private final Rect bodyRect = new Rect();
    private final Rect bodyClip = new Rect();

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(TableData<?> tableData) {
        this.tableData = tableData;
        buildGrid();
        requestLayout();
        invalidate();
    }

    private void buildGrid() {
        grid.clear();
        if (tableData == null || tableData.dependencies == null) {
            return;
        }
        int rows = tableData.items == null ? 0 : tableData.items.size();
        for (Column column : tableData.dependencies) {
            rows = Math.max(rows, column.datas == null ? 0 : column.datas.size());
        }
        if (config.isShowYSequence) {
            List<String> sequence = new ArrayList<>();
            if (config.isShowXSequence) {
                sequence.add("");
            }
            if (config.isShowColumnTitle) {
                sequence.add("");
            }
            for (int r = 1; r <= rows; r++) {
                sequence.add(ROW_NUMBERS.format(r));
            }
            grid.add(sequence);
        }
        tableData.results.clear();
        tableData.warnings.clear();
        tableData.buffer.size = rows;
        for (Column column : tableData.dependencies) {
            tableData.results.add(column);
            ColumnInfo layout = new ColumnInfo();
            layout.column = column;
            tableData.warnings.add(layout);
        }
        for (int c = 0; c < tableData.dependencies.size(); c++) {
            Column column = tableData.dependencies.get(c);
            List<String> cells = new ArrayList<>();
            if (config.isShowXSequence) {
                cells.add(COLUMN_LETTERS.format(c + 1));
            }
            if (config.isShowColumnTitle) {
                cells.add(column.columnName == null ? "" : column.columnName);
            }
            for (int r = 0; r < rows; r++) {
                Object value = column.datas != null && r < column.datas.size() ? column.datas.get(r) : null;
                cells.add(value == null ? "" : value.toString());
            }
            grid.add(cells);
        }
    }

    private void applyStyle() {
        textPaint.setTextSize(FontStyle.defaultFontSize);
        textPaint.setColor(FontStyle.defaultFontColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LineStyle.defaultLineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        applyStyle();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        rowHeight = (int) Math.ceil(fm.descent - fm.ascent) + 2 * config.verticalPadding;
        columnWidths = new int[grid.size()];
        tableWidth = 0;
        int rows = 0;
        for (int c = 0; c < grid.size(); c++) {
            float widest = 0f;
            for (String text : grid.get(c)) {
                widest = Math.max(widest, textPaint.measureText(text));
            }
            columnWidths[c] = (int) Math.ceil(widest) + 2 * config.horizontalPadding;
            tableWidth += columnWidths[c];
            rows = Math.max(rows, grid.get(c).size());
        }
        tableHeight = rows * rowHeight;
        if (tableData != null && tableData.dependencies != null) {
            int sequence = config.isShowYSequence ? 1 : 0;
            for (int c = 0; c < tableData.dependencies.size(); c++) {
                tableData.dependencies.get(c).width = columnWidths[c + sequence];
            }
            tableData.buffer.values = new int[tableData.buffer.size];
            Arrays.fill(tableData.buffer.values, rowHeight);
        }
        setMeasuredDimension(
                resolveSize(tableWidth + getPaddingLeft() + getPaddingRight() + 1, widthMeasureSpec),
                resolveSize(tableHeight + getPaddingTop() + getPaddingBottom() + 1, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        applyStyle();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = rowHeight / 2f - (fm.ascent + fm.descent) / 2f;
        TableConfig labelStyle = new TableConfig(textPaint, 1f);
        int headerRows = (config.isShowXSequence ? 1 : 0) + (config.isShowColumnTitle ? 1 : 0);
        float x = getPaddingLeft();
        for (int c = 0; c < grid.size() && c < columnWidths.length; c++) {
            List<String> cells = grid.get(c);
            boolean sequenceColumn = config.isShowYSequence && c == 0;
            for (int r = 0; r < cells.size(); r++) {
                float y = getPaddingTop() + r * rowHeight;
                canvas.drawRect(x, y, x + columnWidths[c], y + rowHeight, linePaint);
                cellBounds.set((int) x, (int) y, (int) (x + columnWidths[c]), (int) (y + rowHeight));
                if (sequenceColumn && r >= headerRows) {
                    ROW_NUMBERS.drawLabel(canvas, r - headerRows, cellBounds, labelStyle);
                } else if (config.isShowXSequence && r == 0 && !sequenceColumn) {
                    COLUMN_LETTERS.drawLabel(canvas, config.isShowYSequence ? c - 1 : c, cellBounds, labelStyle);
                } else if (sequenceColumn || r < headerRows) {
                    canvas.drawText(cells.get(r), x + columnWidths[c] / 2f, y + baseline, textPaint);
                }
            }
            x += columnWidths[c];
        }
        if (tableData != null && tableData.dependencies != null) {
            int left = getPaddingLeft() + (config.isShowYSequence && columnWidths.length > 0 ? columnWidths[0] : 0);
            int top = getPaddingTop() + headerRows * rowHeight;
            bodyRect.set(left, top, getPaddingLeft() + tableWidth, getPaddingTop() + tableHeight);
            bodyClip.set(bodyRect);
            cellRenderer.draw(canvas, bodyRect, bodyClip, tableData, labelStyle);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int maxX = Math.max(0, tableWidth + getPaddingLeft() + getPaddingRight() + 1 - getWidth());
        int maxY = Math.max(0, tableHeight + getPaddingTop() + getPaddingBottom() + 1 - getHeight());
        if (maxX == 0 && maxY == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int sx = (int) Math.max(0, Math.min(maxX, getScrollX() - (event.getX() - lastX)));
                int sy = (int) Math.max(0, Math.min(maxY, getScrollY() - (event.getY() - lastY)));
                scrollTo(sx, sy);
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
