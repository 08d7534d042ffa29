// Stand-in for MPAndroidChart's BarLineChartBase: a View holding chart data, axes and a viewport;
// draws grid, axes and labels, pans/zooms by touch and reports the tapped entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class BarLineChartBase<D extends ChartData> extends View {
    protected D data;
    protected Entry highlighted;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    protected final float density;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private OnChartValueSelectedListener selectionListener;

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean dragYEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;
    private boolean drawBorders;

    private float zoomX = 1f;
    private float zoomY = 1f;
    private float panX;
    private float panY;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;
    private final ScaleGestureDetector scaleDetector;

    /** Visible x range and y range per axis (index 0 left, 1 right), fixed while drawing. */
    private float xLo;
    private float xHi;
    private final float[] yLo = new float[2];
    private final float[] yHi = new float[2];

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float fx = detector.getPreviousSpanX() > 0 ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
                float fy = detector.getPreviousSpanY() > 0 ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
                if (pinchZoom) {
                    fx = fy = detector.getScaleFactor();
                }
                zoomBy(fx, fy, detector.getFocusX(), detector.getFocusY());
                dragging = true;
                return true;
            }
        });
    }

    public void setData(D data) {
        this.data = data;
        highlighted = null;
        if (data != null) {
            data.calcMinMax();
        }
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDragYEnabled(boolean enabled) {
        dragYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    /** Zooms by the given factors around the pixel (x, y). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        zoomBy(scaleX, scaleY, x, y);
    }

    /** Stops any drag in progress. */
    public void e() {
        dragging = false;
    }

    /** Clears the highlighted entry. */
    public void f() {
        highlighted = null;
        invalidate();
    }

    /** Removes the data. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** Recomputes the data bounds after the data sets changed. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.calcMinMax();
        }
        invalidate();
    }

    protected abstract void drawData(Canvas canvas);

    /** Extra x space on each side of the data, in x units. */
    protected float xPadding() {
        return 0f;
    }

    /** Whether the automatic y range must include zero. */
    protected boolean yFromZero() {
        return false;
    }

    protected float hitSlopPx() {
        return 24 * density;
    }

    protected float toPxX(float x) {
        return content.left + (x - xLo) / (xHi - xLo) * content.width();
    }

    protected float toPxY(float y, YAxis.AxisDependency dependency) {
        int n = dependency == YAxis.AxisDependency.RIGHT ? 1 : 0;
        return content.bottom - (y - yLo[n]) / (yHi[n] - yLo[n]) * content.height();
    }

    private void zoomBy(float fx, float fy, float px, float py) {
        float w = Math.max(1f, content.width());
        float h = Math.max(1f, content.height());
        float pivotX = Math.max(0f, Math.min(1f, (px - content.left) / w));
        float pivotY = Math.max(0f, Math.min(1f, (content.bottom - py) / h));
        float newX = Math.max(1f, Math.min(100f, zoomX * fx));
        float newY = Math.max(1f, Math.min(100f, zoomY * fy));
        panX = clampPan(panX + pivotX / zoomX - pivotX / newX, newX);
        panY = clampPan(panY + pivotY / zoomY - pivotY / newY, newY);
        zoomX = newX;
        zoomY = newY;
        invalidate();
    }

    private static float clampPan(float pan, float zoom) {
        return Math.max(0f, Math.min(1f - 1f / zoom, pan));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragEnabled && event.getPointerCount() == 1 && content.width() > 0) {
                    panX = clampPan(panX - (event.getX() - lastX) / content.width() / zoomX, zoomX);
                    if (dragYEnabled) {
                        panY = clampPan(panY + (event.getY() - lastY) / content.height() / zoomY, zoomY);
                    }
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    selectAt(event.getX());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectAt(float px) {
        Entry best = null;
        float bestDistance = hitSlopPx();
        if (data != null && xHi > xLo) {
            for (DataSet<?> set : data.mDataSets) {
                for (Entry e : set.entries) {
                    float distance = Math.abs(toPxX(e.getX()) - px);
                    if (distance <= bestDistance) {
                        bestDistance = distance;
                        best = e;
                    }
                }
            }
        }
        highlighted = best;
        if (selectionListener != null) {
            if (best != null) {
                selectionListener.onValueSelected(best);
            } else {
                selectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (DataSet<?> set : data.mDataSets) {
            if (!set.entries.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void computeRanges() {
        float pad = xPadding();
        float minX = xAxis.customMin != null ? xAxis.customMin : data.xMin - pad;
        float maxX = xAxis.customMax != null ? xAxis.customMax : data.xMax + pad;
        if (maxX <= minX) {
            maxX = minX + 1f;
        }
        float visible = (maxX - minX) / zoomX;
        xLo = minX + panX * (maxX - minX);
        xHi = xLo + visible;
        for (int n = 0; n < 2; n++) {
            YAxis axis = n == 0 ? axisLeft : axisRight;
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (DataSet<?> set : data.mDataSets) {
                if ((set.mAxisDependency == YAxis.AxisDependency.RIGHT) == (n == 1)) {
                    for (Entry e : set.entries) {
                        min = Math.min(min, e.getY());
                        max = Math.max(max, e.getY());
                    }
                }
            }
            if (min > max) {
                min = 0f;
                max = 1f;
            }
            if (yFromZero()) {
                min = Math.min(min, 0f);
                max = Math.max(max, 0f);
            }
            float space = (max - min) * 0.1f;
            if (space == 0f) {
                space = Math.max(1f, Math.abs(max) * 0.1f);
            }
            float lo = axis.customMin != null ? axis.customMin : (min == 0f && yFromZero() ? 0f : min - space);
            float hi = axis.customMax != null ? axis.customMax : max + space;
            if (hi <= lo) {
                hi = lo + 1f;
            }
            float visibleY = (hi - lo) / zoomY;
            yLo[n] = lo + panY * (hi - lo);
            yHi[n] = yLo[n] + visibleY;
        }
    }

    private float maxLabelWidth(YAxis axis, int n) {
        if (!axis.mEnabled || axis.mPosition == YAxis.INSIDE_CHART) {
            return 0f;
        }
        paint.setTextSize(axis.getTextSizeDp() * density);
        float width = 0f;
        for (float value : axis.labelValues(yLo[n], yHi[n])) {
            width = Math.max(width, paint.measureText(axis.label(value)));
        }
        return width + 6 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float margin = 8 * density;
        if (!hasEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF7B500);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRanges();
        float xText = xAxis.getTextSizeDp() * density;
        boolean xTop = xAxis.mEnabled && (xAxis.mPosition == XAxis.TOP || xAxis.mPosition == XAxis.BOTH_SIDED);
        boolean xBottom = xAxis.mEnabled && (xAxis.mPosition == XAxis.BOTTOM || xAxis.mPosition == XAxis.BOTH_SIDED);
        content.set(getPaddingLeft() + margin + maxLabelWidth(axisLeft, 0),
                getPaddingTop() + margin + (xTop ? xText + 4 * density : 0f),
                getWidth() - getPaddingRight() - margin - maxLabelWidth(axisRight, 1),
                getHeight() - getPaddingBottom() - margin - (xBottom ? xText + 4 * density : 0f));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        float[] xValues = xAxis.labelValues(xLo, xHi);
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.mEnabled && xAxis.mDrawGridLines) {
            paint.setColor(xAxis.mGridColor);
            paint.setStrokeWidth(xAxis.gridLineWidth * density);
            for (float x : xValues) {
                float px = toPxX(x);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
        }
        for (int n = 0; n < 2; n++) {
            YAxis axis = n == 0 ? axisLeft : axisRight;
            if (axis.mEnabled && axis.mDrawGridLines) {
                paint.setColor(axis.mGridColor);
                paint.setStrokeWidth(axis.gridLineWidth * density);
                for (float y : axis.labelValues(yLo[n], yHi[n])) {
                    float py = toPxY(y, axis.dependency);
                    canvas.drawLine(content.left, py, content.right, py, paint);
                }
            }
        }
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
        drawAxes(canvas, xValues, xText, xTop, xBottom);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF000000);
            paint.setStrokeWidth(density);
            canvas.drawRect(content, paint);
        }
        if (description != null && description.mEnabled && description.text != null && !description.text.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.mTextColor);
            paint.setTextSize(description.getTextSizeDp() * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.text, content.right - 4 * density, content.bottom - 4 * density, paint);
        }
    }

    private void drawAxes(Canvas canvas, float[] xValues, float xText, boolean xTop, boolean xBottom) {
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.mEnabled && xAxis.mDrawAxisLine) {
            paint.setColor(xAxis.mTextColor);
            paint.setStrokeWidth(xAxis.axisLineWidth * density);
            if (xAxis.mPosition != XAxis.BOTTOM && xAxis.mPosition != XAxis.BOTTOM_INSIDE) {
                canvas.drawLine(content.left, content.top, content.right, content.top, paint);
            }
            if (xAxis.mPosition != XAxis.TOP && xAxis.mPosition != XAxis.TOP_INSIDE) {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
        }
        for (int n = 0; n < 2; n++) {
            YAxis axis = n == 0 ? axisLeft : axisRight;
            if (axis.mEnabled && axis.mDrawAxisLine) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axis.mTextColor);
                paint.setStrokeWidth(axis.axisLineWidth * density);
                float px = n == 0 ? content.left : content.right;
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        if (xAxis.mEnabled) {
            paint.setColor(xAxis.mTextColor);
            paint.setTextSize(xText);
            paint.setTextAlign(Paint.Align.CENTER);
            for (float x : xValues) {
                String label = xAxis.label(x);
                float px = toPxX(x);
                if (xAxis.mAvoidFirstLastClipping) {
                    float half = paint.measureText(label) / 2f;
                    px = Math.max(content.left + half, Math.min(content.right - half, px));
                }
                if (xTop) {
                    canvas.drawText(label, px, content.top - 4 * density, paint);
                }
                if (xBottom) {
                    canvas.drawText(label, px, content.bottom + xText + 2 * density, paint);
                }
                if (xAxis.mPosition == XAxis.TOP_INSIDE) {
                    canvas.drawText(label, px, content.top + xText + 2 * density, paint);
                } else if (xAxis.mPosition == XAxis.BOTTOM_INSIDE) {
                    canvas.drawText(label, px, content.bottom - 4 * density, paint);
                }
            }
        }
        for (int n = 0; n < 2; n++) {
            YAxis axis = n == 0 ? axisLeft : axisRight;
            if (!axis.mEnabled) {
                continue;
            }
            paint.setColor(axis.mTextColor);
            paint.setTextSize(axis.getTextSizeDp() * density);
            boolean inside = axis.mPosition == YAxis.INSIDE_CHART;
            paint.setTextAlign((n == 0) != inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float px = n == 0 ? content.left + (inside ? 4 : -4) * density : content.right + (inside ? -4 : 4) * density;
            float[] values = axis.labelValues(yLo[n], yHi[n]);
            for (int k = 0; k < values.length; k++) {
                if (k == values.length - 1 && !axis.drawTopLabel && values.length > 1) {
                    continue;
                }
                float py = toPxY(values[k], axis.dependency) + paint.getTextSize() / 3f;
                canvas.drawText(axis.label(values[k]), px, py, paint);
            }
        }
    }
}
