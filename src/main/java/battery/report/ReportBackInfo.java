/*
 * Holds the server's reply to a report upload: the diagnose record id and the address of the
 * report.
 */
package battery.report;

import app.net.BaseModel;

/**
 * des: 服务器返回的 上传报告信息
 */

public final class ReportBackInfo extends BaseModel {
    private static final long serialVersionUID = 2195588262752674216L;

    private String diagnose_record_id;
    private String report_url;

    @Override
    public String toString() {
        return "ReportBackInfo{" +
                "diagnose_record_id='" + diagnose_record_id + '\'' +
                ", report_url='" + report_url + '\'' +
                '}';
    }

    public String getDiagnose_record_id() {
        return diagnose_record_id;
    }

    /**
     * Exposes report_url under the name getUrl, while its setter keeps the field's name as
     * setReport_url.
     */
    public String getUrl() {
        return report_url;
    }

    public void setDiagnose_record_id(String diagnose_record_id) {
        this.diagnose_record_id = diagnose_record_id;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }
}
