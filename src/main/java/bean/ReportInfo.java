package bean;

import java.io.Serializable;

/**
 * What is kept beside a saved report file: the address the report was uploaded to, and the
 * report's own details (time, type, vehicle, serial number, tester, customer) for the report list.
 */
public class ReportInfo implements Serializable {
    private String reportUrl;
    private long time;
    private int type;
    private boolean uploadObfcm;
    private String make;
    private String model;
    private String sn;
    private String country;
    private String tester;
    private String customer;
    private String vin;
    private String rentebexId;
    private boolean signature;

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isUploadObfcm() {
        return uploadObfcm;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getSn() {
        return sn;
    }

    public String getCountry() {
        return country;
    }

    public String getTester() {
        return tester;
    }

    public String getCustomer() {
        return customer;
    }

    public String getVin() {
        return vin;
    }

    public String getRentebexId() {
        return rentebexId;
    }

    public boolean getSignature() {
        return signature;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
