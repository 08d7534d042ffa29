package elnorel;

/** Stand-in for one licence plate and the VIN the plate service found for it. */
public class PlateVinInfo {
    private String plate;
    private String vin;

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
