package chery.report;

/**
 * Keeps the last software report the server sent for the connector, for the report screens.
 */
public final class SoftReportHolder {

    private static volatile String report;

    private SoftReportHolder() {
    }

    public static void save(String softReport) {
        report = softReport;
    }
}
