package app.meltetia;

/**
 * Stand-in for the missing outcome of one report upload: whether it succeeded, the report URL the
 * server gave back, and the report type and record id of a cloud report.
 */
public class UploadResult {
    private boolean success;
    private String url;
    private String report_type;
    private String report_id;

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReport_type() {
        return this.report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getReport_id() {
        return this.report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }
}
