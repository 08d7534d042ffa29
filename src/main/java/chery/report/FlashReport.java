/*
 * Collects the data for one flash report. This covers header fields such as title, number, VIN,
 * vehicle and mileage, the device serial number and version, and the start and finish times. It
 * also covers paths to the report file, message log, diagnosis details and QR code image, plus a
 * ReportInfo object and a list of SystemInfo entries. Every value is stored as given, with times
 * and mileage as strings, so any formatting or parsing happens where the report is filled or
 * shown.
 */
package chery.report;

import java.util.List;

import app.net.BaseModel;

public final class FlashReport extends BaseModel {

    private String reportTitle;
    private String reportNumber;
    private String reportErp;
    private String reportVin;
    private String vehicle;
    /**
     * A string rather than a number, so units and format are whatever the caller put in.
     */
    private String mileage;
    private String reportDeviceSerialNo;
    private String reportDeviceVersion;
    /**
     * Start and finish times are strings; nothing here checks that the finish comes after the
     * start.
     */
    private String reportStartDiagTime;
    private String reportFinishDiagTime;
    private String reportVehicleSoftVersion;
    /**
     * The report path and report file name are separate fields; no method joins them, so callers
     * combine them as needed.
     */
    private String reportFilePath;
    private String messageLogPath;
    private String diagDetailsPath;
    /**
     * This class opens no file at any of these paths, so whether the files exist is not checked.
     */
    private String qrCodePath;
    private String reportFileName;
    /**
     * Held by reference, so edits through the returned object change this report's data too.
     */
    private ReportInfo cheryFlashReportsInfo;
    /**
     * Separate from reportVehicleSoftVersion; both are free strings set independently.
     */
    private String vehicleSoftInfo;

    /**
     * Null until setSystemInfoList runs; the getter returns the stored list itself, not a copy.
     */
    private List<SystemInfo> systemInfoList;

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getReportNumber() {
        return reportNumber;
    }

    public void setReportNumber(String reportNumber) {
        this.reportNumber = reportNumber;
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

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getMileage () {
        return mileage;
    }

    public void setMileage ( String mileage ) {
        this.mileage = mileage;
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

    public String getReportStartDiagTime() {
        return reportStartDiagTime;
    }

    public void setReportStartDiagTime(String reportStartDiagTime) {
        this.reportStartDiagTime = reportStartDiagTime;
    }

    public String getReportFinishDiagTime() {
        return reportFinishDiagTime;
    }

    public void setReportFinishDiagTime(String reportFinishDiagTime) {
        this.reportFinishDiagTime = reportFinishDiagTime;
    }

    public String getReportVehicleSoftVersion() {
        return reportVehicleSoftVersion;
    }

    public void setReportVehicleSoftVersion(String reportVehicleSoftVersion) {
        this.reportVehicleSoftVersion = reportVehicleSoftVersion;
    }

    public String getReportFilePath () {
        return reportFilePath;
    }

    public void setReportFilePath ( String reportFilePath ) {
        this.reportFilePath = reportFilePath;
    }

    public String getReportFileName () {
        return reportFileName;
    }

    public void setReportFileName ( String reportFileName ) {
        this.reportFileName = reportFileName;
    }

    public List<SystemInfo> getSystemInfoList () {
        return systemInfoList;
    }

    /**
     * Keeps the caller's list reference, so entries added to it later also appear in the report.
     */
    public void setSystemInfoList ( List<SystemInfo> systemInfoList ) {
        this.systemInfoList = systemInfoList;
    }

    public ReportInfo getCheryFlashReportsInfo() {
        return cheryFlashReportsInfo;
    }

    public void setCheryFlashReportsInfo(ReportInfo cheryFlashReportsInfo) {
        this.cheryFlashReportsInfo = cheryFlashReportsInfo;
    }

    public String getVehicleSoftInfo() {
        return vehicleSoftInfo;
    }

    public void setVehicleSoftInfo(String vehicleSoftInfo) {
        this.vehicleSoftInfo = vehicleSoftInfo;
    }

    public String getMessageLogPath() {
        return messageLogPath;
    }

    public void setMessageLogPath( String messageLogPath ) {
        this.messageLogPath = messageLogPath;
    }

    public String getDiagDetailsPath() {
        return diagDetailsPath;
    }

    public void setDiagDetailsPath( String diagDetailsPath ) {
        this.diagDetailsPath = diagDetailsPath;
    }

    public String getQrCodePath() {
        return qrCodePath;
    }

    public void setQrCodePath( String qrCodePath ) {
        this.qrCodePath = qrCodePath;
    }

}
