package app.diag;

/**
 * Name and unit shown for one battery data id.
 */
public class BatteryParam {
    public final int id;
    public final String name;
    public final String unit;

    public BatteryParam(int id, String name, String unit) {
        this.id = id;
        this.name = name;
        this.unit = unit;
    }
}
