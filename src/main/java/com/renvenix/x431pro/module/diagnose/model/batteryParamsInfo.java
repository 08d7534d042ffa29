/*
 * Holds a battery's serial number, production date and manufacturer code as text, with plain
 * accessors and a readable toString.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

public class batteryParamsInfo extends BaseModel {
    private String serialNo;
    private String productionDate;
    private String manufacturerCode;

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Prints fields in serialNo, productionDate, manufacturerCode order, so values S1, D1 and M1
     * give batteryParamsInfo{serialNo='S1', productionDate='D1', manufacturerCode='M1'}.
     */
    @Override
    public String toString() {
        return "batteryParamsInfo{" +
                "serialNo='" + serialNo + '\'' +
                ", productionDate='" + productionDate + '\'' +
                ", manufacturerCode='" + manufacturerCode + '\'' +
                '}';
    }
}
