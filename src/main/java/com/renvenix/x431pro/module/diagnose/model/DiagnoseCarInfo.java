/*
 * Flat record of a diagnosed car and one function run on it: a numeric base id, software id,
 * version and language, app version, VIN, brand, model and year, plus the function's name and
 * integer type, function type and status codes. Values are set and read only through plain
 * accessors, with no checks or conversion.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

public class DiagnoseCarInfo extends BaseModel {

    /**
     * Held as an int here, while DiagnoseBaseInfoListInfo keeps base_id as a string.
     */
    private int base_id;
    private String software_id;
    private String software_version;
    private String software_language;
    private String apk_version;
    private String vin;
    private String car_brand;
    private String car_model;
    private String car_year;
    /**
     * type and function_type are separate int fields, both defaulting to 0 when not set, and this
     * class gives no meaning to either number.
     */
    private int type;
    private String function_name;
    private int function_type;
    /**
     * The status code is stored as given, with no mapping to text in this class.
     */
    private int status;

    /**
     * Includes every field, with the string values quoted, so a logged instance shows the whole
     * record.
     */
    @Override
    public String toString() {
        return "DiagnoseCarInfo{" +
                "base_id=" + base_id +
                ", software_id='" + software_id + '\'' +
                ", software_version='" + software_version + '\'' +
                ", software_language='" + software_language + '\'' +
                ", apk_version='" + apk_version + '\'' +
                ", vin='" + vin + '\'' +
                ", car_brand='" + car_brand + '\'' +
                ", car_model='" + car_model + '\'' +
                ", car_year='" + car_year + '\'' +
                ", type=" + type +
                ", function_name='" + function_name + '\'' +
                ", function_type=" + function_type +
                ", status=" + status +
                '}';
    }

    public String getApk_version() {
        return apk_version;
    }

    public int getBase_id() {
        return base_id;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getCar_year() {
        return car_year;
    }

    public String getFunction_name() {
        return function_name;
    }

    public int getFunction_type() {
        return function_type;
    }

    public String getSoftware_id() {
        return software_id;
    }

    public String getSoftware_language() {
        return software_language;
    }

    public String getSoftware_version() {
        return software_version;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getVin() {
        return vin;
    }

    public void setApk_version(String apk_version) {
        this.apk_version = apk_version;
    }

    public void setBase_id(int base_id) {
        this.base_id = base_id;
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

    public void setFunction_name(String function_name) {
        this.function_name = function_name;
    }

    public void setFunction_type(int function_type) {
        this.function_type = function_type;
    }

    public void setSoftware_id(String software_id) {
        this.software_id = software_id;
    }

    public void setSoftware_language(String software_language) {
        this.software_language = software_language;
    }

    public void setSoftware_version(String software_version) {
        this.software_version = software_version;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
