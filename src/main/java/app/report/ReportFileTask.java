/*
 * Saves one report's JSON text, Base64-encoded, as a new file in a fixed cache directory under the
 * storage root, and is run as a Runnable on BackgroundTaskRunner. The file name joins "MStation_",
 * the serial number, a formatted date and the current milliseconds.
 */
package app.report;

import com.renvenix.x431pro.utils.StorageUtils;

import app.util2.CoreUtils;

import codec.Base64Utils;

import java.io.File;

import datetime.DateFormatter;

import files.FileUtils2;

public final class ReportFileTask implements Runnable {
    public static final String REPORT_CACHE_DIR = (StorageUtils.getRootPath() + File.separator + "acmediag" + File.separator + "m_report_cache");
    public String reportContent;
    public String reportFilePath = "";
    public String serialNo;

    public ReportFileTask(String reportContent, String serialNo) {
        this.reportContent = reportContent;
        this.serialNo = serialNo;
    }

    public final void saveAndUpload() {
        File file = new File(REPORT_CACHE_DIR);
        // The directory is created on first use, since writeFile targets a path inside it.
        if (!file.exists()) {
            file.mkdirs();
        }
        this.reportFilePath = REPORT_CACHE_DIR + File.separator + "MStation_" + this.serialNo + "_" + DateFormatter.format("YYYYMMDD") + "_" + System.currentTimeMillis() + ".txt";
        CoreUtils.logInfo("jsmith", "\u8bca\u65ad\u62a5\u544a\u7f13\u5b58\u5728:" + this.reportFilePath);
        FileUtils2.writeFile(Base64Utils.encode(this.reportContent), this.reportFilePath);
    }

    @Override
    public final void run() {
        // Any exception is printed and swallowed, so a failed write never reaches the runner
        // thread.
        try {
            saveAndUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
