/*
 * A thread that opens a CSV file in append mode and writes one header row from
 * CatlBmsReportUtils.csvHeaders. It hands the open stream and writer back by assigning that
 * object's fields. It marks the object busy only after the header has been flushed.
 */
package com.renvenix.x431pro.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * 创建 CSV 文件并写入表头
 */
public final class CatlBmsCsvWriter extends Thread {
    public final File file;

    /**
     * catl-bms-report
     */
    public final CatlBmsReportUtils catlBmsReportUtils;

    public CatlBmsCsvWriter(CatlBmsReportUtils reportUtils, File file) {
        this.catlBmsReportUtils = reportUtils;
        this.file = file;
    }

    @Override
    public final void run() {
        super.run();
        try {
            boolean written = true;
            // An existing file counts as success, so a run on it appends another header row at its
            // end rather than truncating it.
            if (file.exists() || file.createNewFile()) {
                written = true;
            } else {
                LaunchLogger.logWarning("DEV_CatlBmsReportUtils", "csv create failed");
                written = false;
            }
            if (written) {
                catlBmsReportUtils.outputStream = new FileOutputStream(file, true);
                catlBmsReportUtils.csvWriter = new BufferedWriter(new OutputStreamWriter(catlBmsReportUtils.outputStream, StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                // The first 12 headers are joined with commas and a newline follows the last one,
                // so csvHeaders must hold at least 12 entries.
                for (int i = 0; i < 12; i++) {
                    if (i == 11) {
                        sb.append(CatlBmsReportUtils.csvHeaders[i]).append("\n");
                    } else {
                        sb.append(CatlBmsReportUtils.csvHeaders[i]).append(",");
                    }
                }
                catlBmsReportUtils.csvWriter.write(sb.toString());
                catlBmsReportUtils.csvWriter.flush();
                catlBmsReportUtils.busy = true;
            }
        } catch (IOException e) {
            // IO errors are logged, not rethrown, so this run does not set busy.
            LaunchLogger.logWarning("DEV_CatlBmsReportUtils", "csv create failed=" + e.getMessage());
        }
    }
}
