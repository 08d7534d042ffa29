package report3;

import java.io.Serializable;

/** Stand-in for a report to upload to the dealer report service. */
public class ReportInfo implements Serializable {
    public String reportTime;
    public String vin;
    public String reportFilePath;
    public String serialCode;
    public String dealerCode;

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setReportFilePath(String reportFilePath) {
        this.reportFilePath = reportFilePath;
    }

    public void setSerialCode(String serialCode) {
        this.serialCode = serialCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }
}
