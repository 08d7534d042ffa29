// Stand-in for SmartTable's ICellBackgroundFormat (com.bin.david.form.data.format.bg.ICellBackgroundFormat), a cell background.
// A table config may hold one (com.bin.david.form.core.TableConfig.background); the renderers fill the cell themselves, so no member is called.
package com.bin.david.form.data.format.bg;

public interface ICellBackgroundFormat {
}
