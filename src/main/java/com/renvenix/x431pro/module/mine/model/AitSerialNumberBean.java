/*
 * Carries one serial-number record: serial_number, btime, relate_car_num, the two language fields,
 * iccid, package_end_time and expire_status. It also holds an isCheck flag that is not part of
 * that record. Every accessor reads or writes a field directly with no validation or conversion,
 * so dates and statuses stay exactly as they were set.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseModel;

public class AitSerialNumberBean extends BaseModel {

    private String serial_number;
    private String btime;
    private String relate_car_num;
    private String language;
    private String iccid;
    private String language_key;
    private String package_end_time;
    /**
     * An int, so it reads 0 until a value is set.
     */
    private int expire_status;
    /**
     * Because it is static, this key is not part of any instance's state, and Gson and Java field
     * copying do not touch it.
     */
    public static final String IS_NEED_REFRESH_AIT_SN = "is_need_refresh_ait_sn";

    /**
     * Starts false for each new instance and changes only through setCheck.
     */
    private boolean isCheck = false;

    public String getBtime() {
        return btime;
    }

    public int getExpire_status() {
        return expire_status;
    }

    public String getIccid() {
        return iccid;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguage_key() {
        return language_key;
    }

    public String getPackage_end_time() {
        return package_end_time;
    }

    public String getRelate_car_num() {
        return relate_car_num;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBtime(String btime) {
        this.btime = btime;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setExpire_status(int expire_status) {
        this.expire_status = expire_status;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguage_key(String language_key) {
        this.language_key = language_key;
    }

    public void setPackage_end_time(String package_end_time) {
        this.package_end_time = package_end_time;
    }

    public void setRelate_car_num(String relate_car_num) {
        this.relate_car_num = relate_car_num;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }
}
