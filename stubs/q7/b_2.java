// Stand-in for SmartTable's (obfuscated) Column: a named column and its cell values, top to bottom.
package q7;

import java.util.ArrayList;
import java.util.List;

import app.index.IndexBuffer;
import app.layout.LineMeasurer;
import app.layout.TextHeightMeasurer;

public class b_2<T> {
    public final String name;
    public List<T> e = new ArrayList<>();
    public int width;
    /** How the cells are measured and drawn: text split into lines. */
    private final LineMeasurer<T> drawFormat = new TextHeightMeasurer<>();

    public b_2(String name) {
        this.name = name;
    }

    /** The text of the cell at row index: its value's text, or "" for none. */
    public String getText(int index) {
        T value = e.get(index);
        return value == null ? "" : value.toString();
    }

    /** The rows the value at index spans. */
    public int getRowSpan(IndexBuffer info, int index) {
        return info.spans[index];
    }

    public LineMeasurer<T> getFormatter() {
        return drawFormat;
    }
}
