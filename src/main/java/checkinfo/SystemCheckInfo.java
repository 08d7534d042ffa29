/*
 * Holds one record for a single vehicle system: its id, name, check time, current and old VIN,
 * system id, serial number, free-text context and value, version text and an optional list of
 * versions. The three argument-taking constructors fill growing prefixes of the same argument
 * order, and everything else is set through setters. context, value and versionInfo start as empty
 * strings while the other fields start null, so those three need no null check unless a setter or
 * constructor stored null.
 */
package checkinfo;

import android.os.StringBuilderHelper;
import android.support.v4.media.MediaHelper;

import androidx.appcompat.widget.WidgetTextHelper;

import app.net.BaseModel;

import java.util.List;

public final class SystemCheckInfo extends BaseModel {
    private String context = "";
    private Long checkTime;
    private String currVin;
    private Long id;
    private String oldVin;
    private String serialNo;
    private String systemID;
    private String systemName;
    private String value = "";
    private String versionInfo = "";

    /**
     * Stays null unless setVersions is called; no constructor fills it, so getVersions callers
     * must handle null.
     */
    private List<String> versions = null;

    /**
     * Covers only id, systemName, checkTime, currVin, oldVin and systemID; serialNo, context,
     * value and both version fields are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = StringBuilderHelper.newBuilder("CarCheckInfo{id=");
        sb.append(this.id);
        sb.append(", systemName='");
        MediaHelper.appendQuotedField(sb, this.systemName, '\'', ", checkTime='");
        // checkTime is a Long appended directly rather than through the helper, so its closing
        // quote has to be added by hand on the next line.
        sb.append(this.checkTime);
        sb.append('\'');
        sb.append(", currVin='");
        MediaHelper.appendQuotedField(sb, this.currVin, '\'', ", oldVin='");
        MediaHelper.appendQuotedField(sb, this.oldVin, '\'', ", systemID='");
        return WidgetTextHelper.appendQuotedEnd(sb, this.systemID, '\'', '}');
    }

    public SystemCheckInfo(Long id, String systemName, Long checkTime, String currVin, String oldVin, String systemID, String versionInfo) {
        this.id = id;
        this.systemName = systemName;
        this.checkTime = checkTime;
        this.currVin = currVin;
        this.oldVin = oldVin;
        this.systemID = systemID;
        this.versionInfo = versionInfo;
    }

    public SystemCheckInfo() {
    }

    /**
     * Leaves systemID and serialNo null and versionInfo at its empty default.
     */
    public SystemCheckInfo(Long id, String systemName, Long checkTime, String currVin, String oldVin) {
        this.id = id;
        this.systemName = systemName;
        this.checkTime = checkTime;
        this.currVin = currVin;
        this.oldVin = oldVin;
    }

    /**
     * Like the five-argument form but also sets systemID; versionInfo keeps its empty default.
     */
    public SystemCheckInfo(Long id, String systemName, Long checkTime, String currVin, String oldVin, String systemID) {
        this.id = id;
        this.systemName = systemName;
        this.checkTime = checkTime;
        this.currVin = currVin;
        this.oldVin = oldVin;
        this.systemID = systemID;
    }

    public Long getCheckTime() {
        return this.checkTime;
    }

    public String getContext() {
        return this.context;
    }

    public String getCurrVin() {
        return this.currVin;
    }

    public Long getId() {
        return this.id;
    }

    public String getOldVin() {
        return this.oldVin;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public String getSystemID() {
        return this.systemID;
    }

    public String getSystemName() {
        return this.systemName;
    }

    public String getValue() {
        return this.value;
    }

    public String getVersionInfo() {
        return this.versionInfo;
    }

    public List<String> getVersions() {
        return this.versions;
    }

    public void setCheckTime(Long checkTime) {
        this.checkTime = checkTime;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCurrVin(String currVin) {
        this.currVin = currVin;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOldVin(String oldVin) {
        this.oldVin = oldVin;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getVersions.
     */
    public void setVersions(List<String> versions) {
        this.versions = versions;
    }
}
