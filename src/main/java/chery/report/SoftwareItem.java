/*
 * Holds names and versions as strings, an index, a state code, a percent value, a checked flag and
 * a list of RenteBexInfo packages. Every accessor stores or returns its field unchanged with no
 * checks. The object carries whatever its users last set.
 */
package chery.report;

import app.net.BaseModel;

import java.util.List;

public final class SoftwareItem extends BaseModel {

    /**
     * The cur-prefixed versions are separate fields from softwareVersion and hardwareVersion, and
     * setting one never changes the other.
     */
    private String curHardwareVersion;
    private String curSoftwareVersion;
    private int index;
    private String name;
    private String pn;
    /**
     * The list reference is kept as given, so changes made through it by any holder are seen by
     * all. It is null until set.
     */
    private List<RenteBexInfo> softPackages;
    private String softwareVersion;
    /**
     * state, index and updatePercent are ints that start at 0. updatePercent is not clamped, so
     * values outside 0 to 100 are stored as they are.
     */
    private int state;
    private int updatePercent;
    private String supplierCode;
    private String hardwareVersion;
    private String flashPath;

    /**
     * downLoadPath and flashPath are independent strings, and nothing here derives one from the
     * other.
     */
    private String downLoadPath;
    /**
     * Defaults to false. It is read through isChecked and written through setChecked.
     */
    private boolean isChecked;

    public String getCurHardwareVersion() {
        return curHardwareVersion;
    }

    public String getCurSoftwareVersion() {
        return curSoftwareVersion;
    }

    public String getDownLoadPath() {
        return downLoadPath;
    }

    public String getFlashPath() {
        return flashPath;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public String getPn() {
        return this.pn;
    }

    public List<RenteBexInfo> getSoftPackages() {
        return this.softPackages;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public int getState() {
        return this.state;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public int getUpdatePercent() {
        return this.updatePercent;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCurHardwareVersion(String curHardwareVersion) {
        this.curHardwareVersion = curHardwareVersion;
    }

    public void setCurSoftwareVersion(String curSoftwareVersion) {
        this.curSoftwareVersion = curSoftwareVersion;
    }

    public void setDownLoadPath(String downLoadPath) {
        this.downLoadPath = downLoadPath;
    }


    public void setFlashPath(String flashPath) {
        this.flashPath = flashPath;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public void setSoftPackages(List<RenteBexInfo> softPackages) {
        this.softPackages = softPackages;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setUpdatePercent(int updatePercent) {
        this.updatePercent = updatePercent;
    }

}
