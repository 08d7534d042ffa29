package chery.report;

import app.net.BaseModel;

/**
 * One controller of ControllerInfo: its ECU, assembly, calibration, hardware, part and software
 * numbers and supplier, as the vehicle software reads them.
 */
public final class ControllerItem extends BaseModel {
    private String Ecu;
    private String Asm;
    private String CalPn;
    private String CalVer;
    private String HardWare1;
    private String PartNumber;
    private String SoftWare1;
    private String SupplierCode;
    private String SwPn;

    public void setEcu(String ecu) {
        Ecu = ecu;
    }

    public void setAsm(String asm) {
        Asm = asm;
    }

    public void setCalPn(String calPn) {
        CalPn = calPn;
    }

    public void setCalVer(String calVer) {
        CalVer = calVer;
    }

    public void setHardWare1(String hardWare1) {
        HardWare1 = hardWare1;
    }

    public void setPartNumber(String partNumber) {
        PartNumber = partNumber;
    }

    public void setSoftWare1(String softWare1) {
        SoftWare1 = softWare1;
    }

    public void setSupplierCode(String supplierCode) {
        SupplierCode = supplierCode;
    }

    public void setSwPn(String swPn) {
        SwPn = swPn;
    }
}
