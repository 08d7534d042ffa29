// Stand-in for SmartTable's IDrawFormat (com.bin.david.form.data.format.draw.IDrawFormat), how a column's cells are measured.
// app.layout.TextHeightMeasurer (SmartTable's TextDrawFormat) implements it: the height a cell takes.
package app.layout;

import q7.b_2;
import style.LabelStyle;

public interface LineMeasurer<T> {
    int measure(b_2<T> source, int index, LabelStyle style);
}
