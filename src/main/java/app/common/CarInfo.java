package app.common;

import java.io.Serializable;
import java.util.ArrayList;

public class CarInfo implements Serializable {
    private String car_series = "";
    private String year = "";
    private String model = "";
    private String vin = "";
    private String areaID = "";
    private String rated_voltage = "";
    private String rated_capacity = "";
    private String battery_type = "";
    private String lon = "";
    private String lat = "";
    private String serialNo = "";
    private String packageId = "";
    private String gpsType = "";
    private String _fuel_type_string = "";
    private String engine = "";
    private String plate = "";
    private String displacement = "";
    private String cylinders = "";
    private String camshaft = "";
    private String report_type = "";
    private int condition_type;
    private String matco_customer_name = "";
    private String email = "";
    private String matco_customer_contact_address = "";
    private String input_tester = "";
    private String report_customer = "";
    private String insurance_company = "";
    private String insurance_number = "";
    private String mileage = "";
    private long diag_start_time;
    private String report_tester = "";
    private String report_remark = "";
    private String language = "";
    private String netInfo_type = "";
    private String softVersion = "";
    private String bin_ver = "";
    private String apkVersion = "";
    private String system_ver = "";
    private String sysNum = "";
    private String obd_mileage = "";
    private String manual_mileage = "";
    private long diag_end_time;
    private String diagnosis_path = "";
    private String report_repair_type = "";
    private String repair_order_no = "";
    private String service_fee = "";
    private int remote_report_repair_type;
    private ArrayList<String> selectPhotosPathList = new ArrayList<>();
    private String transmission = "";
    private String input_gearbox = "";
    private String input_month = "";
    private int fuel_type = -1;
    private String model_type = "";
    private String carVender = "";
    private String carName = "";
    private String address = "";
    private String battery_code = "";
    private int adas_local;
    private String makeFromDiag = "";
    private String remote_type = "";
    private String remote_tech_id = "";
    private String remote_tech_name = "";
    private String diagnose_no = "";

    public String getCar_series() {
        return car_series;
    }

    public String getYear() {
        return year;
    }

    public String getModel() {
        return model;
    }

    public String getVin() {
        return vin;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setRated_voltage(String value) {
        this.rated_voltage = value;
    }

    public String getRated_voltage() {
        return rated_voltage;
    }

    public void setRated_capacity(String value) {
        this.rated_capacity = value;
    }

    public String getRated_capacity() {
        return rated_capacity;
    }

    public void setBattery_type(String value) {
        this.battery_type = value;
    }

    public String getBattery_type() {
        return battery_type;
    }

    public String getLon() {
        return lon;
    }

    public String getLat() {
        return lat;
    }

    public void setVin(String value) {
        this.vin = value;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String value) {
        this.serialNo = value;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getGpsType() {
        return gpsType;
    }

    public void set_fuel_type_string(String value) {
        this._fuel_type_string = value;
    }

    public String get_fuel_type_string() {
        return _fuel_type_string;
    }

    /** Fuel type picked by the user (-1 when not chosen). */
    public int getFuel_type() {
        return fuel_type;
    }

    public void setFuel_type(int fuelType) {
        this.fuel_type = fuelType;
    }

    /** Gearbox as the user entered it. */
    public String getInput_gearbox() {
        return input_gearbox;
    }

    public void setInput_gearbox(String inputGearbox) {
        this.input_gearbox = inputGearbox;
    }

    /** Month of manufacture as the user entered it. */
    public String getInput_month() {
        return input_month;
    }

    public void setInput_month(String inputMonth) {
        this.input_month = inputMonth;
    }

    public void setEngine(String value) {
        this.engine = value;
    }

    public String getPlate() {
        return plate;
    }

    public String getEngine() {
        return engine;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getCylinders() {
        return cylinders;
    }

    public String getCamshaft() {
        return camshaft;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String value) {
        this.report_type = value;
    }

    public void setCondition_type(int value) {
        this.condition_type = value;
    }

    public void setMatco_customer_name(String value) {
        this.matco_customer_name = value;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public void setMatco_customer_contact_address(String value) {
        this.matco_customer_contact_address = value;
    }

    public String getMatco_customer_name() {
        return matco_customer_name;
    }

    public String getEmail() {
        return email;
    }

    public String getMatco_customer_contact_address() {
        return matco_customer_contact_address;
    }

    public void setInput_tester(String value) {
        this.input_tester = value;
    }

    public void setReport_customer(String value) {
        this.report_customer = value;
    }

    public void setInsurance_company(String value) {
        this.insurance_company = value;
    }

    public void setInsurance_number(String value) {
        this.insurance_number = value;
    }

    public String getMileage() {
        return mileage;
    }

    public long getDiag_start_time() {
        return diag_start_time;
    }

    public String getReport_tester() {
        return report_tester;
    }

    public String getReport_remark() {
        return report_remark;
    }

    public String getLanguage() {
        return language;
    }

    public String getNetInfo_type() {
        return netInfo_type;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public String getBin_ver() {
        return bin_ver;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getSystem_ver() {
        return system_ver;
    }

    public String getSysNum() {
        return sysNum;
    }

    public String getObd_mileage() {
        return obd_mileage;
    }

    public String getManual_mileage() {
        return manual_mileage;
    }

    public long getDiag_end_time() {
        return diag_end_time;
    }

    public String getDiagnosis_path() {
        return diagnosis_path;
    }

    public String getReport_repair_type() {
        return report_repair_type;
    }

    public String getRepair_order_no() {
        return repair_order_no;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setPlate(String value) {
        this.plate = value;
    }

    public int getRemote_report_repair_type() {
        return remote_report_repair_type;
    }

    public String getReport_customer() {
        return report_customer;
    }

    public ArrayList<String> getSelectPhotosPathList() {
        return selectPhotosPathList;
    }

    public String getInsurance_company() {
        return insurance_company;
    }

    public String getInsurance_number() {
        return insurance_number;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getModel_type() {
        return model_type;
    }

    public String getCarVender() {
        return carVender;
    }

    public String getCarName() {
        return carName;
    }

    public String getAddress() {
        return address;
    }

    public String getInput_tester() {
        return input_tester;
    }

    public void setBattery_code(String value) {
        this.battery_code = value;
    }

    public void setCar_series(String value) {
        this.car_series = value;
    }

    public void setModel(String value) {
        this.model = value;
    }

    public void setYear(String value) {
        this.year = value;
    }

    public void setAdas_local(int value) {
        this.adas_local = value;
    }

    public void setDiagnosis_path(String value) {
        this.diagnosis_path = value;
    }

    public void setDisplacement(String value) {
        this.displacement = value;
    }

    public void setMakeFromDiag(String value) {
        this.makeFromDiag = value;
    }

    public void setMileage(String value) {
        this.mileage = value;
    }

    public void setObd_mileage(String value) {
        this.obd_mileage = value;
    }

    public String getRemote_type() {
        return remote_type;
    }

    public String getRemote_tech_id() {
        return remote_tech_id;
    }

    public String getRemote_tech_name() {
        return remote_tech_name;
    }

    public void setDiagnose_no(String value) {
        this.diagnose_no = value;
    }

    public void setPackageId(String value) {
        this.packageId = value;
    }
}
