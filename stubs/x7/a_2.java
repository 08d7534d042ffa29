// Stand-in for SmartTable's (obfuscated) TableData: the app's renamed copy of it, app.batch.Batch (row objects in items,
// the columns that show them in dependencies, and the table info), under the name the app calls.
package x7;

import java.util.List;

import app.batch.Batch;
import q7.b_2;

public class a_2<T> extends Batch<T> {
    public a_2(List<T> rows, List<b_2> columns) {
        super(rows, columns);
    }
}
