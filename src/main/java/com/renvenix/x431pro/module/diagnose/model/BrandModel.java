/*
 * A brand record with an index string, brand name and software ID that also implements IndexItem;
 * toString prints all three fields on one line in single quotes, showing a null field as the word
 * null.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;
import catalog.IndexItem;

public class BrandModel extends BaseModel implements IndexItem {

    private  String index;
    private  String car_brand;
    private  String software_id;

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getSoftware_id() {
        return software_id;
    }

    public void setSoftware_id(String software_id) {
        this.software_id = software_id;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "BrandModel{" +
                "index='" + index + '\'' +
                ", car_brand='" + car_brand + '\'' +
                ", software_id='" + software_id + '\'' +
                '}';
    }
}
