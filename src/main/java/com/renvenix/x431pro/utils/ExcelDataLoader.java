/*
 * Loads spreadsheet assets into EcuInfoUtils on a background thread. licensetype.xls is read
 * twice: once into a list of "code-name" strings and once into a map from code to name.
 * fueltype.xls is read into a map. Each load reads only the first sheet's first two columns and
 * catches its own failure. It then assigns whatever it collected, so a missing or broken file
 * leaves an empty or partly filled collection without stopping the other loads.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import app.util2.CoreUtils;

import java.util.ArrayList;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;

/**
 * 实现工作簿中的数据加载到内存中
 */
public final class ExcelDataLoader extends Thread {
    public final Context context;

    public ExcelDataLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // The thread was built without a target Runnable, so this call does nothing and the
        // loading below is all the work.
        super.run();
        Context licenseContext = this.context;
        CoreUtils.logDebug("yhx", "readLicenseTypeFromExcel enter.");
        ArrayList licenseTypes = new ArrayList<>();
        try {
            Sheet sheet = Workbook.getWorkbook(licenseContext.getAssets().open("licensetype.xls")).getSheet(0);
            int rows = sheet.getRows();
            CoreUtils.logDebug("yhx", "readLicenseTypeFromExcel enter,rows=" + rows + ",column=" + sheet.getColumns());
            for (int i = 0; i < rows; i++) {
                // A row with cells "A" and "Car" becomes "A-Car".
                licenseTypes.add(sheet.getCell(0, i).getContents() + "-" + sheet.getCell(1, i).getContents());
            }
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logThrowable(e);
        }
        // Assigned after the try, so even a failed read replaces the previous list.
        EcuInfoUtils.licenseTypeList = licenseTypes;

        Context fuelContext = this.context;
        CoreUtils.logDebug("yhx", "readFuelTypeFromExcel enter.");
        HashMap fuelTypes = new HashMap<>();
        try {
            Sheet sheet = Workbook.getWorkbook(fuelContext.getAssets().open("fueltype.xls")).getSheet(0);
            int rows = sheet.getRows();
            CoreUtils.logDebug("yhx", "readFuelTypeFromExcel enter,rows=" + rows + ",column=" + sheet.getColumns());
            for (int i = 0; i < rows; i++) {
                // Duplicate first-column values keep the last row's second column.
                fuelTypes.put(sheet.getCell(0, i).getContents(), sheet.getCell(1, i).getContents());
            }
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logThrowable(e);
        }
        EcuInfoUtils.fuelTypeMap = fuelTypes;

        Context licenseIdContext = this.context;
        CoreUtils.logDebug("yhx", "readLicenseTypeFromExcel enter.");
        HashMap licenseTypeIds = new HashMap<>();
        try {
            Sheet sheet = Workbook.getWorkbook(licenseIdContext.getAssets().open("licensetype.xls")).getSheet(0);
            int rows = sheet.getRows();
            CoreUtils.logDebug("yhx", "readLicenseTypeFromExcel enter,rows=" + rows + ",column=" + sheet.getColumns());
            for (int i = 0; i < rows; i++) {
                licenseTypeIds.put(sheet.getCell(0, i).getContents(), sheet.getCell(1, i).getContents());
            }
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logThrowable(e);
        }
        EcuInfoUtils.licenseTypeMap = licenseTypeIds;
    }
}
