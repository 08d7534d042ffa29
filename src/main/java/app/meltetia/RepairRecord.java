package app.meltetia;

import app.net.BaseModel;

/**
 * Stand-in for the missing record of one earlier diagnosis of a vehicle in the repair history:
 * its id, vehicle, fault-code and system counts, time (epoch seconds) and report URL.
 */
public class RepairRecord extends BaseModel {
    private long id;
    private String vin;
    private String plate_number;
    private String vehicle_series;
    private String model_years;
    private int dtcnumber;
    private int sysnumber;
    private String rec_date;
    private String report_url;

    public long getId() {
        return this.id;
    }

    public String getVin() {
        return this.vin;
    }

    public String getPlate_number() {
        return this.plate_number;
    }

    public String getVehicle_series() {
        return this.vehicle_series;
    }

    public String getModel_years() {
        return this.model_years;
    }

    public int getDtcnumber() {
        return this.dtcnumber;
    }

    public int getSysnumber() {
        return this.sysnumber;
    }

    public String getRec_date() {
        return this.rec_date;
    }

    public String getReport_url() {
        return this.report_url;
    }
}
