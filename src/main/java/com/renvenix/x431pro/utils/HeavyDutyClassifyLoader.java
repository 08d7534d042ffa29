/*
 * Runs as a background thread that fills the shared RenteBexClassifier.packageClasses map from the
 * first sheet of a spreadsheet bundled in the app assets. Each row maps its first-column text,
 * trimmed, to its second-column text. The map is cleared before loading, so if the asset cannot be
 * opened or parsed the map is left empty.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.InputStream;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public final class HeavyDutyClassifyLoader extends Thread {

    public final Context context;

    public HeavyDutyClassifyLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Clearing happens on this worker thread, so other threads reading the static map can see
        // it empty or partly filled until run finishes.
        RenteBexClassifier.packageClasses.clear();

        String excelPath = "heavyduty_classfy.xls";
        Sheet sheet = null;
        Workbook workbook = null;
        boolean isFileExists = false;
        if (!TextUtils.isEmpty(excelPath)) {
            try {
                AssetManager management = context.getResources().getAssets();
                try (InputStream is = management.open(excelPath)) {
                    // The workbook is parsed before the try-with-resources closes the asset
                    // stream, so only the Workbook object is used afterwards.
                    workbook = Workbook.getWorkbook(is);
                }
                sheet = workbook.getSheet(0);
                isFileExists = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int row = 0;
        // Reached only when opening and parsing both succeeded, so sheet is non-null here.
        if (isFileExists) {
            row = sheet.getRows();
            for (int i = 0; i < row; i++) {
                Cell c1 = sheet.getCell(0, i);
                Cell c2 = sheet.getCell(1, i);
                // Keys are trimmed but values are not, and a repeated key keeps the value from its
                // last row.
                RenteBexClassifier.packageClasses.put(c1.getContents().trim(), c2.getContents());
            }
        }
        if (workbook != null) {
            workbook.close();
        }
    }

}
