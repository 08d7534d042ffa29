package model;

/** One row of the software status list: a business (or the configuration) and its dates in milliseconds. */
public class BusinessItem {
    private String mainBusiness;
    private long expirationDate;
    private long activationDate;
    private int remainingTimes;
    private String serialNo;
    private boolean configBusiness;

    public String getShowName() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public long getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(long activationDate) {
        this.activationDate = activationDate;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setConfigBusiness(boolean configBusiness) {
        this.configBusiness = configBusiness;
    }
}
