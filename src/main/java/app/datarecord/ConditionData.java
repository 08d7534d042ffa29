package app.datarecord;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One ECU condition-data record: the cloud list's JSON fields and the CONDITION_DATA row. data_info
 * is the data text, or for a command file (data_type "1") the file name under the package folder.
 */
public final class ConditionData {
    private String id;
    private String package_id;
    private String vin;
    private String brand;
    private String model;
    private String year;
    private String condition1;
    private String condition2;
    private String condition3;
    private String condition4;
    private String condition5;
    private String condition6;
    private String condition7;
    private String condition8;
    private String function_type;
    private String data_type;
    private String data_info;
    private String create_time;
    private String remark;
    private String down_load_url;
    private String serial_number;
    private int times;
    private boolean enable = true;
    private boolean upload;
    private transient boolean check;
    private transient boolean downLoad;

    public String getId() { return id; }
    public String getPackage_id() { return package_id; }
    public void setPackage_id(String package_id) { this.package_id = package_id; }
    public String getVin() { return vin; }
    public void setVin(String vin) { this.vin = vin; }
    public String getBrand() { return brand; }
    public String getModel() { return model; }
    public String getYear() { return year; }
    public String getCondition1() { return condition1; }
    public void setCondition1(String condition1) { this.condition1 = condition1; }
    public String getCondition2() { return condition2; }
    public void setCondition2(String condition2) { this.condition2 = condition2; }
    public String getCondition3() { return condition3; }
    public void setCondition3(String condition3) { this.condition3 = condition3; }
    public String getCondition4() { return condition4; }
    public void setCondition4(String condition4) { this.condition4 = condition4; }
    public String getCondition5() { return condition5; }
    public void setCondition5(String condition5) { this.condition5 = condition5; }
    public String getCondition6() { return condition6; }
    public void setCondition6(String condition6) { this.condition6 = condition6; }
    public String getCondition7() { return condition7; }
    public void setCondition7(String condition7) { this.condition7 = condition7; }
    public String getCondition8() { return condition8; }
    public void setCondition8(String condition8) { this.condition8 = condition8; }
    public String getFunction_type() { return function_type; }
    public void setFunction_type(String function_type) { this.function_type = function_type; }
    public String getData_type() { return data_type; }
    public void setData_type(String data_type) { this.data_type = data_type; }
    public String getData_info() { return data_info; }
    public void setData_info(String data_info) { this.data_info = data_info; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getDown_load_url() { return down_load_url; }
    public String getSerial_number() { return serial_number; }
    public int getTimes() { return times; }
    public void setTimes(int times) { this.times = times; }
    public boolean isEnable() { return enable; }
    public boolean isUpload() { return upload; }
    public void setUpload(boolean upload) { this.upload = upload; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public boolean isDownLoad() { return downLoad; }
    public void setDownLoad(boolean downLoad) { this.downLoad = downLoad; }

    public boolean isCmdFile() {
        return "1".equals(data_type);
    }

    /** The command file's path in the local (temp) or the downloaded package folder. */
    public String getDataInfoFilePath(boolean isTempFile) {
        return ConditionDataStore.buildConditionFilePath(package_id, isTempFile) + data_info;
    }

    /** The file type of data_info with its dot, e.g. ".bin"; "" without one. */
    public String getFileStyle() {
        int dot = data_info == null ? -1 : data_info.lastIndexOf('.');
        return dot < 0 ? "" : data_info.substring(dot);
    }

    /** data_info without its file type. */
    public String getFileName() {
        return data_info == null ? "" : data_info.substring(0, data_info.length() - getFileStyle().length());
    }

    /** create_time for display; a time in milliseconds is shown as yyyy-MM-dd HH:mm:ss. */
    public String getDateFormat() {
        if (create_time != null && create_time.matches("\\d{10,}")) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(create_time)));
        }
        return create_time;
    }

    /** Whether a condition, the VIN, the data or the remark contains input (case ignored). */
    public boolean isFitInput(String input) {
        if (TextUtils.isEmpty(input)) {
            return true;
        }
        String key = input.toLowerCase(Locale.ROOT);
        for (String field : new String[]{condition1, condition2, condition3, condition4, condition5, condition6,
                condition7, condition8, vin, data_info, remark}) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "ConditionData{package_id=" + package_id + ", function_type=" + function_type + ", data_type=" + data_type
                + ", data_info=" + data_info + ", create_time=" + create_time + ", remark=" + remark + "}";
    }
}
