/*
 * Serializable record of a registered diagnostic device for a dealer: serial code, purchase and
 * registration dates, dealer code, app and lower-computer versions, and a list of DealerDetail
 * entries. Each instance field is a String or List with a matching getter and setter and no
 * validation.
 */
package chery.report;

import java.io.Serializable;
import java.util.List;

public final class DealerDeviceInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable; changing it makes
     * those stored objects fail to deserialize.
     */
    private static final long serialVersionUID = 3809190294130384761L;

    private String SerialCode;

    /**
     * Both dates are kept as raw strings; nothing here checks or parses their format.
     */
    private String HardWarePurDate;

    private String RegistrationDate;

    private String DealerCode;

    private String AppSoftWareVer;

    private String LowerComputerVer;

    /**
     * The list is stored and returned as the same reference the setter received, so changes made
     * through getDetail are seen by every holder of that list.
     */
    private List<DealerDetail> Detail;

    public String getAppSoftWareVer() {
        return AppSoftWareVer;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public List<DealerDetail> getDetail() {
        return Detail;
    }

    public String getHardWarePurDate() {
        return HardWarePurDate;
    }

    public String getLowerComputerVer() {
        return LowerComputerVer;
    }

    public String getRegistrationDate() {
        return RegistrationDate;
    }

    public String getSerialCode() {
        return SerialCode;
    }

    public void setAppSoftWareVer(final String appSoftWareVer) {
        AppSoftWareVer = appSoftWareVer;
    }

    public void setDealerCode(final String dealerCode) {
        DealerCode = dealerCode;
    }

    public void setDetail(final List<DealerDetail> detail) {
        Detail = detail;
    }

    public void setHardWarePurDate(final String hardWarePurDate) {
        HardWarePurDate = hardWarePurDate;
    }

    public void setLowerComputerVer(final String lowerComputerVer) {
        LowerComputerVer = lowerComputerVer;
    }

    public void setRegistrationDate(final String registrationDate) {
        RegistrationDate = registrationDate;
    }

    public void setSerialCode(final String serialCode) {
        SerialCode = serialCode;
    }

}
