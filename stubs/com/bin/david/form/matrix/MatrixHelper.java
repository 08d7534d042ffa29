// Stand-in for SmartTable's MatrixHelper (com.bin.david.form.matrix.MatrixHelper), as far as app.table.CellState names it.
// Only its table-change listener type is named (SmartTable's SelectionOperation implements it); no member is called.
package com.bin.david.form.matrix;

public final class MatrixHelper {
    private MatrixHelper() {
    }

    public interface State {
    }
}
