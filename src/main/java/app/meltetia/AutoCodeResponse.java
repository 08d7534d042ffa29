package app.meltetia;

/** The body of the VIN decode services: {"ctAutoCodeResult": {...}}. */
public class AutoCodeResponse {
    private VehicleQueryResult ctAutoCodeResult;

    public VehicleQueryResult getCtAutoCodeResult() {
        return ctAutoCodeResult;
    }
}
