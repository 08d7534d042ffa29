// Stand-in for SmartTable's CellInfo (com.bin.david.form.data.CellInfo), the cell being drawn: its column, value and text.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {
    public Column<T> column;
    public T value;
    public String text;
}
