// Stand-in for SmartTable's ColumnInfo (com.bin.david.form.data.column.ColumnInfo), where a column's title cell sits.
// Its left, top, width and height, the column it titles, and the title cell it is grouped under.
package com.bin.david.form.data.column;

import com.bin.david.form.data.column.Column;

public class ColumnInfo {
    public int left;
    public int top;
    public int width;
    public int height;
    public Column column;
    public ColumnInfo parent;

    /** The topmost title cell this one is grouped under (itself when it has none). */
    public ColumnInfo getRoot() {
        ColumnInfo root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root;
    }
}
