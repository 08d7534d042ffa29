package app.meltetia;

/** The plate service's answer for a VIN: {"data": {"plate_number": ...}}. */
public class PlateResponse {
    private PlateInfo data;

    public PlateInfo getData() {
        return data;
    }
}
