/*
 * Serializable description of one upgrade task. It holds the task code, creation time, ECU, part
 * number, and the application and calibration versions. It also holds the original hardware and
 * software versions with flags for whether they match, a replacement-file list, a result and a
 * configuration code. Every value, including yes/no flags and the priority, is a String that
 * callers parse themselves. SortComparator orders records by getTaskPriority.
 */
package chery.report;

import java.io.Serializable;
import java.util.List;

public final class UpgradeRecord implements Serializable {

    /**
     * Fixed so serialized records stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 3367274488612371920L;
    /**
     * 升级任务编号
     */

    private String code;
    /**
     * 升级任务创建时间
     */

    private String createTime;
    /**
     * 是否需要强制升级
     */

    private String isForceUpdate;
    /**
     * 升级任务索引值
     */

    private String index;
    /**
     * ECU名称
     */

    private String ecu;
    /**
     * 升级软件零件号
     */

    private String partNumber;
    /**
     * 应用版本号
     */

    private String appSoftWareVer;
    /**
     * 标定版本号
     */

    private String calSoftWareVer;
    /**
     * 判断是否需要整包升级
     */

    private String isWholePackage;
    /**
     * 整车品牌
     */

    private String brand;

    private String asm;
    /**
     * 升级任务执行优先级
     */

    private String taskPriority;
    /**
     * 原始硬件版本号
     */

    private String oraginalHardWaveVer;
    /**
     * 原始应用版本号
     */

    private String oraginalAppSoftWaveVer;
    /**
     * 原始标定版本号
     */

    private String oraginalCalSoftWaveVer;
    /**
     * 是否与原始硬件版本号相同
     */

    private String isOraginalHardWaveVer;
    /**
     * 是否与原始应用版本号相同
     */

    private String isOraginalAppSoftWaveVer;
    /**
     * 是否与原始标定版本号相同
     */

    private String isOraginalCalSoftWaveVer;
    /**
     * 替换文件清单
     */

    private List<ReplacementFile> replacementFiles;
    /**
     * 软件升级结果
     */

    private String upgradeResult;
    /**
     * 软件升级配置号
     */

    private String softWaveConfigCode;

    public String getCode () {
        return code;
    }

    public void setCode ( String code ) {
        this.code = code;
    }

    /**
     * Creation time is a String, so ordering by it is chronological only if every value uses the
     * same fixed-width format.
     */
    public String getCreateTime () {
        return createTime;
    }

    public void setCreateTime ( String createTime ) {
        this.createTime = createTime;
    }

    /**
     * Returns the flag as a String, not a boolean; no accepted spellings are fixed here, so
     * callers decide how to test it.
     */
    public String getIsForceUpdate () {
        return isForceUpdate;
    }

    public void setIsForceUpdate ( String isForceUpdate ) {
        this.isForceUpdate = isForceUpdate;
    }

    /**
     * A String here but an int in EcuUpgradeTask, so moving it across needs parsing, which fails
     * on a non-numeric value.
     */
    public String getIndex () {
        return index;
    }

    public void setIndex ( String index ) {
        this.index = index;
    }

    public String getEcu () {
        return ecu;
    }

    public void setEcu ( String ecu ) {
        this.ecu = ecu;
    }

    public String getPartNumber () {
        return partNumber;
    }

    public void setPartNumber ( String partNumber ) {
        this.partNumber = partNumber;
    }

    /**
     * Application version of the task, kept apart from the original application version in
     * getOraginalAppSoftWaveVer.
     */
    public String getAppSoftWareVer () {
        return appSoftWareVer;
    }

    public void setAppSoftWareVer ( String appSoftWareVer ) {
        this.appSoftWareVer = appSoftWareVer;
    }

    public String getCalSoftWareVer () {
        return calSoftWareVer;
    }

    public void setCalSoftWareVer ( String calSoftWareVer ) {
        this.calSoftWareVer = calSoftWareVer;
    }

    /**
     * Another String flag; nothing links it to SoftDownloadBean's boolean isWholePackage unless a
     * caller copies it.
     */
    public String getIsWholePackage () {
        return isWholePackage;
    }

    public void setIsWholePackage ( String isWholePackage ) {
        this.isWholePackage = isWholePackage;
    }

    public String getBrand () {
        return brand;
    }

    public void setBrand ( String brand ) {
        this.brand = brand;
    }

    public String getAsm () {
        return asm;
    }

    public void setAsm ( String asm ) {
        this.asm = asm;
    }

    /**
     * SortComparator compares this value with String.compareTo, so order goes by characters, not
     * numbers: ascending puts "10" before "2" because '1' sorts before '2', and a null priority
     * makes that comparison throw NullPointerException.
     */
    public String getTaskPriority () {
        return taskPriority;
    }

    /**
     * Any string is stored, including null, which SortComparator cannot compare.
     */
    public void setTaskPriority ( String taskPriority ) {
        this.taskPriority = taskPriority;
    }

    public String getOraginalHardWaveVer () {
        return oraginalHardWaveVer;
    }

    public void setOraginalHardWaveVer ( String oraginalHardWaveVer ) {
        this.oraginalHardWaveVer = oraginalHardWaveVer;
    }

    public String getOraginalAppSoftWaveVer () {
        return oraginalAppSoftWaveVer;
    }

    public void setOraginalAppSoftWaveVer ( String oraginalAppSoftWaveVer ) {
        this.oraginalAppSoftWaveVer = oraginalAppSoftWaveVer;
    }

    public String getOraginalCalSoftWaveVer () {
        return oraginalCalSoftWaveVer;
    }

    public void setOraginalCalSoftWaveVer ( String oraginalCalSoftWaveVer ) {
        this.oraginalCalSoftWaveVer = oraginalCalSoftWaveVer;
    }

    /**
     * Flag stored as a String beside getOraginalHardWaveVer; nothing here compares versions to set
     * it.
     */
    public String getIsOraginalHardWaveVer () {
        return isOraginalHardWaveVer;
    }

    public void setIsOraginalHardWaveVer ( String isOraginalHardWaveVer ) {
        this.isOraginalHardWaveVer = isOraginalHardWaveVer;
    }

    public String getIsOraginalAppSoftWaveVer () {
        return isOraginalAppSoftWaveVer;
    }

    public void setIsOraginalAppSoftWaveVer ( String isOraginalAppSoftWaveVer ) {
        this.isOraginalAppSoftWaveVer = isOraginalAppSoftWaveVer;
    }

    public String getIsOraginalCalSoftWaveVer () {
        return isOraginalCalSoftWaveVer;
    }

    public void setIsOraginalCalSoftWaveVer ( String isOraginalCalSoftWaveVer ) {
        this.isOraginalCalSoftWaveVer = isOraginalCalSoftWaveVer;
    }

    /**
     * Returns the stored list itself, or null if it was never set; serializing the record writes
     * this list, so it and its elements must be serializable or writing fails with
     * NotSerializableException.
     */
    public List<ReplacementFile> getReplacementFiles () {
        return replacementFiles;
    }

    public void setReplacementFiles ( List<ReplacementFile> replacementFiles ) {
        this.replacementFiles = replacementFiles;
    }

    /**
     * Result text is stored as given; no code here sets it from the task's progress.
     */
    public String getUpgradeResult () {
        return upgradeResult;
    }

    public void setUpgradeResult ( String upgradeResult ) {
        this.upgradeResult = upgradeResult;
    }

    public String getSoftWaveConfigCode () {
        return softWaveConfigCode;
    }

    public void setSoftWaveConfigCode ( String softWaveConfigCode ) {
        this.softWaveConfigCode = softWaveConfigCode;
    }
}
