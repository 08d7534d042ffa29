package app.meltetia;

/** A VIN's licence plate: plate_number as the plate service sends it, plate as the local cache keeps it. */
public class PlateInfo {
    private String plate;
    private String plate_number;

    public PlateInfo() {
    }

    public PlateInfo(String plate) {
        this.plate = plate;
        this.plate_number = plate;
    }

    public String getPlate() {
        return plate;
    }

    public String getPlate_number() {
        return plate_number;
    }
}
