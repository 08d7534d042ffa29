/*
 * Holds one String, runningDistanceAfterMil, with a getter and setter. It stays text, so callers
 * needing a number must parse it.
 */
package com.renvenix.x431pro.module.diagnose.model;

public class OBDCheckOtherInfo {
    private String runningDistanceAfterMil;

    public String getRunningDistanceAfterMil() {
        return runningDistanceAfterMil;
    }

    public void setRunningDistanceAfterMil(String runningDistanceAfterMil) {
        this.runningDistanceAfterMil = runningDistanceAfterMil;
    }
}
