// Stand-in for SmartTable's CellInfo (com.bin.david.form.data.CellInfo), the cell being drawn: its column, value and text.
package app.table.info;

import q7.b_2;

public class CellInfo<T> {
    public b_2<T> column;
    public T value;
    public String text;
}
