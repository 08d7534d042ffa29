package app.vehicle;

/** One entry of the vehicle database's tree (a series, a brand under it or a model), by its id and name. */
public class CarSeriesInfo {
    private final String carSeriesId;
    private final String carSeriesName;

    public CarSeriesInfo(String carSeriesId, String carSeriesName) {
        this.carSeriesId = carSeriesId;
        this.carSeriesName = carSeriesName;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    /** The name, which the search filters on. */
    @Override
    public String toString() {
        return carSeriesName;
    }
}
