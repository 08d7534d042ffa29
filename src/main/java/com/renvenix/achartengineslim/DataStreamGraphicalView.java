/*
 * Shows a DataStreamChart as an Android View. The constructor caches the chart's renderer and a
 * Handler, refreshOnUiThread posts invalidate through that Handler, and onDraw asks the chart to
 * draw into the visible region. A parent bitmap stored by setBitmap is handed to the renderer
 * inside onDraw, and both sides lock on the chart object so the handoff does not interleave.
 */
package com.renvenix.achartengineslim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import chart.DataStreamChart;

import render.DataStreamRenderer;

public class DataStreamGraphicalView extends View {
    public DataStreamRenderer renderer;
    public Bitmap parentBitmap = null;
    public Typeface typeface = null;
    public DataStreamChart chart;
    public Paint paint = new Paint();
    public Rect clipRect = new Rect();
    public Handler handler;

    /**
     * The no-argument Handler binds to the Looper of the thread that built the view, so the
     * invalidate runs on that thread.
     */
    public final void refreshOnUiThread() {
        handler.post(new Runnable() {
            @Override
            public void run() {
               invalidate();
            }
        });

    }

    public DataStreamGraphicalView(Context context, DataStreamChart chart) {
        super(context);
        this.chart = chart;
        handler=new Handler();
        this.renderer = this.chart.getRenderer();
    }

    public DataStreamChart getChart() {
        return chart;
    }

    @Override
    public final void onDraw(Canvas ipcanvas) {
        super.onDraw(ipcanvas);
        ipcanvas.getClipBounds(clipRect);
        int top = clipRect.top;
        int left = clipRect.left;
        int width = clipRect.width();
        int height = clipRect.height();
        // While the renderer is scrolling, the whole measured view from 0,0 is drawn instead of
        // just the clip rectangle.
        if (renderer.isInScroll()) {
            top = 0;
            left = 0;
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }

        if (renderer.getIsSpecialDataStreamChart()) {
            synchronized (chart) {
                renderer.setParentViewBitmap(parentBitmap);
            }
        }
        // A null typeface leaves whatever typeface the shared paint already holds.
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        chart.draw(ipcanvas, left, top, width, height, paint);
    }

    public void setBitmap(Bitmap bitmap) {
        synchronized (chart) {
            parentBitmap = bitmap;
        }
    }

    public void setTypeface(Typeface typeface_) {
        typeface = typeface_;
    }
}
