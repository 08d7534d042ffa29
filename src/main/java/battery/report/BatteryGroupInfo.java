/*
 * Holds the summary readings of one battery group and the list of per-cell BatteryValueInfo
 * entries that belong to it. Every reading is kept as text exactly as a caller sets it, and
 * nothing here computes values. The difference fields are therefore not derived from the max and
 * min fields and can disagree with them. The two standard bounds can only be written together
 * through setStandarMaxMinValue.
 */
package battery.report;

import app.net.BaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * des: 电池包组的信息
 */
public final class BatteryGroupInfo extends BaseModel {

    private String groupName;// 组名
    private String maxVoltage;    // 最大电压(组内最大电压)
    private String minVoltage;    // 最小电压(组内最小电压)
    private String diffPress;    // 电压压差
    private String maxTemp;    // 最大温度(组内最大温度)
    private String minTemp;    // 最小温度
    private String diffTemp;    // 温度压差

    /**
     * The bounds and the title start as empty strings, so their getters return "" rather than null
     * until they are set; the other text fields start as null.
     */
    private String standarMaxValue = "";// 标准最值
    private String  standarMinValue = "";
    private String groupTitleInfo = "";

    //电池列表
    private List<BatteryValueInfo> batteryInfoList = new ArrayList<>();

    /**
     * The text shows the group name, the six readings and the cell list; the standard bounds and
     * the group title are not included.
     */
    @Override
    public String toString() {
        return "BmsBatteryGroupInfo{" +
                "groupName='" + groupName + '\'' +
                ", maxVoltage='" + maxVoltage + '\'' +
                ", minVoltage='" + minVoltage + '\'' +
                ", diffPress='" + diffPress + '\'' +
                ", maxTemp='" + maxTemp + '\'' +
                ", minTemp='" + minTemp + '\'' +
                ", diffTemp='" + diffTemp + '\'' +
                ", batteryInfoList=" + batteryInfoList +
                '}';
    }

    /**
     * Only position 0 counts as voltage, and every other position, including negative ones,
     * returns false; no field of the group affects the answer.
     */
    public boolean isVoltage(int position){
        return position == 0;
    }


    /**
     * Returns the list held by this group, so changes a caller makes to it show up in the group.
     */
    public List<BatteryValueInfo> getBatteryInfoList() {
        return batteryInfoList;
    }

    public String getDiffPress() {
        return diffPress;
    }

    public String getDiffTemp() {
        return diffTemp;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupTitleInfo() {
        return groupTitleInfo;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public String getMaxVoltage() {
        return maxVoltage;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public String getMinVoltage() {
        return minVoltage;
    }

    public String getStandarMaxValue() {
        return standarMaxValue;
    }

    public String getStandarMinValue() {
        return standarMinValue;
    }

    /**
     * Replaces the list reference itself; passing null makes getBatteryInfoList return null
     * afterwards.
     */
    public void setBatteryInfoList(List<BatteryValueInfo> batteryInfoList) {
        this.batteryInfoList = batteryInfoList;
    }

    public void setDiffPress(String diffPress) {
        this.diffPress = diffPress;
    }

    public void setDiffTemp(String diffTemp) {
        this.diffTemp = diffTemp;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTitleInfo(String groupTitleInfo) {
        this.groupTitleInfo = groupTitleInfo;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMaxVoltage(String maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public void setMinVoltage(String minVoltage) {
        this.minVoltage = minVoltage;
    }

    /**
     * Sets both standard bounds in one call; neither bound has a setter of its own.
     */
    public void setStandarMaxMinValue(String standarMaxValue, String standarMinValue){
        this.standarMaxValue = standarMaxValue;
        this.standarMinValue = standarMinValue;
    }

}
