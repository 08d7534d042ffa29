/*
 * Holds nine string fields, each with a getter and setter that store and return the value
 * unchanged. Nothing is validated, so null and empty strings pass through as given.
 * VehicleDetailInfo keeps lists of these in its Detail field.
 */
package chery.report;

import app.net.BaseModel;

public final class EcuVersionInfo extends BaseModel {

    /**
     * Every field is null until its setter is called, and nothing here supplies defaults. Field
     * names start with a capital letter while accessors use camel case, so Asm is reached through
     * getAsm and setAsm.
     */
    private String Asm;
    private String CalPn;
    private String CalVer;
    private String Ecu;
    private String HardWare1;
    private String PartNumber;
    private String SoftWare1;
    private String SupplierCode;
    private String SwPn;

    public String getAsm() {
        return this.Asm;
    }

    public String getCalPn() {
        return this.CalPn;
    }

    public String getCalVer() {
        return this.CalVer;
    }

    public String getEcu() {
        return this.Ecu;
    }

    public String getHardWare1() {
        return this.HardWare1;
    }

    public String getPartNumber() {
        return this.PartNumber;
    }

    public String getSoftWare1() {
        return this.SoftWare1;
    }

    public String getSupplierCode() {
        return this.SupplierCode;
    }

    public String getSwPn() {
        return this.SwPn;
    }

    /**
     * Setters overwrite without checks, so calling one twice keeps only the last value.
     */
    public void setAsm(String asm) {
        this.Asm = asm;
    }

    public void setCalPn(String calPn) {
        this.CalPn = calPn;
    }

    public void setCalVer(String calVer) {
        this.CalVer = calVer;
    }

    public void setEcu(String ecu) {
        this.Ecu = ecu;
    }

    public void setHardWare1(String hardWare1) {
        this.HardWare1 = hardWare1;
    }

    public void setPartNumber(String partNumber) {
        this.PartNumber = partNumber;
    }

    public void setSoftWare1(String softWare1) {
        this.SoftWare1 = softWare1;
    }

    public void setSupplierCode(String supplierCode) {
        this.SupplierCode = supplierCode;
    }

    public void setSwPn(String swPn) {
        this.SwPn = swPn;
    }

}
