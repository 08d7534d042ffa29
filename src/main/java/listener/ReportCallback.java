package listener;

/**
 * Told whether the report PDF was saved, with its path.
 */
public interface ReportCallback {

    void onSaved(String pdfPath);

    void onFailed();
}
