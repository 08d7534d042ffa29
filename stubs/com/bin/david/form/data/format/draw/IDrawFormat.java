// Stand-in for SmartTable's IDrawFormat (com.bin.david.form.data.format.draw.IDrawFormat), how a column's cells are measured.
// app.layout.TextHeightMeasurer (SmartTable's TextDrawFormat) implements it; no file measures a cell through it, so it has no members.
package com.bin.david.form.data.format.draw;

public interface IDrawFormat<T> {
}
