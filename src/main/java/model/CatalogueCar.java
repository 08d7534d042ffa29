package model;

/** A vehicle of the parts catalogue that a VIN may be: its catalogue id and its name. */
public class CatalogueCar {
    private long car_id;
    private String name;

    public long getCar_id() {
        return car_id;
    }

    public String getName() {
        return name;
    }
}
