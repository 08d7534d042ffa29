package com.renvenix.x431pro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The battery's state of charge while a charge is recorded: a battery outline filled to socValue
 * percent with the value written in it. While animating, the fill rises from socValue to full
 * again and again, as a charging battery shows.
 */
public final class ChargeSocView extends View {
    /**
     * The state of charge in percent. The recorder sets it and then starts the animator or
     * redraws.
     */
    public float socValue;
    public boolean animating;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    public float chargeFraction;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public ChargeSocView(Context context) {
        this(context, null);
    }

    public ChargeSocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                chargeFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public final float getSoc() {
        return socValue;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(2f, getWidth() / 40f);
        float capWidth = getWidth() / 16f;
        float body = getWidth() - capWidth - stroke;
        float soc = Math.max(0f, Math.min(100f, socValue));
        // While charging the fill runs from the current value up to full.
        float level = animating ? soc + (100f - soc) * chargeFraction : soc;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.GRAY);
        rect.set(stroke / 2, stroke / 2, body, getHeight() - stroke / 2);
        canvas.drawRoundRect(rect, stroke * 2, stroke * 2, paint);
        paint.setStyle(Paint.Style.FILL);
        rect.set(body, getHeight() / 3f, body + capWidth, getHeight() * 2 / 3f);
        canvas.drawRect(rect, paint);
        paint.setColor(soc < 20f ? Color.RED : Color.rgb(76, 175, 80));
        rect.set(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + (body - stroke * 3) * level / 100f, getHeight() - stroke * 1.5f);
        canvas.drawRect(rect, paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 3f);
        canvas.drawText(Math.round(soc) + "%", body / 2, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
