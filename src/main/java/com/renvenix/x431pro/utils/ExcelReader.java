/*
 * Loads the first sheet of a spreadsheet bundled in the app's assets through the jxl library, and
 * exposes its cells and row count. open2 must succeed before the sheet holds data. Until then
 * getRowCount returns 0, while getCell reads the sheet directly. close releases the workbook if
 * one was loaded.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public final class ExcelReader {
    public Context context;
    /**
     * Set to true only by a successful open2, and checked by getRowCount.
     */
    public boolean loaded;
    public Sheet sheet;
    public Workbook workbook;


    public ExcelReader(Context context) {
        this.context = context;
        this.loaded = false;
    }

    public final void close() {
        if (this.workbook != null) {
            this.workbook.close();
        }
    }

    /**
     * Requires a successful open2 first, since sheet stays null until then. The two arguments pass
     * straight through to jxl as column, then row.
     */
    public final Cell getCell(int i, int i2) {
        return this.sheet.getCell(i, i2);
    }

    public final int getRowCount() {
        if (this.loaded) {
            return this.sheet.getRows();
        }
        return 0;
    }

    public final boolean open2() {
        if (TextUtils.isEmpty("system_type_classic.xls")) {
            return false;
        }
        try {
            // The asset stream is closed by try-with-resources right after jxl builds the
            // workbook, so the sheet lookup below happens with the stream already closed.
            try (InputStream in = this.context.getResources().getAssets().open("system_type_classic.xls")) {
                this.workbook = Workbook.getWorkbook(in);
            }
            this.sheet = this.workbook.getSheet(0);
            this.loaded = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
