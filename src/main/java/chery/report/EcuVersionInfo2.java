/*
 * Describes one ECU's version state for a vehicle. It holds current software and calibration part
 * numbers and versions alongside target ones, plus the ECU name, VIN, hardware, part number and
 * task code. The class does no comparison between current and target values; it only stores and
 * returns the strings.
 */
package chery.report;

import app.net.BaseModel;

public final class EcuVersionInfo2 extends BaseModel{

    private String ecuName;
    private String vin;
    private String hardWare;
    private String partNumber;
    private String taskCode;
    /**
     * Current software part number and version; their target counterparts are targetSwPn and
     * targetSwVer.
     */
    private String swPn;
    private String swVer;
    /**
     * Current calibration part number and version, matched by targetCalPn and targetCalVer.
     */
    private String calPn;
    private String calVer;
    /**
     * All thirteen fields are independent strings that stay null until their setters run, so a
     * reader comparing current with target values must handle a target that was never set.
     */
    private String targetSwPn;
    private String targetSwVer;
    private String targetCalPn;
    private String targetCalVer;

    public String getCalPn() {
        return calPn;
    }

    public String getCalVer() {
        return calVer;
    }

    public String getEcuName() {
        return ecuName;
    }

    public String getHardWare() {
        return hardWare;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getSwPn() {
        return swPn;
    }

    public String getSwVer() {
        return swVer;
    }

    public String getTargetCalPn() {
        return targetCalPn;
    }

    public String getTargetCalVer() {
        return targetCalVer;
    }

    public String getTargetSwPn() {
        return targetSwPn;
    }

    public String getTargetSwVer() {
        return targetSwVer;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getVin() {
        return vin;
    }

    public void setCalPn(final String calPn) {
        this.calPn = calPn;
    }

    public void setCalVer(final String calVer) {
        this.calVer = calVer;
    }

    public void setEcuName(final String ecuName) {
        this.ecuName = ecuName;
    }

    public void setHardWare(final String hardWare) {
        this.hardWare = hardWare;
    }

    public void setPartNumber(final String partNumber) {
        this.partNumber = partNumber;
    }

    public void setSwPn(final String swPn) {
        this.swPn = swPn;
    }

    public void setSwVer(final String swVer) {
        this.swVer = swVer;
    }

    public void setTargetCalPn(final String targetCalPn) {
        this.targetCalPn = targetCalPn;
    }

    public void setTargetCalVer(final String targetCalVer) {
        this.targetCalVer = targetCalVer;
    }

    public void setTargetSwPn(final String targetSwPn) {
        this.targetSwPn = targetSwPn;
    }

    public void setTargetSwVer(final String targetSwVer) {
        this.targetSwVer = targetSwVer;
    }

    public void setTaskCode(final String taskCode) {
        this.taskCode = taskCode;
    }

    public void setVin(final String vin) {
        this.vin = vin;
    }
}
