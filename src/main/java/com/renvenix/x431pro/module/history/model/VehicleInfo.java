package com.renvenix.x431pro.module.history.model;

import java.io.Serializable;

/** Stands in for the vehicle record of a diagnosis history entry (filled from its JSON). */
public class VehicleInfo implements Serializable {
    private String VIN;
    private String licenseNumber;
    private String year;
    private String car_name;
    private String mark;
    private String model;
    private String engine;
    private double mileage;
    private String timeStamp;
    private String vehicleSoftVersion;
    private String velreVoVersion;
    private String menuPath;
    private String vehicleUID;

    public String getVIN() {
        return VIN;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getYear() {
        return year;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getMark() {
        return mark;
    }

    public String getModel() {
        return model;
    }

    public String getEngine() {
        return engine;
    }

    public double getMileage() {
        return mileage;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getVehicleSoftVersion() {
        return vehicleSoftVersion;
    }

    public String getVelreVoVersion() {
        return velreVoVersion;
    }

    public String getMenuPath() {
        return menuPath;
    }

    public String getVehicleUID() {
        return vehicleUID;
    }
}
