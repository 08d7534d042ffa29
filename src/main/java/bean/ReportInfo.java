package bean;

import java.io.Serializable;

/**
 * What is kept beside a saved report file: the address the report was uploaded to.
 */
public class ReportInfo implements Serializable {
    private String reportUrl;

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
