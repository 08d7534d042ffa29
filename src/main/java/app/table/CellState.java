/*
 * Selection state of a single table cell. A value of -1 in column and row means no cell has been
 * chosen yet. bounds keeps the rectangle where the cell was last drawn, and listener is told when
 * the cell is selected.
 */
package app.table;

import android.graphics.Rect;

import com.bin.david.form.data.format.selected.ISelectFormat;
import com.bin.david.form.matrix.MatrixHelper;

public final class CellState implements MatrixHelper.State {
    public int column;
    public int row;
    public boolean selected;
    public Rect bounds;
    public ISelectFormat listener;

    public CellState() {
        int i = -1;
        this.column = i;
        this.row = i;
        this.bounds = new Rect();
    }
}
