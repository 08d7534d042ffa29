// Stand-in for SmartTable's DrawUtils as the app's renamed sequence formats (labels.LabelRenderer) call it.
package com.bin.david.form.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class DrawUtils {
    private DrawUtils() {
    }

    /** The baseline that centres the paint's text vertically on centerY. */
    public static float getTextCenterY(float centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2f;
    }

    /** The height of one line of the paint's text. */
    public static int getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (fm.descent - fm.ascent);
    }

    /** Whether the row from top to bottom crosses the shown rect. */
    public static boolean isVerticalMixRect(Rect shown, int top, int bottom) {
        return bottom >= shown.top && top <= shown.bottom;
    }

    /** The x to draw the paint's text at so that it sits as the paint aligns it between left and right. */
    public static float getTextCenterX(int left, int right, Paint paint) {
        Paint.Align align = paint.getTextAlign();
        if (align == Paint.Align.LEFT) {
            return left;
        }
        return align == Paint.Align.RIGHT ? right : (left + right) / 2f;
    }

    /** Draws the lines one under the other, the block centred vertically in rect. */
    public static void drawMultiText(Canvas canvas, Paint paint, Rect rect, String[] lines) {
        int lineHeight = getTextHeight(paint);
        float centerY = rect.centerY() - (lines.length - 1) * lineHeight / 2f;
        float x = getTextCenterX(rect.left, rect.right, paint);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], x, getTextCenterY(centerY + i * lineHeight, paint), paint);
        }
    }
}
