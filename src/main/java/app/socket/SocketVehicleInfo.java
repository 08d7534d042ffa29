/*
 * Plain model for one vehicle record with nine string fields: serial number, plate number and
 * type, fuel type, protocol, VIN, check type, ManuDAte and OBDGBFlag. Each field has a getter and
 * setter that pass the value through unchanged. The names LicensePlateNumber, VIN and FuelType
 * match the keys SocketVehicleDataParser reads from a 2001 reply.
 */
package app.socket;

import app.net.BaseModel;

public final class SocketVehicleInfo extends BaseModel {
    /**
     * Every field starts as null and stays null until its setter runs; no setter trims, checks or
     * converts its argument.
     */
    private String SerialNumber;
    private String LicensePlateNumber;
    private String LicensePlateType;
    private String FuelType;
    private String Protocol;
    private String VIN;
    private String CheckType;
    private String ManuDAte;
    private String OBDGBFlag;

    @Override
    public String toString() {
        // Lists all nine fields, but in a different order from the declarations: the plate number
        // comes first and the serial number third.
        return "SocketVehicleInfo{" + "LicensePlateNumber='" + LicensePlateNumber + '\'' + ", LicensePlateType='"
                + LicensePlateType + '\'' + ", SerialNumber='" + SerialNumber + '\'' + ", FuelType='" + FuelType
                + '\'' + ", Protocol='" + Protocol + '\'' + ", VIN='" + VIN + '\'' + ", CheckType='" + CheckType
                + '\'' + ", ManuDAte='" + ManuDAte + '\'' + ", OBDGBFlag='" + OBDGBFlag + '\'' + '}';
    }

    /**
     * No-argument constructor leaves every field null, so callers must fill the record through the
     * setters.
     */
    public SocketVehicleInfo() {
    }

    public String getCheckType() {
        return CheckType;
    }

    public String getFuelType() {
        return FuelType;
    }

    public String getLicensePlateNumber() {
        return LicensePlateNumber;
    }

    public String getLicensePlateType() {
        return LicensePlateType;
    }

    public String getManuDAte() {
        return ManuDAte;
    }

    public String getOBDGBFlag() {
        return OBDGBFlag;
    }

    public String getProtocol() {
        return Protocol;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public String getVIN() {
        return VIN;
    }

    public void setCheckType(String CheckType) {
        this.CheckType = CheckType;
    }

    public void setFuelType(String FuelType) {
        this.FuelType = FuelType;
    }

    public void setLicensePlateNumber(String LicensePlateNumber) {
        this.LicensePlateNumber = LicensePlateNumber;
    }

    public void setLicensePlateType(String LicensePlateType) {
        this.LicensePlateType = LicensePlateType;
    }

    public void setManuDAte(String ManuDAte) {
        this.ManuDAte = ManuDAte;
    }

    public void setOBDGBFlag(String OBDGBFlag) {
        this.OBDGBFlag = OBDGBFlag;
    }

    public void setProtocol(String Protocol) {
        this.Protocol = Protocol;
    }

    public void setSerialNumber(String SerialNumber) {
        this.SerialNumber = SerialNumber;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }
}
