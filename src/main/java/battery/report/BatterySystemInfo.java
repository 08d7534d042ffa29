/*
 * Describes one battery system for display, with brand, type and name as text and each measured
 * quantity as a FunctionInfoDataBean that carries its own value. Capacity can come from two beans,
 * and getCurrentCapacity chooses between them each time it is read rather than when they are set.
 * The dynamic data-stream list starts empty and grows only through setFunctionInfoList, which
 * drops entries whose value is blank.
 */
package battery.report;

import app.net.BaseModel;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import java.util.ArrayList;
import java.util.List;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * des: 电池系统信息
 */

public final class BatterySystemInfo extends BaseModel {

    private String systemName;                //电池系统分类
    private String batteryBrand;            //电池品牌
    private String batteryType;            //电池类型
    private FunctionInfoDataBean soc;                    //SOC
    private FunctionInfoDataBean ratedCapacity;          //额定容量
    private FunctionInfoDataBean currentCapacity;        //电池实际容量
    /**
     * Second capacity source; getCurrentCapacity prefers it over currentCapacity whenever it holds
     * a non-empty value.
     */
    private FunctionInfoDataBean currentCapacity_P;      //电池实际容量(优先显示)
    private FunctionInfoDataBean currentVoltage;         //实时电压
    private FunctionInfoDataBean ratedVoltage;           //额定电压
    private FunctionInfoDataBean currentTemp;            //实时温度
    private FunctionInfoDataBean soh;                    //SOH
    private FunctionInfoDataBean groupNum;               //电芯组数

    private String maxYCDH;                //最大允充电流

    private List<FunctionInfoDataBean> functionInfoList = new ArrayList<>();    // 动态数据流

    public String getBatteryBrand() {
        return batteryBrand;
    }

    public String getBatteryType() {
        return batteryType;
    }

    /**
     * Checks the preferred bean first, then the plain one, and falls back to the preferred bean
     * even when it is null or empty. For example, with currentCapacity_P null and currentCapacity
     * holding a value, the second branch returns currentCapacity. When both are empty, the
     * preferred bean is returned, so callers can still receive null.
     */
    public FunctionInfoDataBean getCurrentCapacity() {
        //优先显示 currentCapacity_P
        if(currentCapacity_P != null && !currentCapacity_P.isValueEmpty()) {
            return currentCapacity_P;
        }else if(currentCapacity != null && !currentCapacity.isValueEmpty()) {
            return currentCapacity;
        } else {
            return currentCapacity_P;
        }
    }

    public FunctionInfoDataBean getCurrentTemp() {
        return currentTemp;
    }

    public FunctionInfoDataBean getCurrentVoltage() {
        return currentVoltage;
    }

    /**
     * Returns the list held by this object, so callers see later additions and can change it
     * directly.
     */
    public List<FunctionInfoDataBean> getFunctionInfoList() {
        return functionInfoList;
    }

    public FunctionInfoDataBean getGroupNum() {
        return groupNum;
    }

    public String getMaxYCDH() {
        return maxYCDH;
    }

    public FunctionInfoDataBean getRatedCapacity() {
        return ratedCapacity;
    }

    public FunctionInfoDataBean getRatedVoltage() {
        return ratedVoltage;
    }

    public FunctionInfoDataBean getSoc() {
        return soc;
    }

    public FunctionInfoDataBean getSoh() {
        return soh;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setBatteryBrand(String batteryBrand) {
        this.batteryBrand = batteryBrand;
    }

    public void setBatteryType(String batteryType) {
        this.batteryType = batteryType;
    }

    public void setCurrentCapacity(FunctionInfoDataBean currentCapacity) {
        this.currentCapacity = currentCapacity;
    }

    public void setCurrentCapacity_P(FunctionInfoDataBean currentCapacity_P) {
        this.currentCapacity_P = currentCapacity_P;
    }

    public void setCurrentTemp(FunctionInfoDataBean currentTemp) {
        this.currentTemp = currentTemp;
    }

    public void setCurrentVoltage(FunctionInfoDataBean currentVoltage) {
        this.currentVoltage = currentVoltage;
    }

    /**
     * Appends rather than replaces, so two calls leave the entries from both calls in the list. A
     * bean is kept only when StringUtils.isEmpty returns false for both its value and its trimmed
     * value; a value of "   " fails the trimmed check and is skipped. A null argument throws
     * NullPointerException from the loop.
     */
    public void setFunctionInfoList(List<FunctionInfoDataBean> functionInfoList) {
        for (FunctionInfoDataBean dataBean : functionInfoList){
            if(!StringUtils.isEmpty(dataBean.getValue()) && !StringUtils.isEmpty(dataBean.getValue().trim()))
                this.functionInfoList.add(dataBean);
        }
    }

    public void setGroupNum(FunctionInfoDataBean groupNum) {
        this.groupNum = groupNum;
    }

    public void setMaxYCDH(String maxYCDH) {
        this.maxYCDH = maxYCDH;
    }

    public void setRatedCapacity(FunctionInfoDataBean ratedCapacity) {
        this.ratedCapacity = ratedCapacity;
    }

    public void setRatedVoltage(FunctionInfoDataBean ratedVoltage) {
        this.ratedVoltage = ratedVoltage;
    }

    public void setSoc(FunctionInfoDataBean soc) {
        this.soc = soc;
    }

    public void setSoh(FunctionInfoDataBean soh) {
        this.soh = soh;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
