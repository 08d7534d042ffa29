/*
 * Carries the state of one ECU upgrade task as a mutable record: where its flash files are, its
 * current and target application and calibration versions, the fault codes before and after, its
 * progress, and flags for selection and forced update. It also holds a SoftDownloadBean and a list
 * of earlier SoftwareVersion entries by reference. No method derives or validates anything. Each
 * getter returns what its setter last stored, or the Java default (0, false, null) before that.
 */
package chery.report;

import java.util.List;

import app.net.BaseModel;

public final class EcuUpgradeTask extends BaseModel {

    private String flashPath;
    /**
     * Plain int with no link in this class to the SoftDownloadBean state constants; it is 0 until
     * setState runs.
     */
    private int state;
    private int upgradeType;
    private List<SoftwareVersion> historySoftVersions;
    /**
     * Held by reference, so changes made through the bean returned by the getter are seen by this
     * task too.
     */
    private SoftDownloadBean cherySoftDownloadBean;
    /**
     * The accessors are isForceUpdate and setForceUpdate, so accessor-based mappers see a property
     * named forceUpdate while field-based ones see isForceUpdate.
     */
    private boolean isForceUpdate;
    private boolean isChecked;
    private String remarks;
    private String remarksDownloadFailed;
    /**
     * An int here, whereas SoftDownloadBean and UpgradeRecord keep their index as a String, so
     * copying between them needs a conversion.
     */
    private int index;
    private String taskCode;
    /**
     * The zip path and zip name are stored apart from flashPath; nothing here builds one from
     * another.
     */
    private String flashFileZipPath;
    private String flashFileZipName;
    private String ecu;
    private String partNumber;
    private String currentAppVer;
    private String updateAppVer;
    private String currentCalVer;
    private String updateCalVer;
    /**
     * The fault codes before and after are kept as one string each, with no parsing here.
     */
    private String beforeDtcs;
    private String afterDtcs;

    /**
     * 刷写进度百分比
     */
    private int updatePercent;

    public String getCurrentAppVer () {
        return currentAppVer;
    }

    public void setCurrentAppVer ( String currentAppVer ) {
        this.currentAppVer = currentAppVer;
    }

    public String getUpdateAppVer () {
        return updateAppVer;
    }

    public void setUpdateAppVer ( String updateAppVer ) {
        this.updateAppVer = updateAppVer;
    }

    public String getCurrentCalVer () {
        return currentCalVer;
    }

    public void setCurrentCalVer ( String currentCalVer ) {
        this.currentCalVer = currentCalVer;
    }

    public String getUpdateCalVer () {
        return updateCalVer;
    }

    public void setUpdateCalVer ( String updateCalVer ) {
        this.updateCalVer = updateCalVer;
    }

    public String getBeforeDtcs () {
        return beforeDtcs;
    }

    public void setBeforeDtcs ( String beforeDtcs ) {
        this.beforeDtcs = beforeDtcs;
    }

    public String getAfterDtcs () {
        return afterDtcs;
    }

    public void setAfterDtcs ( String afterDtcs ) {
        this.afterDtcs = afterDtcs;
    }

    public String getPartNumber () {
        return partNumber;
    }

    public void setPartNumber ( String partNumber ) {
        this.partNumber = partNumber;
    }

    public String getEcu ( ) {
        return ecu;
    }

    public void setEcu ( String ecu ) {
        this.ecu = ecu;
    }

    public String getFlashFileZipName () {
        return flashFileZipName;
    }

    public void setFlashFileZipName ( String flashFileZipName ) {
        this.flashFileZipName = flashFileZipName;
    }

    public String getFlashFileZipPath () {
        return flashFileZipPath;
    }

    public void setFlashFileZipPath ( String flashFileZipPath ) {
        this.flashFileZipPath = flashFileZipPath;
    }

    public String getTaskCode () {
        return taskCode;
    }

    public void setTaskCode ( String taskCode ) {
        this.taskCode = taskCode;
    }

    public int getIndex () {
        return index;
    }

    public void setIndex ( int index ) {
        this.index = index;
    }

    public String getRemarks ( ) {
        return remarks;
    }

    public void setRemarks ( String remarks ) {
        this.remarks = remarks;
    }

    public boolean isChecked ( ) {
        return isChecked;
    }

    /**
     * Writes the isChecked field; the JavaBeans property name derived from these accessors is
     * checked.
     */
    public void setChecked ( boolean checked ) {
        isChecked = checked;
    }

    public boolean isForceUpdate ( ) {
        return isForceUpdate;
    }

    public void setForceUpdate ( boolean forceUpdate ) {
        isForceUpdate = forceUpdate;
    }

    public SoftDownloadBean getCherySoftDownloadBean ( ) {
        return cherySoftDownloadBean;
    }

    public void setCherySoftDownloadBean ( SoftDownloadBean cherySoftDownloadBean ) {
        this.cherySoftDownloadBean = cherySoftDownloadBean;
    }

    public int getState ( ) {
        return state;
    }

    public void setState ( int state ) {
        this.state = state;
    }

    public String getFlashPath ( ) {
        return flashPath;
    }

    public void setFlashPath ( String flashPath ) {
        this.flashPath = flashPath;
    }

    public int getUpdatePercent ( ) {
        return updatePercent;
    }

    public void setUpdatePercent ( int updatePercent ) {
        this.updatePercent = updatePercent;
    }

    public int getUpgradeType ( ) {
        return upgradeType;
    }

    public void setUpgradeType ( int upgradeType ) {
        this.upgradeType = upgradeType;
    }

    public List<SoftwareVersion> getHistorySoftVersions ( ) {
        return historySoftVersions;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show up here; passing null makes
     * the getter return null.
     */
    public void setHistorySoftVersions ( List<SoftwareVersion> historySoftVersions ) {
        this.historySoftVersions = historySoftVersions;
    }

    public String getRemarksDownloadFailed ( ) {
        return remarksDownloadFailed;
    }

    public void setRemarksDownloadFailed ( String remarksDownloadFailed ) {
        this.remarksDownloadFailed = remarksDownloadFailed;
    }
}
