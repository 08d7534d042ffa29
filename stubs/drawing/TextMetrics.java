// Stand-in for SmartTable's DrawUtils as the app's renamed sequence formats (labels.LabelRenderer) call it.
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class TextMetrics {
    private TextMetrics() {
    }

    /** The baseline that centres the paint's text vertically on centerY. */
    public static float baselineFor(float centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2f;
    }

    /** The height of one line of the paint's text. */
    public static int lineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (fm.descent - fm.ascent);
    }

    /** Whether the row from top to bottom crosses the shown rect. */
    public static boolean isRowVisible(Rect shown, int top, int bottom) {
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
    public static void drawText(Canvas canvas, Paint paint, Rect rect, String[] lines) {
        int lineHeight = lineHeight(paint);
        float centerY = rect.centerY() - (lines.length - 1) * lineHeight / 2f;
        float x = getTextCenterX(rect.left, rect.right, paint);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], x, baselineFor(centerY + i * lineHeight, paint), paint);
        }
    }
}
