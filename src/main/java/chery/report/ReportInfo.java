/*
 * Report model for a diagnostic session. It keeps brand, ERP, VIN, device serial and version,
 * vehicle type and software version, test time and item, report number, file path, name, title and
 * upgrade result as strings. Two maps keyed by an ecu string, reportCdmsProcess and
 * reportFlashProcess, hold ProcessBean entries, and their get helpers create missing entries on
 * demand so callers can fetch and fill an entry without checking first. Both maps start null and
 * must be assigned through their setters before any helper is used.
 */
package chery.report;

import app.net.BaseModel;

import java.util.Map;

public final class ReportInfo extends BaseModel {
    private String brand;
    //ERP
    private String reportErp;

    //VIN
    private String reportVin;

    //诊断设备序列号
    private String reportDeviceSerialNo;

    //诊断设备版本号
    private String reportDeviceVersion;

    //车辆类型
    private String reportVehicleType;

    //车辆软件版本号
    private String reportVehicleSoftVersion;

    //测试日期
    private String reportTestTime;

    //测试项目
    private String reportTestItem;

    private String reportNumber;

    /**
     * Must be assigned with setReportCdmsProcess before getCheryCdmsProcessBean runs, since that
     * method calls get on it directly.
     */
    private Map<String, ProcessBean> reportCdmsProcess;

    // Returns the entry for the key, creating and storing an empty one when missing
    public ProcessBean getCheryCdmsProcessBean(final String ecu) {
        ProcessBean bean = reportCdmsProcess.get(ecu);
        // A key mapped to null is treated as missing and replaced with a fresh bean. For example,
        // on an empty map a call with "BCM" stores a new ProcessBean under "BCM" and returns it,
        // and a second "BCM" call returns that same instance.
        if (bean == null) {
            bean = new ProcessBean();
            reportCdmsProcess.put(ecu, bean);
        }
        return bean;
    }

    //刷写详情
    private Map<String, ProcessBean> reportFlashProcess;

    /**
     * Same get-or-create rule as the CDMS helper but on reportFlashProcess, so repeated calls for
     * one ecu share one bean, and changes to it stay visible through the map.
     */
    public ProcessBean getCheryFlashProcessBean(final String ecu) {
        ProcessBean bean = reportFlashProcess.get(ecu);
        if (bean == null) {
            bean = new ProcessBean();
            reportFlashProcess.put(ecu, bean);
        }
        return bean;
    }

    /**
     * Removes the flash entry for ecu when one is present and leaves the map unchanged for an
     * absent key; the CDMS map has no matching remove.
     */
    public void removeCheryFlashProcessBean(String ecu) {
        ProcessBean bean = reportFlashProcess.get(ecu);
        // Because of this check, a key mapped to a null value stays in the map instead of being
        // removed.
        if (bean != null) {
            reportFlashProcess.remove(ecu);
        }
    }

    //报告保存地址
    private String reportFilePath;

    private String reportFileName;
    private String reportTitle;

    /**
     * The accessors drop the m prefix but keep the field's spelling, getUpgradeReuslt and
     * setUpgradeReuslt.
     */
    private String mUpgradeReuslt;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getReportErp() {
        return reportErp;
    }

    public void setReportErp(String reportErp) {
        this.reportErp = reportErp;
    }

    public String getReportVin() {
        return reportVin;
    }

    public void setReportVin(String reportVin) {
        this.reportVin = reportVin;
    }

    public String getReportDeviceSerialNo() {
        return reportDeviceSerialNo;
    }

    public void setReportDeviceSerialNo(String reportDeviceSerialNo) {
        this.reportDeviceSerialNo = reportDeviceSerialNo;
    }

    public String getReportDeviceVersion() {
        return reportDeviceVersion;
    }

    public void setReportDeviceVersion(String reportDeviceVersion) {
        this.reportDeviceVersion = reportDeviceVersion;
    }

    public String getReportVehicleSoftVersion() {
        return reportVehicleSoftVersion;
    }

    public void setReportVehicleSoftVersion(String reportVehicleSoftVersion) {
        this.reportVehicleSoftVersion = reportVehicleSoftVersion;
    }

    public String getReportVehicleType() {
        return reportVehicleType;
    }

    public void setReportVehicleType(String reportVehicleType) {
        this.reportVehicleType = reportVehicleType;
    }

    public String getReportTestTime() {
        return reportTestTime;
    }

    public void setReportTestTime(String reportTestTime) {
        this.reportTestTime = reportTestTime;
    }

    public String getReportTestItem() {
        return reportTestItem;
    }

    public void setReportTestItem(String reportTestItem) {
        this.reportTestItem = reportTestItem;
    }

    public String getReportNumber() {
        return reportNumber;
    }

    public void setReportNumber(String reportNumber) {
        this.reportNumber = reportNumber;
    }

    public Map<String, ProcessBean> getReportCdmsProcess() {
        return reportCdmsProcess;
    }

    public void setReportCdmsProcess(Map<String, ProcessBean> reportCdmsProcess) {
        this.reportCdmsProcess = reportCdmsProcess;
    }

    public Map<String, ProcessBean> getReportFlashProcess() {
        return reportFlashProcess;
    }

    public void setReportFlashProcess(Map<String, ProcessBean> reportFlashProcess) {
        this.reportFlashProcess = reportFlashProcess;
    }

    public String getReportFilePath() {
        return reportFilePath;
    }

    public void setReportFilePath(String reportFilePath) {
        this.reportFilePath = reportFilePath;
    }

    public String getReportFileName() {
        return reportFileName;
    }

    public void setReportFileName(String reportFileName) {
        this.reportFileName = reportFileName;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getUpgradeReuslt() {
        return mUpgradeReuslt;
    }

    public void setUpgradeReuslt(String upgradeReuslt) {
        this.mUpgradeReuslt = upgradeReuslt;
    }

}
