/*
 * Measures a table cell's height as its number of text lines times the height of one line, keeping
 * a cache of each text's split lines.
 */
package app.layout;

import android.graphics.Paint;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.utils.DrawUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class TextHeightMeasurer<T> implements IDrawFormat<T> {
    /**
     * Values are soft references, so the line arrays can be reclaimed under memory pressure while
     * the keys stay held. splitLines splits the text again when a reference has been cleared.
     */
    public HashMap<String, SoftReference<String[]>> cache = new HashMap<>();

    public final String[] splitLines(String text) {
        String[] lines;
        if (this.cache.get(text) != null) {
            lines = this.cache.get(text).get();
        } else {
            lines = null;
        }

        if (lines == null) {
            // The text must be non-null. split drops trailing empty strings, so "a\n" counts as
            // one line and "a\nb" counts as two.
            lines = text.split("\n");
            this.cache.put(text, new SoftReference<>(lines));
        }

        return lines;
    }

    public int measure(Column<T> source, int index, TableConfig style) {
        Paint paint = style.paint;
        // The default text style is applied to the config's paint before measuring, so every
        // column is measured with that style.
        TableConfig.DEFAULT_TEXT_STYLE.fillPaint(paint);
        return this.splitLines(source.getText(index)).length * DrawUtils.getTextHeight(paint);
    }
}
