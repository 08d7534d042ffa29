// Stand-in for SmartTable's TableData: the app's renamed copy of it, app.batch.Batch (row objects in items,
// the columns that show them in dependencies, and the table info), under the name the app calls.
package com.bin.david.form.data.table;

import java.util.List;

import app.batch.Batch;
import com.bin.david.form.data.column.Column;

public class TableData<T> extends Batch<T> {
    public TableData(List<T> rows, List<Column> columns) {
        super(rows, columns);
    }
}
