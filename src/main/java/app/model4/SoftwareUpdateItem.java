/*
 * Describes one software update entry: ECU name, current and new version, file name, download and
 * flash paths, size, remarks, and the codes dataType, diagnosticProCode, supplierNo and groupNo.
 * The last four resemble PartsInfo fields but differ in case, such as supplierNo against
 * supplierNO, so copying between the two classes must map each field by hand. Beside the strings
 * it keeps four mutable tracking fields, index, state, updatePercent and isChecked, all starting
 * at 0 or false. Nothing here links state to the DownloadTask codes or keeps updatePercent in
 * range.
 */
package app.model4;

import app.net.BaseModel;

public final class SoftwareUpdateItem extends BaseModel
{
    private String remarks;
    private String downLoadPath;
    private String fileName;
    private String newVersion;
    private String ecuName;
    /**
     * Size is a String, so it must be parsed before any arithmetic; no unit is fixed here.
     */
    private String softSize;
    /**
     * Versions are plain strings with no comparison logic here; deciding whether newVersion is
     * newer is left to callers.
     */
    private String currentVersion;



    private String dataType;
    private String flashPath;
    private String diagnosticProCode;
    private String supplierNo;
    private String groupNo;

    /**
     * Starts at 0 like state and updatePercent, so an unset index cannot be told apart from a real
     * position 0.
     */
    private int index;//序号
    /**
     * A plain int with no range check; any value is accepted.
     */
    private int state;
    /**
     * Not clamped: setUpdatePercent(150) stores 150, so keeping it within 0 to 100 is up to the
     * callers.
     */
    private int updatePercent;
    private boolean isChecked;

    public String getCurrentVersion()
    {
        return currentVersion;
    }

    public String getDataType()
    {
        return dataType;
    }

    public String getDiagnosticProCode()
    {
        return diagnosticProCode;
    }

    public String getDownLoadPath()
    {
        return downLoadPath;
    }

    public String getEcuName()
    {
        return ecuName;
    }

    public String getFileName()
    {
        return fileName;
    }

    public String getFlashPath()
    {
        return flashPath;
    }

    public String getGroupNo()
    {
        return groupNo;
    }

    public int getIndex()
    {
        return index;
    }

    public String getNewVersion()
    {
        return newVersion;
    }

    public String getRemarks()
    {
        return remarks;
    }

    public String getSoftSize()
    {
        return softSize;
    }

    public int getState()
    {
        return state;
    }

    public String getSupplierNo()
    {
        return supplierNo;
    }

    public int getUpdatePercent()
    {
        return updatePercent;
    }

    public boolean isChecked()
    {
        return isChecked;
    }

    public void setChecked(boolean checked)
    {
        isChecked = checked;
    }

    public void setCurrentVersion(String currentVersion)
    {
        this.currentVersion = currentVersion;
    }

    public void setDataType(String dataType)
    {
        this.dataType = dataType;
    }

    public void setDiagnosticProCode(String diagnosticProCode)
    {
        this.diagnosticProCode = diagnosticProCode;
    }

    public void setDownLoadPath(String downLoadPath)
    {
        this.downLoadPath = downLoadPath;
    }

    public void setEcuName(String ecuName)
    {
        this.ecuName = ecuName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setFlashPath(String flashPath)
    {
        this.flashPath = flashPath;
    }

    public void setGroupNo(String groupNo)
    {
        this.groupNo = groupNo;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setNewVersion(String newVersion)
    {
        this.newVersion = newVersion;
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

    public void setSoftSize(String softSize)
    {
        this.softSize = softSize;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setSupplierNo(String supplierNo)
    {
        this.supplierNo = supplierNo;
    }

    public void setUpdatePercent(int updatePercent)
    {
        this.updatePercent = updatePercent;
    }
}
