// Stand-in for SmartTable's (obfuscated) TableData: row objects plus the columns that show them.
package x7;

import java.util.List;

import q7.b_2;

public class a_2<T> {
    public final List<T> rows;
    public final List<b_2> columns;

    public a_2(List<T> rows, List<b_2> columns) {
        this.rows = rows;
        this.columns = columns;
    }
}
