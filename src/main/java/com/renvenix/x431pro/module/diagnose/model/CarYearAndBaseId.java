/*
 * Pairs a car year string with a URL string; both fields use plain getters and setters with no
 * checks, so either may be null.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

public class CarYearAndBaseId extends BaseModel {

    private String car_year;
    private String url;

    public String getCar_year() {
        return car_year;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
