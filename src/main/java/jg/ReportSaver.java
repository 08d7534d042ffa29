package jg;

/** Keeps the address the server gave an uploaded report (UploadResultCallback hands it over). */
public interface ReportSaver {
    void saveReportUrl(String reportUrl);
}
