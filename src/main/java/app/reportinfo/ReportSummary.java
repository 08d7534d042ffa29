package app.reportinfo;

import java.io.Serializable;

public class ReportSummary implements Serializable {
    private String report_customer = "";
    private String service_fee = "";
    private String report_tester = "";
    private String report_repair_type = "";
    private String report_remark = "";

    public void setReport_customer(String value) {
        this.report_customer = value;
    }

    public void setService_fee(String value) {
        this.service_fee = value;
    }

    public void setReport_tester(String value) {
        this.report_tester = value;
    }

    public void setReport_repair_type(String value) {
        this.report_repair_type = value;
    }

    public void setReport_remark(String value) {
        this.report_remark = value;
    }
}
