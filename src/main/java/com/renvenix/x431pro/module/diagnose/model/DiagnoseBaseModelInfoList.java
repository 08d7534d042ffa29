/*
 * Groups a list of CarYearAndBaseId entries under one car model name.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

import java.util.ArrayList;

public class DiagnoseBaseModelInfoList extends BaseModel {
    private String car_model;
    private ArrayList<CarYearAndBaseId> list;

    public String getCar_model() {
        return car_model;
    }

    public ArrayList<CarYearAndBaseId> getList() {
        return list;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setList(ArrayList<CarYearAndBaseId> list) {
        this.list = list;
    }
}
