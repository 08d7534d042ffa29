/*
 * A single-line input drawn as a row of squareCount equal boxes, with one character of the text
 * centered in each. onDraw splits the view width into boxes separated by 10 px gaps and draws the
 * edittext_background bitmap in every box. It draws characters only in the first filledCount
 * boxes. onTextChanged and setText keep text and filledCount in step and request a redraw.
 * onTextChanged also notifies the finish listener when the length equals squareCount.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.renvenix.x431.diag.R;

/**
 * 输入框的方框
 */
public class SquareEditText extends AppCompatEditText {

    /**
     * 方框位图
     */
    public Bitmap background;
    public Paint paint;
    /**
     * 控件宽度和高度
     */
    public int width, height;
    /**
     * 字符串序列
     */
    public String text;
    /**
     * 已经填充数量
     */
    public int filledCount;
    /**
     * 方块数量默认为1
     */
    public int squareCount = 1;
    public OnInputFinishListener inputListener;

    public SquareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getCurrentTextColor());
        paint.setTextSize(getTextSize());
        // A transparent background leaves the drawn boxes as the only visible frame.
        this.setBackgroundColor(0);
        background = BitmapFactory.decodeResource(context.getResources(), R.drawable.edittext_background);
        // 单行显示
        setSingleLine(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        width = getWidth();
        height = getHeight();

        final int padding = 10;

        // Example: width 230 with 3 boxes gives (230 - 20) / 3 = 70, so box i starts at i * 80.
        int length = (width - padding * (squareCount - 1)) / squareCount; // 方框边长
        // text must be non-null here; splitting on "" yields one string per character, indexed
        // like the boxes.
        String[] chars = text.split("");

        for (int i = 0; i < squareCount; i++) {
            Rect rect = new Rect(i * (padding + length), 0, i * (padding + length) + length,
                    height - 0);
            canvas.drawBitmap(background, null, rect, null);// 绘制方框
            // Characters past squareCount are never drawn, because the loop stops at the box
            // count.
            if (i < filledCount) {
                Rect textBound = new Rect();
                paint.getTextBounds(chars[i], 0, 1, textBound);
                // 实际文本宽度和高度
                int textWidth = textBound.width();
                int textHeight = textBound.height();

                int rectWidth = rect.width();

                // Centers the glyph in its box; a 70 px box holding a 20 px glyph starts the text
                // 25 px into the box.
                int startX = i * (padding + length) + (rectWidth - textWidth) / 2;

                int startY = height;// 由于文本baseline为底边,所以不需要减
                if (textHeight < height) {
                    // Example: height 60 with a glyph 20 px tall puts the baseline at 40,
                    // centering the glyph vertically.
                    startY = (height + textHeight) / 2;
                }

                canvas.drawText(chars[i], startX, startY, paint);// 绘制文本
            }
        }
    }

    /**
     * 设置方块数目
     *
     * @param sum：方块数量
     */
    public void setSquareSum(int sum) {
        squareCount = sum;
        // The width comes from the measured string times (sum + 10); for example, a 30 px
        // measurement with 4 boxes gives 420 px.
        setWidth((int) (paint.measureText("我 ") * (sum + 10)));
    }

    /**
     * This is an overload taking String rather than an override of TextView.setText(CharSequence),
     * so it only changes what is drawn and leaves the editable content unchanged.
     */
    public void setText(String text) {
        this.text = text;
        filledCount = text.length();
        invalidate();// 重绘
    }

    /**
     * 文本变化
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        filledCount = s.toString().length();
        text = s.toString();
        invalidate();
        // The listener fires each time the length becomes exactly squareCount, including after
        // deleting and retyping, but not when the length goes past it.
        if (filledCount == squareCount) {
            if (inputListener != null) {
                inputListener.onFinish();
            }
        }
    }

    /**
     * 设置输入完毕接口
     */
    public void setOnInputFinishListener(OnInputFinishListener listener) {
        this.inputListener = listener;
    }

    public interface OnInputFinishListener {
        /**
         * 输入完毕
         */
        public void onFinish();
    }
}
