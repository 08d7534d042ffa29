/*
 * One entry of a diagnose base-info list: identifiers, VIN, brand, model, year, path, created text
 * and level, all held as strings, plus a favorites flag. Read and written only through plain
 * getters and setters.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

public class DiagnoseBaseInfoListInfo extends BaseModel{
    private String base_id;
    private String vin;
    private String car_brand;
    private String car_model;
    private String car_year;
    private String path;
    private String created;
    private String level;
    /**
     * Boolean favorites flag; its getter is isFavorites() and its setter setFavorites(), and it
     * defaults to false.
     */
    private boolean isFavorites;

    /**
     * Prints base_id, vin, brand, model, year, path and created; level and isFavorites are left
     * out of the output.
     */
    @Override
    public String toString() {
        return "DiagnoseBaseInfoListInfo{" +
                "base_id='" + base_id + '\'' +
                ", vin='" + vin + '\'' +
                ", car_brand='" + car_brand + '\'' +
                ", car_model='" + car_model + '\'' +
                ", car_year='" + car_year + '\'' +
                ", path='" + path + '\'' +
                ", created='" + created + '\'' +
                '}';
    }

    public String getBase_id() {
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

    public String getCreated() {
        return created;
    }

    public String getPath() {
        return path;
    }

    public String getVin() {
        return vin;
    }

    public void setBase_id(String base_id) {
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

    public void setCreated(String created) {
        this.created = created;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean isFavorites() {
        return isFavorites;
    }

    public void setFavorites(boolean favorites) {
        isFavorites = favorites;
    }

    /**
     * Level is kept as free text, with no parsing or range check here.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
