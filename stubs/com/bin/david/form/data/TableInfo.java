// Stand-in for SmartTable's TableInfo (com.bin.david.form.data.TableInfo), the sizes of a table's rows and parts.
// app.batch.Batch (SmartTable's TableData) holds it: the row count and the height of each row, the heights of the
// header, title rows and footer, the rows each value spans and the merged cells.
package com.bin.david.form.data;

public class TableInfo {
    public int size;
    public int[] values;
    public int headerHeight;
    public int titleRowCount;
    public int titleHeight;
    public int footerHeight;
    public int[] spans;
    public Cell[][] ranges;

    public int getTitleHeight() {
        return titleHeight;
    }

    public int getFooterHeight() {
        return footerHeight;
    }
}
