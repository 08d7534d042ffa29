/*
 * Data holder for one remote check record in the report list response. It carries the device
 * serial number, VIN, VIN list, three JSON strings (check, vehicle, system), a fit flag and a
 * check time. CarCheckDataFragment reads check_json and system_json from each record and stores
 * them as local check and system entries, and SortComparator's type 0 orders records by
 * check_time, newest first.
 */
package galdavio;

import app.net.BaseModel;

public final class GaldaVioInfo extends BaseModel {
    private String serial_number;
    private String vin;
    private String vinList;
    /**
     * Treated as URL-encoded JSON: CarCheckDataFragment escapes stray % and + signs, decodes it
     * and parses a CarCheckInfo from it.
     */
    private String check_json;
    private String vehicle_json;
    /**
     * Expected to be a JSON array; each element is parsed as one SystemCheckInfo.
     */
    private String system_json;
    private int is_fit;
    /**
     * Sort key for SortComparator's type 0, where a larger value sorts earlier.
     */
    private long check_time;

    /**
     * The label printed is "GaldaVioUploadInfo", not the class name, and the output includes the
     * full JSON payloads, so log lines can be long.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GaldaVioUploadInfo{")
                .append("serial_number='").append(serial_number).append('\'')
                .append(", vin='").append(vin).append('\'')
                .append(", check_json='").append(check_json).append('\'')
                .append(", vehicle_json='").append(vehicle_json).append('\'')
                .append(", system_json='").append(system_json).append('\'')
                .append(", is_fit=").append(is_fit)
                .append(", check_time=").append(check_time)
                .append(", vinList='").append(vinList).append('\'')
                .append('}');
        return sb.toString();
    }

    public String getCheck_json() {
        return check_json;
    }

    public long getCheck_time() {
        return check_time;
    }

    public int getIs_fit() {
        return is_fit;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getSystem_json() {
        return system_json;
    }

    public String getVehicle_json() {
        return vehicle_json;
    }

    public String getVin() {
        return vin;
    }

    public String getVinList() {
        return vinList;
    }

    public void setCheck_json(String check_json) {
        this.check_json = check_json;
    }

    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }

    public void setIs_fit(int is_fit) {
        this.is_fit = is_fit;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setSystem_json(String system_json) {
        this.system_json = system_json;
    }

    public void setVehicle_json(String vehicle_json) {
        this.vehicle_json = vehicle_json;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVinList(String vinList) {
        this.vinList = vinList;
    }
}
