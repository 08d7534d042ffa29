/*
 * Holds five strings and one flag. Each is stored and returned unchanged through plain accessors
 * with no validation.
 */
package chery.report;

import app.net.BaseModel;

public final class SoftWareConfigInfo extends BaseModel {
    private String code;
    private String ecu;
    /**
     * Exposed as isForceUpdate and setForceUpdate, so under bean conventions the property name is
     * forceUpdate. It defaults to false.
     */
    private boolean isForceUpdate;
    /**
     * The oraginal and softWave spellings appear in both field and accessor names, so callers must
     * use them exactly as written.
     */
    private String oraginalSoftWaveConfigCode;
    private String partNumber;
    private String softWaveConfigCode;

    public String getCode() {
        return this.code;
    }

    public String getEcu() {
        return this.ecu;
    }

    public String getOraginalSoftWaveConfigCode() {
        return this.oraginalSoftWaveConfigCode;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public String getSoftWaveConfigCode() {
        return this.softWaveConfigCode;
    }

    public boolean isForceUpdate() {
        return this.isForceUpdate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEcu(String ecu) {
        this.ecu = ecu;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.isForceUpdate = forceUpdate;
    }

    public void setOraginalSoftWaveConfigCode(String oraginalSoftWaveConfigCode) {
        this.oraginalSoftWaveConfigCode = oraginalSoftWaveConfigCode;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public void setSoftWaveConfigCode(String softWaveConfigCode) {
        this.softWaveConfigCode = softWaveConfigCode;
    }
}
