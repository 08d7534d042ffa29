package autosearch;

/** One package the AUTOSEARCH VIN lookup matched: its soft id and the model and year it gave. */
public class AutoSearchSoftInfo {
    private final String softID;
    private final String model;
    private final String year;

    public AutoSearchSoftInfo(String softID, String model, String year) {
        this.softID = softID;
        this.model = model;
        this.year = year;
    }

    public String getSoftID() {
        return softID;
    }

    public String getModel() {
        return model;
    }

    public String getYear() {
        return year;
    }
}
