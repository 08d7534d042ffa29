// Stand-in for SmartTable's ITableTitle (com.bin.david.form.component.ITableTitle), the table title component.
// app.table.ByteMatrix's Rect holder (type 0, SmartTable's TableTitle: size 100 and its rect) implements it; no
// first-commit file calls a member of it, so it has none.
package com.bin.david.form.component;

public interface ITableTitle {
}
