/*
 * Holds one vehicle record as seven String fields (car_vin, car_brand, car_model, car_year,
 * car_packageid, area_id, sn). Each field has a plain getter and setter that do no checking or
 * conversion, and each stays null until its setter runs. RecentVehicleList uses this type for its
 * elements.
 */
package app.obvevia;

import app.net.BaseModel;

public final class VehicleInfo2 extends BaseModel {
    private String car_vin;
    private String car_brand;
    private String car_model;
    private String car_year;
    private String car_packageid;
    private String area_id;
    private String sn;

    public String getCar_vin() {
        return car_vin;
    }

    public void setCar_vin(String car_vin) {
        this.car_vin = car_vin;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getCar_year() {
        return car_year;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public String getCar_packageid() {
        return car_packageid;
    }

    public void setCar_packageid(String car_packageid) {
        this.car_packageid = car_packageid;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
