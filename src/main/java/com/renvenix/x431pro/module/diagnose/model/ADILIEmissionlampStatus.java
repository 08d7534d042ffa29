/*
 * Carries four int lamp states, a read value and an actual value for each of two conditions named
 * still and ignition, set and read through plain accessors.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

/**
 * @description: 灯的状态
 */
public class ADILIEmissionlampStatus  extends BaseModel {
    /**
     * All four are primitives with no initializer, so each reads 0 until its setter runs.
     */
    private int stillReadStatus;
    private int stillActualStatus;
    private int ignitionReadStatus;
    private int ignitionActualStatus;

    @Override
    public String toString() {
        // Wraps each int in single quotes even though none is a string, so log output reads like
        // stillReadStatus='0'.
        return "ADILIEmissionlampStatus{" +
                "stillReadStatus='" + stillReadStatus + '\'' +
                ", stillActualStatus='" + stillActualStatus + '\'' +
                ", ignitionReadStatus='" + ignitionReadStatus + '\'' +
                ", ignitionActualStatus='" + ignitionActualStatus + '\'' +
                '}';
    }

    public int getIgnitionActualStatus() {
        return ignitionActualStatus;
    }

    public int getIgnitionReadStatus() {
        return ignitionReadStatus;
    }

    public int getStillActualStatus() {
        return stillActualStatus;
    }

    public int getStillReadStatus() {
        return stillReadStatus;
    }

    public void setIgnitionActualStatus(int ignitionActualStatus) {
        this.ignitionActualStatus = ignitionActualStatus;
    }

    public void setIgnitionReadStatus(int ignitionReadStatus) {
        this.ignitionReadStatus = ignitionReadStatus;
    }

    public void setStillActualStatus(int stillActualStatus) {
        this.stillActualStatus = stillActualStatus;
    }

    public void setStillReadStatus(int stillReadStatus) {
        this.stillReadStatus = stillReadStatus;
    }
}
