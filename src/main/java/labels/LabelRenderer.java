package labels;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.utils.DrawUtils;

import com.bin.david.form.core.TableConfig;

/**
 * Label text comes from format(), which subclasses provide; this class only sizes, aligns and
 * places it.
 */
public abstract class LabelRenderer implements LabelFormatter {

    /**
     * Draws the label for the given index, centered in the given bounds.
     *
     * @param canvas    The canvas to draw the label onto
     * @param index     The zero-based index of the label; it is formatted as index + 1
     * @param bounds    The bounding box to center the label in
     * @param ampStyle  The style holding the paint and the scale for this label.
     */
    public final void drawLabel(Canvas canvas, int index, Rect bounds, TableConfig ampStyle) {
        // The text is only ever shrunk, never enlarged, by the scale
        Paint labelPaint = ampStyle.paint;

        float defaultSize = labelPaint.getTextSize();
        // Example: a paint size of 20 with scale 0.5 draws at 10, while scale 2 is capped to 1 and
        // stays at 20.
        float realSize = defaultSize * Math.min(ampStyle.zoom, 1.0f);
        labelPaint.setTextSize(realSize);

        labelPaint.setTextAlign(Paint.Align.CENTER); // Center X at bounds
        // Index 0 is shown as label 1.
        String label = format(index + 1);

        // Center alignment makes x the horizontal midpoint, and the baseline is derived from the
        // vertical center.
        canvas.drawText(label, bounds.centerX(), DrawUtils.getTextCenterY(bounds.centerY(), labelPaint), labelPaint);
        labelPaint.setTextSize(defaultSize);
    }
}
