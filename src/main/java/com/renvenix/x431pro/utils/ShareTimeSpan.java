/*
 * Text span that draws its characters in a chosen color over the bg_share_time nine-patch bitmap.
 * getSize measures the text plus padding on both sides and stores that in totalWidth. draw then
 * uses totalWidth to size the background, so draw depends on getSize having run first for the same
 * text.
 */
package com.renvenix.x431pro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

public final class ShareTimeSpan extends ReplacementSpan {
    public Bitmap bitmap;
    public int padding;
    public int textColor;
    public int totalWidth;

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        // The paint is shared with the rest of the text, so its color and stroke width are saved
        // here and restored after drawing.
        int color = paint.getColor();
        float strokeWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5.0f);
        paint.setAntiAlias(true);
        // Nine-patch background drawn slightly larger than the text bounds
        RectF rectF = new RectF(f - 5.0f, paint.ascent() + (i4 - 10), f + 5.0f + this.totalWidth, paint.descent() + (i4 + 10));
        Bitmap bitmap2 = this.bitmap;
        new NinePatch(bitmap2, bitmap2.getNinePatchChunk(), (String) null).draw(canvas, rectF);
        paint.setColor(this.textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawText(charSequence, i, i2, f + this.padding, (float) i4, paint);
        paint.setColor(color);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        // For example, text 40 pixels wide with padding 5 gives totalWidth 50, and 55 is reported
        // as the span's width.
        int measureText = (int) (paint.measureText(charSequence, i, i2) + ((float) (this.padding * 2)));
        this.totalWidth = measureText;
        return measureText + 5;
    }

    public ShareTimeSpan(int i) {
        this.textColor = i;
        this.padding = 5;
        // The bitmap is decoded once per span instance and must carry a nine-patch chunk for the
        // NinePatch in draw.
        this.bitmap = BitmapFactory.decodeResource(GDApplication.appContext.getResources(), R.drawable.bg_share_time);
    }
}
