/*
 * Thread that rebuilds ThirdPartyDataUtil.systemTypeMap from spreadsheet rows read by ExcelReader.
 * It keeps only rows whose filter cell matches filterValue and maps one cell of each such row to
 * another. It logs the start and end through LaunchLogger and closes the reader when done.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

public final class ThirdPartyDataLoader extends Thread {
    public final Context context;
    public final String filterValue;

    @Override
    public final void run() {
        // The shared map is cleared before reading, so other code reading it during the run sees
        // it empty or partly filled.
        ThirdPartyDataUtil.systemTypeMap.clear();
        LaunchLogger.writeLogFile("HZSThirdPartyDataUtil", " read excle start");
        ExcelReader excelReader = new ExcelReader(this.context);
        // If the sheet cannot be opened, the map stays empty, and close is still called.
        if (excelReader.open2()) {
            // Column 1 holds the filter key, column 2 the map key and column 6 the map value
            for (int j = 0; j < excelReader.getRowCount(); j++) {
                // Rows missing any of the three cells are skipped.
                if (!(excelReader.getCell(2, j) == null || excelReader.getCell(6, j) == null || excelReader.getCell(1, j) == null)) {
                    String contents = excelReader.getCell(1, j).getContents();
                    // Spaces are removed before a case-insensitive comparison, so a cell "A b"
                    // matches the filter "ab".
                    if (!TextUtils.isEmpty(contents) && contents.replaceAll(" ", "").equalsIgnoreCase(this.filterValue)) {
                        String contents2 = excelReader.getCell(2, j).getContents();
                        String contents3 = excelReader.getCell(6, j).getContents();
                        if (!TextUtils.isEmpty(contents2)) {
                            String replaceAll = contents2.replaceAll(" ", "");
                            // Keys have their spaces removed, so a later row with the same key
                            // overwrites the earlier one. Values are stored as read, empty ones
                            // included.
                            ThirdPartyDataUtil.systemTypeMap.put(replaceAll, contents3);
                        }
                    }
                }
            }
        }
        LaunchLogger.writeLogFile("HZSThirdPartyDataUtil", " read excle end");
        excelReader.close();
    }

    public ThirdPartyDataLoader(Context context2, String str) {
        this.context = context2;
        this.filterValue = str;
    }
}
