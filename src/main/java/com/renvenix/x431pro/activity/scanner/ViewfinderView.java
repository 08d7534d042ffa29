package com.renvenix.x431pro.activity.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;

/**
 * The code scanner's viewfinder (the ZXing Android client's ViewfinderView), laid over the camera preview: it draws the
 * possible result points the decoder reports through ScanMessageListener, redrawing while it is shown. Nothing in the
 * first commit opens it: no built scanner page runs the camera decoder (CaptureActivity takes the code typed in).
 */
public class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 80L;

    public final ArrayList<ResultPoint> scanMessages = new ArrayList<>();
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointPaint.setColor(0xC0FFBD21);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (scanMessages) {
            for (ResultPoint point : scanMessages) {
                canvas.drawCircle(point.getX(), point.getY(), 6.0f, pointPaint);
            }
        }
        postInvalidateDelayed(ANIMATION_DELAY);
    }
}
