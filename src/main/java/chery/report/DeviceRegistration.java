/*
 * Serializable registration record for a device: serial number, hardware purchase date,
 * registration date, a code and a list of SoftInfo entries, each exposed through a getter and
 * setter.
 */
package chery.report;

import java.io.Serializable;
import java.util.List;

public final class DeviceRegistration implements Serializable {

    /**
     * A pinned serialVersionUID; altering it makes objects serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 4317584561972286789L;

    private String serialNo;

    private String hardWarePurDate;

    private String registrationDate;

    private String code;

    /**
     * Held as the same reference passed to setInfos, and null until that setter runs, so readers
     * must handle a null list.
     */
    private List<SoftInfo> infos;

    public String getCode() {
        return code;
    }

    public String getHardWarePurDate() {
        return hardWarePurDate;
    }

    public List<SoftInfo> getInfos() {
        return infos;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setHardWarePurDate(final String hardWarePurDate) {
        this.hardWarePurDate = hardWarePurDate;
    }

    public void setInfos(final List<SoftInfo> infos) {
        this.infos = infos;
    }

    public void setRegistrationDate(final String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setSerialNo(final String serialNo) {
        this.serialNo = serialNo;
    }

}
