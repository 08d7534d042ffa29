// Stand-in for SmartTable's Column: a named column and its cell values, top to bottom.
package com.bin.david.form.data.column;

import java.util.ArrayList;
import java.util.List;

import com.bin.david.form.data.TableInfo;
import com.bin.david.form.data.format.draw.IDrawFormat;
import app.layout.TextHeightMeasurer;

public class Column<T> {
    public final String columnName;
    public List<T> datas = new ArrayList<>();
    public int width;
    /** How the cells are measured and drawn: text split into lines. */
    private final IDrawFormat<T> drawFormat = new TextHeightMeasurer<>();

    public Column(String columnName) {
        this.columnName = columnName;
    }

    /** The text of the cell at row index: its value's text, or "" for none. */
    public String getText(int index) {
        T value = datas.get(index);
        return value == null ? "" : value.toString();
    }

    /** The rows the value at index spans. */
    public int getRowSpan(TableInfo info, int index) {
        return info.spans[index];
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }
}
