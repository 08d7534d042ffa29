/*
 * Applies a fill or stroke drawing style to a text paint at each draw. If style equals j_2.a, the
 * paint is set to FILL. If it is an f1.k_2, the paint is set to STROKE and takes its width from a,
 * its miter from b, its join code from d and its cap code from c. Any other style, or a null
 * paint, leaves the paint unchanged.
 */
package app.text.span;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import kotlin.jvm.internal.Intrinsics;

import app.draw.g_2;
import app.draw.j_2;

public final class StrokeSpan extends CharacterStyle implements UpdateAppearance {
    public final g_2 style;

    public StrokeSpan(g_2 style) {
        this.style = style;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        if (textPaint != null) {
            if (Intrinsics.areEqual(this.style, j_2.a)) {
                // Only the paint's style is set here; stroke width, join and cap stay as earlier
                // styling left them.
                textPaint.setStyle(Paint.Style.FILL);
            }
            else if (this.style instanceof f1.k_2) {
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(((f1.k_2) this.style).a);
                textPaint.setStrokeMiter(((f1.k_2) this.style).b);

                // Codes 0, 1 and 2 select MITER, ROUND and BEVEL; any other code, for example 5,
                // falls back to MITER.
                int joinValue = ((f1.k_2) this.style).d;
                Paint.Join joinStyle;
                if (joinValue == 0) {
                    joinStyle = Paint.Join.MITER;
                } else if (joinValue == 1) {
                    joinStyle = Paint.Join.ROUND;
                } else if (joinValue == 2) {
                    joinStyle = Paint.Join.BEVEL;
                } else {
                    joinStyle = Paint.Join.MITER;
                }
                textPaint.setStrokeJoin(joinStyle);

                // Codes 0, 1 and 2 select BUTT, ROUND and SQUARE; any other code falls back to
                // BUTT.
                int capValue = ((f1.k_2) this.style).c;
                Paint.Cap capStyle;
                if (capValue == 0) {
                    capStyle = Paint.Cap.BUTT;
                } else if (capValue == 1) {
                    capStyle = Paint.Cap.ROUND;
                } else if (capValue == 2) {
                    capStyle = Paint.Cap.SQUARE;
                } else {
                    capStyle = Paint.Cap.BUTT;
                }
                textPaint.setStrokeCap(capStyle);

                // The stroke's path effect is read but not applied to the text paint
                rf0.a_2 pathEffect = ((f1.k_2) this.style).e;
                // Passing null clears any path effect already on the paint, so stroked text is
                // always drawn without one.
                textPaint.setPathEffect(null);
            }
        }
    }
}
