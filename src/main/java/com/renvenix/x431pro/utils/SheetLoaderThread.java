/*
 * Background thread that reloads the shared package-class map from a bundled Excel workbook
 * through the jxl library. The map is cleared before loading, so an empty asset name or a read
 * error leaves it empty.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import app.util2.CoreUtils;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Fills RenteBexClassifier.packageClasses from sheet 7 of a fixed asset workbook. Column 2,
 * trimmed, is the key and column 8, untrimmed, is the value.
 */
public class SheetLoaderThread extends Thread {
    public final Context context;
    public final String assetName;
    public final int sheetIndex;

    public SheetLoaderThread(Context context) {
        this.context = context;
        assetName = "heavyduty_classfy20240809.xls";
        sheetIndex = 7;
    }

    @Override
    public void run() {
        // Because the map is cleared first, other code can see it empty or partly filled while run
        // is in progress.
        RenteBexClassifier.packageClasses.clear();
        Context context = this.context;
        String fileName = assetName;
        int sheetIndex = this.sheetIndex;
        Workbook workbook;
        Sheet sheet;
        boolean have;
        InputStream in = null;
        // With an empty name nothing is opened; have records whether sheet can be used by the loop
        // below.
        if (!TextUtils.isEmpty(fileName)) {
            workbook = null;
            try {
                in = context.getResources().getAssets().open(fileName);
                workbook = Workbook.getWorkbook(in);
                sheet = workbook.getSheet(sheetIndex);
                have = true;
            } catch (Exception e) {
                e.printStackTrace();
                have = false;
                sheet = null;
            }
        } else {
            have = false;
            workbook = null;
            sheet = null;
        }

        try {
            if (have) {
                CoreUtils.logDebugDefault("fileName.getRows:" + (have ? sheet.getRows() : 0));
                // Every row from 0 is read. When two rows share a trimmed key, the later row's
                // value replaces the earlier one.
                for (int i = 0; i < (have ? sheet.getRows() : 0); i++) {
                    String carSeries = sheet.getCell(2, i).getContents().trim();
                    String carType = sheet.getCell(8, i).getContents();
                    RenteBexClassifier.packageClasses.put(carSeries, carType);
                }
            }
            CoreUtils.logDebugDefault("fileName.size:" + RenteBexClassifier.packageClasses.size());
        } finally {
            // The workbook is closed before the stream it was read from.
            if (workbook != null) {
                workbook.close();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
