/*
 * Holds the data for one emission report: protocol, VIN, readiness strings, MIL lamp status, fault
 * count and a freeze-frame list, plus six int check results. Callers fill it through setters and
 * read it back through getters. Three getters do not return a field but compute a value at call
 * time. The firmware version is looked up in the config store by serial number. The report number
 * and date are read from the current clock, so repeated calls can give different values. toString
 * prints every stored field for logging.
 */
package com.renvenix.x431pro.module.diagnose.model;

import config.ConfigStore;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.x431pro.utils.AppNameUtil;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import config.PhysicsValue;

import app.net.BaseModel;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;

import app.util2.CoreUtils;

public class ADILIEmissionReportInfo extends BaseModel {
    private String protocalType;
    private String vin;
    private String imSupported;
    private String imReadied;
    private String imResult;
    private String milLampStatus;
    private int faultCount;
    /**
     * Stays null until setFaultCodeInfoList runs. The setter stores the caller's list reference
     * directly, and the getter returns that same reference, so later changes to the list by the
     * caller show up here.
     */
    private List<EP_FreezeBean> faultCodeInfoList;
    /**
     * This and the five result fields below start at -1 and keep it until their setter runs, so a
     * reader can tell an unset check apart. faultCount has no such marker and starts at 0.
     */
    private int imExecutedResult = -1;
    private int allLightResult = -1;
    private int visualCheck = -1;
    private int operationResult = -1;
    private int faultCodeResult = -1;
    private int reportResult = -1;
    private String inputMake;
    private String rentebexId;
    public ADILIEmissionReportInfo() {
    }


    /**
     * Looks up the PhysicsValue stored for serialNo under the storage root and returns its
     * version. It returns an empty string, not null, when no record is found or the version is
     * empty, so callers can print the result without a null check. Only a non-empty version is
     * logged under the "msp" tag before it is returned.
     */
    public String getFirmwareVersion(Context context, String serialNo) {

        PhysicsValue physicsValue = ConfigStore.getInstance().findBySerialNo(serialNo, StorageUtils.getRootPath());
        if (physicsValue == null) {
            return "";
        }
        if (TextUtils.isEmpty(physicsValue.version)) {
            return "";
        }
        CoreUtils.logErrorTag("msp", "version= " + physicsValue.version);
        return physicsValue.version;
    }


    /**
     * Builds a new number on each call: "AUT" followed by the current time as yyyyMMddHHmmss in
     * the default time zone, 17 characters in all. The stamp has one-second resolution, so two
     * calls in the same second give the same number. Calls further apart give different numbers,
     * so read it once per report and keep it.
     */
    public String getReportNO() {
        Format format = new SimpleDateFormat("yyyyMMddHHmmss");
        String reportNo = "AUT" + format.format(System.currentTimeMillis());
        return reportNo;
    }

    /**
     * Quotes the string fields but not the ints. faultCodeInfoList is printed through the list's
     * own toString, so it shows "null" when unset.
     */
    @Override
    public String toString() {
        return "ADILIEmissionReportInfo{" +
                "protocalType='" + protocalType + '\'' +
                ", vin='" + vin + '\'' +
                ", imSupported='" + imSupported + '\'' +
                ", imReadied='" + imReadied + '\'' +
                ", imResult='" + imResult + '\'' +
                ", milLampStatus='" + milLampStatus + '\'' +
                ", faultCount=" + faultCount +
                ", faultCodeInfoList=" + faultCodeInfoList +
                ", imExecutedResult=" + imExecutedResult +
                ", allLightResult=" + allLightResult +
                ", visualCheck=" + visualCheck +
                ", operationResult=" + operationResult +
                ", faultCodeResult=" + faultCodeResult +
                ", reportResult=" + reportResult +
                ", inputMake='" + inputMake + '\'' +
                ", rentebexId='" + rentebexId + '\'' +
                '}';
    }

    public int getAllLightResult() {
        return allLightResult;
    }

    /**
     * Delegates to AppNameUtil with the given context. Nothing is stored on the bean.
     */
    public String getAppName(Context context) {
        return AppNameUtil.getAppName(context);
    }

    public List<EP_FreezeBean> getFaultCodeInfoList() {
        return faultCodeInfoList;
    }

    public int getFaultCodeResult() {
        return faultCodeResult;
    }

    public int getFaultCount() {
        return faultCount;
    }

    public int getImExecutedResult() {
        return imExecutedResult;
    }

    public String getImReadied() {
        return imReadied;
    }

    public String getImResult() {
        return imResult;
    }

    public String getImSupported() {
        return imSupported;
    }

    public String getInputMake() {
        return inputMake;
    }

    public String getMilLampStatus() {
        return milLampStatus;
    }

    public int getOperationResult() {
        return operationResult;
    }

    public String getProtocalType() {
        return protocalType;
    }

    public int getReportResult() {
        return reportResult;
    }

    /**
     * Asks AppUtils.formatDate for the current time in the pattern dd.MM.yyyy: two-digit day,
     * two-digit month, four-digit year, separated by dots. Like getReportNO it reads the clock on
     * each call, so the date and the report number can fall on different days if they are read
     * around midnight.
     */
    public String getReportTime() {
        String reportTime = AppUtils.formatDate(System.currentTimeMillis(), "dd.MM.yyyy");
        return reportTime;
    }

    public String getRentebexId() {
        return rentebexId;
    }

    public String getVin() {
        return vin;
    }

    public int getVisualCheck() {
        return visualCheck;
    }

    public void setAllLightResult(int allLightResult) {
        this.allLightResult = allLightResult;
    }

    public void setFaultCodeInfoList(List<EP_FreezeBean> faultCodeInfoList) {
        this.faultCodeInfoList = faultCodeInfoList;
    }

    public void setFaultCodeResult(int faultCodeResult) {
        this.faultCodeResult = faultCodeResult;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public void setImExecutedResult(int imExecutedResult) {
        this.imExecutedResult = imExecutedResult;
    }

    public void setImReadied(String imReadied) {
        this.imReadied = imReadied;
    }

    public void setImResult(String imResult) {
        this.imResult = imResult;
    }

    public void setImSupported(String imSupported) {
        this.imSupported = imSupported;
    }

    public void setInputMake(String inputMake) {
        this.inputMake = inputMake;
    }

    public void setMilLampStatus(String milLampStatus) {
        this.milLampStatus = milLampStatus;
    }

    public void setOperationResult(int operationResult) {
        this.operationResult = operationResult;
    }

    public void setProtocalType(String protocalType) {
        this.protocalType = protocalType;
    }

    public void setReportResult(int reportResult) {
        this.reportResult = reportResult;
    }

    public void setRentebexId(String rentebexId) {
        this.rentebexId = rentebexId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVisualCheck(int visualCheck) {
        this.visualCheck = visualCheck;
    }
}
