package remote;

/**
 * A report page as its host sees it: the title line, and the print, save and send actions.
 */
public interface ReportActionCallback {

    String getTitle();

    String getSubtitle();

    void onPrintClick();

    void onSaveReportClick();

    void sendReportUrl(String url);
}
