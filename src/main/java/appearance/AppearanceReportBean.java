package appearance;

/**
 * The appearance check of a vehicle at the inspection station (AppearanceCheckFragment), sent to the station as
 * JSON: type 14, message uploadAppearanceResult, the plate and the tablet's serial number, and each of the fourteen
 * checks "0" (the first choice) or "1".
 */
public class AppearanceReportBean {
    private int type;
    private String licensePlate;
    private String serial_num;
    private String message;
    private String mechanicsStatus;
    private String epcdStatus;
    private String burnOilOrSmokeStatus;
    private String cvsStatus;
    private String fscsStatus;
    private String vehiclesInstrumentStatus;
    private String mechanicalFaults;
    private String VIAndESstatus;
    private String liquidLeakageStatus;
    private String hasOBDSystem;
    private String tirePressureStatus;
    private String tireStatus;
    private String accessoryStatus;
    private String isInterrupted;

    public void setType(int type) {
        this.type = type;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMechanicsStatus(String mechanicsStatus) {
        this.mechanicsStatus = mechanicsStatus;
    }

    public void setEpcdStatus(String epcdStatus) {
        this.epcdStatus = epcdStatus;
    }

    public void setBurnOilOrSmokeStatus(String burnOilOrSmokeStatus) {
        this.burnOilOrSmokeStatus = burnOilOrSmokeStatus;
    }

    public void setCvsStatus(String cvsStatus) {
        this.cvsStatus = cvsStatus;
    }

    public void setFscsStatus(String fscsStatus) {
        this.fscsStatus = fscsStatus;
    }

    public void setVehiclesInstrumentStatus(String vehiclesInstrumentStatus) {
        this.vehiclesInstrumentStatus = vehiclesInstrumentStatus;
    }

    public void setMechanicalFaults(String mechanicalFaults) {
        this.mechanicalFaults = mechanicalFaults;
    }

    public void setVIAndESstatus(String VIAndESstatus) {
        this.VIAndESstatus = VIAndESstatus;
    }

    public void setLiquidLeakageStatus(String liquidLeakageStatus) {
        this.liquidLeakageStatus = liquidLeakageStatus;
    }

    public void setHasOBDSystem(String hasOBDSystem) {
        this.hasOBDSystem = hasOBDSystem;
    }

    public void setTirePressureStatus(String tirePressureStatus) {
        this.tirePressureStatus = tirePressureStatus;
    }

    public void setTireStatus(String tireStatus) {
        this.tireStatus = tireStatus;
    }

    public void setAccessoryStatus(String accessoryStatus) {
        this.accessoryStatus = accessoryStatus;
    }

    public void setIsInterrupted(String isInterrupted) {
        this.isInterrupted = isInterrupted;
    }
}
