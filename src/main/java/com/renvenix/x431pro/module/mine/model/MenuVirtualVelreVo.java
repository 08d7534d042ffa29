/*
 * Serializable record for one virtual software entry: a numeric virSoftId plus virRenteBexId,
 * virSoftName, virtualId and carType strings, each with a plain getter and setter.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape, and any field change
 * breaks reading data serialized before it.
 */
public class MenuVirtualVelreVo implements Serializable {
    private int virSoftId;
    private String virRenteBexId;
    private String virSoftName;
    private String virtualId;
    private String carType;

    @Override
    public String toString() {
        return "MenuVirtualVelreVo{" +
                "virSoftId=" + virSoftId +
                ", virRenteBexId='" + virRenteBexId + '\'' +
                ", virSoftName='" + virSoftName + '\'' +
                ", virtualId='" + virtualId + '\'' +
                ", carType=" + carType +
                '}';
    }

    public String getCarType() {
        return carType;
    }

    public int getVirSoftId() {
        return virSoftId;
    }

    public String getVirSoftName() {
        return virSoftName;
    }

    public String getVirRenteBexId() {
        return virRenteBexId;
    }

    public String getVirtualId() {
        return virtualId;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setVirSoftId(int virSoftId) {
        this.virSoftId = virSoftId;
    }

    public void setVirSoftName(String virSoftName) {
        this.virSoftName = virSoftName;
    }

    public void setVirRenteBexId(String virRenteBexId) {
        this.virRenteBexId = virRenteBexId;
    }

    public void setVirtualId(String virtualId) {
        this.virtualId = virtualId;
    }
}
