// Stand-in for SmartTable's (obfuscated) TableData: the app's renamed copy of it, app.batch.Batch (row objects in items,
// the columns that show them in dependencies, and the table info), under the name the app calls.
package x7;

import java.util.List;

import app.batch.Batch;
import com.bin.david.form.data.column.Column;

public class a_2<T> extends Batch<T> {
    public a_2(List<T> rows, List<Column> columns) {
        super(rows, columns);
    }
}
