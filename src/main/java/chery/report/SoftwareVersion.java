/*
 * One software version record for an ECU, holding task code, name, application and calibration
 * versions, and update time, all as strings with plain accessors. It extends BaseInfo, as does
 * SoftwareHistory, which carries lists of these records.
 */
package chery.report;

public final class SoftwareVersion extends BaseInfo {

    private String taskCode;          //任务编码

    private String ecu;               //名称

    private String appSoftWareVer;    //应用层软件版本

    /**
     * The update time is kept as an unparsed string, so ordering entries by time needs it parsed
     * first; string order matches time order only if every value shares one fixed-width format.
     */
    private String updateTime;        //更新时间

    private String calSoftWareVer;    //校准数据版本

    public String getAppSoftWareVer() {
        return appSoftWareVer;
    }

    public String getCalSoftWareVer() {
        return calSoftWareVer;
    }

    public String getEcu() {
        return ecu;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAppSoftWareVer(final String appSoftWareVer) {
        this.appSoftWareVer = appSoftWareVer;
    }

    public void setCalSoftWareVer(final String calSoftWareVer) {
        this.calSoftWareVer = calSoftWareVer;
    }

    public void setEcu(final String ecu) {
        this.ecu = ecu;
    }

    public void setTaskCode(final String taskCode) {
        this.taskCode = taskCode;
    }

    public void setUpdateTime(final String updateTime) {
        this.updateTime = updateTime;
    }

}
