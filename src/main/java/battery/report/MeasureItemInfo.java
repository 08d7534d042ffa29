/*
 * Holds the statistics of one measured item over a recording: name, unit, max, min, average,
 * spacing, total duration, record count, a normal flag and an acceptable range. All text fields
 * start as empty strings. The average and the total duration are each stored twice, as the given
 * text and as a float parsed from it, and their setters keep both forms in step.
 */
package battery.report;

import app.net.BaseModel;

/**
 * des: 测量值 item 信息
 */
public final class MeasureItemInfo extends BaseModel {

    private String group_index = "";       // 模组号
    private String name = "";              //测量项名
    private String unit = "";              //测量项单位
    private String max_value = "";         //测量最大值
    private String min_value = "";         //测量最小值
    private String average = "";           //平均值
    private String spacing = "";           //间隔
    private String total_spacing = "";     //测量总时长
    private int record_times = 0;          //记录数
    /**
     * Starts true, so an item counts as normal until setNormal(false) is called.
     */
    private boolean isNormal = true;       // 是否正常
    private String default_range = "";     //合理范围

    private float total_spacing_f = 0.0f;

    /**
     * Both flags start false and change only through their setters; nothing here compares max or
     * min with default_range.
     */
    private boolean isMaxValueInRecords = false;   // min max 是否包含在合理范围内
    private boolean isMinValueInRecords = false;

    /**
     * This field is public and can be written directly; doing so bypasses setAverage and leaves
     * the text average unchanged.
     */
    public float average_f = 0.0f;


    /**
     * Converts the count to text, so a count of 0 gives "0".
     */
    public String getRecord_times() {
        return record_times + "";
    }

    public String getAverage() {
        return average;
    }

    public float getAverageFloat() {
        return average_f;
    }

    public String getDefault_range() {
        return default_range;
    }

    public String getGroup_index() {
        return group_index;
    }

    public String getMax_value() {
        return max_value;
    }

    public String getMin_value() {
        return min_value;
    }

    public String getName() {
        return name;
    }

    public String getSpacing() {
        return spacing;
    }

    public String getTotal_spacing() {
        return total_spacing;
    }

    public float getTotal_spacing_f() {
        return total_spacing_f;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isMaxValueInRecords() {
        return isMaxValueInRecords;
    }

    public boolean isMinValueInRecords() {
        return isMinValueInRecords;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public void setAverage(String average) {
        this.average = average;
        // Parses only when StringUtils.isNumeric accepts the text and otherwise stores 0.0f. For
        // example, "12.5" gives 12.5f and "abc" gives 0.0f, so 0.0f can mean either zero or text
        // that could not be parsed.
        this.average_f = com.renvenix.x431pro.utils.StringUtils.isNumeric(average) ? Float.valueOf(average) : 0.0f;
    }

    public void setDefault_range(String default_range) {
        this.default_range = default_range;
    }

    public void setGroup_index(String group_index) {
        this.group_index = group_index;
    }

    public void setMaxValueInRecords(boolean maxValueInRecords) {
        isMaxValueInRecords = maxValueInRecords;
    }

    public void setMax_value(String max_value) {
        this.max_value = max_value;
    }

    public void setMinValueInRecords(boolean minValueInRecords) {
        isMinValueInRecords = minValueInRecords;
    }

    public void setMin_value(String min_value) {
        this.min_value = min_value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    public void setRecord_times(int record_times) {
        this.record_times = record_times;
    }

    public void setSpacing(String spacing) {
        this.spacing = spacing;
    }

    public void setTotal_spacing(String total_spacing) {
        // Follows the same rule as setAverage: numeric text such as "30" gives 30.0f and anything
        // else gives 0.0f, while the text is kept as given.
        this.total_spacing_f = com.renvenix.x431pro.utils.StringUtils.isNumeric(total_spacing) ? Float.valueOf(total_spacing) : 0.0f;
        this.total_spacing = total_spacing;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
