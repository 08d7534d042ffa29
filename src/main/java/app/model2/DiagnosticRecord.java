/*
 * Model for one diagnostic record. It holds when the record was created and started, which serial
 * number and software produced it, which vehicle it covers, and who ran it with which phone. It
 * also holds the system and function involved, the file name and type, and three integer status
 * codes. Each field has a plain getter and setter with no checks, so string fields stay null and
 * int fields stay 0 until set. One extra boolean flag sits beside the record data and is handled
 * the same way.
 */
package app.model2;

import app.net.BaseModel;

public final class DiagnosticRecord extends BaseModel{
    /**
     * The time fields are kept as strings, so any parsing or ordering by time is left to the
     * caller.
     */
    private String created;
    private String diagnose_start_time;
    private String remark;
    private String serial_number;
    private String software_id;
    /**
     * sys_name_index and function_type share their names with the two fields of FunctionData, but
     * nothing here links the two classes.
     */
    private String sys_name_index;
    private String vin;
    private String car_model;
    private String user_name;
    private String function_type;
    private String car_brand;
    private String car_year;
    private String phone;
    /**
     * status, file_type and result_status are raw integers with no constants or range checks here;
     * 0 is what an unset record reports.
     */
    private int status;
    private int file_type;
    private int result_status;
    private String file_name;
    /**
     * Explicitly set to false at creation, which matches the default. Its accessors are isCheck()
     * and setCheck(boolean), which drop the field's own "is" prefix.
     */
    private boolean isCheck=false;

    public String getCar_brand() {
        return car_brand;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getCar_year() {
        return car_year;
    }

    public String getCreated() {
        return created;
    }

    public String getDiagnose_start_time() {
        return diagnose_start_time;
    }

    public String getFile_name() {
        return file_name;
    }

    public int getFile_type() {
        return file_type;
    }

    public String getFunction_type() {
        return function_type;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public int getResult_status() {
        return result_status;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getSoftware_id() {
        return software_id;
    }

    public int getStatus() {
        return status;
    }

    public String getSys_name_index() {
        return sys_name_index;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVin() {
        return vin;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDiagnose_start_time(String diagnose_start_time) {
        this.diagnose_start_time = diagnose_start_time;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResult_status(int result_status) {
        this.result_status = result_status;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setSoftware_id(String software_id) {
        this.software_id = software_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSys_name_index(String sys_name_index) {
        this.sys_name_index = sys_name_index;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
