// Stand-in for SmartTable's Cell (com.bin.david.form.data.Cell) as the table info's merge matrix holds it: how many
// columns and rows a merged cell spans (-1 for a cell another merge covers).
package com.bin.david.form.data;

public class Cell {
    public int columnSpan;
    public int rowSpan;
}
