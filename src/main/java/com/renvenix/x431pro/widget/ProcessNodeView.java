/*
 * Draws one process-step node: a straight gradient line through the middle of the view, with a
 * filled circle of nodeRadius at its center. onDraw picks the line's color stops from state. When
 * state is 1 the line fades in from transparent, when it is 0 it fades out to transparent, and any
 * other value gives a solid line. The line runs horizontally when orientation is 0 and vertically
 * for any other value. Callers set these public fields directly, and the next draw uses them.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ProcessNodeView extends View {

    public static final int ORIENTATION_HORIZONTAL = 0;

    /**
     * The default of -1 falls into neither fade case, so a node that is never given a state draws
     * a solid line.
     */
    public int state = -1;

    public int nodeRadius = 8;
    public int orientation;
    public int nodeColor = Color.RED;

    public ProcessNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Returns the color with its alpha channel cleared
    public static int applyAlpha(int color) {
        // The alpha factor is 0, so after clamping to 0..255 the top byte is always 0 and only the
        // RGB bits survive; for example 0xFFFF0000 becomes 0x00FF0000.
        float alpha = (int) (0f * 255);
        alpha = Math.min((int) alpha, 255);
        alpha = Math.max((int) alpha, 0);
        return ((((int) alpha) << 24) + (color & 0x00ffffff));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        int[] color;
        Paint paint = new Paint();
        paint.setStrokeWidth(4);
        // The three stops are spread evenly from the start of the line to its end, so the
        // transparent stop sits on the left or top end for state 1 and on the right or bottom end
        // for state 0.
        if (state == 1) {
            color = new int[]{applyAlpha(nodeColor), nodeColor, nodeColor};
        } else if (state == 0) {
            color = new int[]{nodeColor, nodeColor, applyAlpha(nodeColor)};
        } else {
            color = new int[]{nodeColor, nodeColor, nodeColor};
        }
        float startX = 0;
        float startY = 0;
        float stopX = 0;
        float stopY = 0;
        if (orientation == ORIENTATION_HORIZONTAL) {
            stopX = width;
            startY = height / 2;
            stopY = startY;
            // The gradient spans exactly the drawn segment, so MIRROR tiling only affects points
            // beyond the line's ends.
            paint.setShader(new LinearGradient(startX, startY, stopX, stopY, color,
                    null, Shader.TileMode.MIRROR));
        } else {
            startX = width / 2;
            stopX = startX;
            stopY = height;
            paint.setShader(new LinearGradient(startX, startY, stopX, stopY, color,
                    null, Shader.TileMode.MIRROR));
        }

        canvas.drawLine(startX, startY, stopX, stopY, paint);

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(nodeColor);
        paint2.setStrokeWidth(4);
        // The circle is drawn after the line, so it sits on top of the line's midpoint.
        canvas.drawCircle(width / 2, height / 2, nodeRadius, paint2);

    }
}
