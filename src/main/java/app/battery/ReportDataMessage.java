package app.battery;

/**
 * Carries the report content as a single unparsed string.
 */
public final class ReportDataMessage extends DeviceChoiceDialog {
    private String reportData;

    public String getReportData() {
        return this.reportData;
    }

    public void setReportData(String str) {
        this.reportData = str;
    }
}
