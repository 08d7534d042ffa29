package report;

import android.text.TextUtils;

import bean.ReportInfo;
import files.FileUtils2;
import json.JsonParser;

/**
 * Keeps a report's ReportInfo as JSON in a file next to the report ("<report path>.info").
 */
public final class ReportStore {

    private ReportStore() {
    }

    private static String infoPath(String reportPath) {
        return reportPath + ".info";
    }

    /** The stored info, or null when there is none or it can't be read. */
    public static ReportInfo readReportInfo(String reportPath) {
        String json = FileUtils2.readText(infoPath(reportPath));
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonParser.getInstance().fromJson(json, ReportInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean saveReportInfo(String reportPath, ReportInfo reportInfo) {
        return FileUtils2.writeFile(JsonParser.getInstance().toJson(reportInfo), infoPath(reportPath));
    }
}
