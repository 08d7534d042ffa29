package app.physics;

/** A TPMS sensor's reading: its pressure and temperature as the connector gives them. */
public class PhysicsValue {
    public String pressure;
    public String temperature;
}
