/*
 * Carries the vehicle, battery and report details for one battery report upload, plus the paths to
 * the produced report and the record data. resetData clears the per-report results but leaves
 * vehicle identity, brand, mileage, date, BMS type and serial number in place, so those survive
 * from one report to the next. clone gives an independent copy because every field is a primitive
 * or an immutable String.
 */
package battery.report;

import app.net.BaseModel;
import app.util2.CoreUtils;

/**
 * des: 电池报告上报需要的信息
 */

public final class CatlReportInfo extends BaseModel implements Cloneable {

    private String vin;
    /**
     * Starts at -1, so a type that was never set reads as -1 rather than 0; resetData leaves it
     * unchanged.
     */
    private int bmsType = -1;               //检测车的Bms类型
    private String carBrand;                //车型带品牌
    private String miles;                   //续驶里程
    private String ah;                      //容量
    private String wh;                      //能量
    private String date;

    private String batteryBrand;            //电池品牌
    private String reportId;
    private String reportPath;
    private String batteryRecordDataPath;
    private String catlAnalyzeResult;

    private int cellNum;
    private int tempNum;

    private long mStartRecordTime;          //记录模块记录时间

    private String mSerialNo;                // 自定义的报告id

    /**
     * Uses the field-by-field copy from Object.clone; since every field is a primitive or a
     * String, later changes to either object do not affect the other. If super.clone throws, the
     * exception is printed and logged and null is returned, so callers need to check the result.
     */
    @Override
    public Object clone() {
        CatlReportInfo bean = null;
        try {
            bean = (CatlReportInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logDebug("BmsCatlReportInfo","BmsCatlReportInfo clone="+e.getMessage());
        }
        return bean;
    }

    /**
     * Prints vin, car brand, mileage, capacity, energy, BMS type, date, battery brand and the two
     * paths. The report id, analysis result, counts, serial number and record time are not
     * included.
     */
    @Override
    public String toString() {
        StringBuilder string = new StringBuilder();
        string.append("vin=").append(getVin()).append(",carBrand=").append(getCarBrand()).append(",miles=").append(getMiles())
                .append(",ah=").append(getAh()).append(",wh=").append(getWh()).append(",bmsType=").append(getBmsType())
                .append(",date=").append(getDate()).append(",batteryBrand=").append(getBatteryBrand())
                .append(",reportPath=").append(getReportPath())
                .append(",batteryRecordDataPath=").append(getBatteryRecordDataPath());

        return string.toString();
    }


    public String getAh() {
        return ah;
    }

    public String getBatteryBrand() {
        return batteryBrand;
    }

    public String getBatteryRecordDataPath() {
        return batteryRecordDataPath;
    }

    public int getBmsType() {
        return bmsType;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCatlAnalyzeResult() {
        return catlAnalyzeResult;
    }

    public int getCellNum() {
        return cellNum;
    }

    public String getDate() {
        return date;
    }

    public String getMiles() {
        return miles;
    }

    public String getReportId() {
        return reportId;
    }

    public String getReportPath() {
        return reportPath;
    }

    /**
     * Reads mSerialNo, a field separate from reportId; resetData clears reportId but leaves this
     * one.
     */
    public String getSerialNo() {
        return mSerialNo;
    }

    public long getStartRecordTime() {
        return mStartRecordTime;
    }

    public int getTempNum() {
        return tempNum;
    }

    public String getVin() {
        return vin;
    }

    public String getWh() {
        return wh;
    }

    /**
     * 重置数据
     * */
    public void resetData(){
        // Clears capacity, energy, both paths, the analysis result, both counts, the report id and
        // the start time. vin, bmsType, carBrand, miles, date, batteryBrand and mSerialNo keep
        // their values, so after a reset getVin and getSerialNo still return what they returned
        // before.
        ah = null;
        wh = null;
        reportPath = null;
        batteryRecordDataPath = null;
        catlAnalyzeResult = null;
        cellNum = 0;
        tempNum = 0;
        reportId = null;
        mStartRecordTime = 0l;
    }

    public void setAh(String ah) {
        this.ah = ah;
    }

    public void setBatteryBrand(String batteryBrand) {
        this.batteryBrand = batteryBrand;
    }

    public void setBatteryRecordDataPath(String batteryRecordDataPath) {
        this.batteryRecordDataPath = batteryRecordDataPath;
    }

    public void setBmsType(int bmsType) {
        this.bmsType = bmsType;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCatlAnalyzeResult(String catlAnalyzeResult) {
        this.catlAnalyzeResult = catlAnalyzeResult;
    }

    public void setCellNum(int cellNum) {
        this.cellNum = cellNum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setReportPath(String reportPath) {
        this.reportPath = reportPath;
    }

    public void setSerialNo(String serialNo) {
        this.mSerialNo = serialNo;
    }

    public void setStartRecordTime(long ms){
        this.mStartRecordTime = ms;
    }

    public void setTempNum(int tempNum) {
        this.tempNum = tempNum;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setWh(String wh) {
        this.wh = wh;
    }
}
