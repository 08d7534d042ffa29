// Stand-in for SmartTable's ISelectFormat (com.bin.david.form.data.format.selected.ISelectFormat), told of a selected cell.
// app.table.CellState (SmartTable's SelectionOperation) holds it.
package com.bin.david.form.data.format.selected;

public interface ISelectFormat {
    void onSelected();
}
