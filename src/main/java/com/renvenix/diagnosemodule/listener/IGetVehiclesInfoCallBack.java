package com.renvenix.diagnosemodule.listener;

/**
 * Receives the vehicle details the diagnosis reads from the car.
 */
public interface IGetVehiclesInfoCallBack {
    void setDisplacement(String info);

    void setEngine(String info);

    void setMake(String makeName);

    void setModel(String modelName);

    void setODOData(String data);

    void setSysName(String sysName);

    void setVin(String vin);

    void setYear(String modelYear);
}
