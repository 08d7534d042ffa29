package config;

/** What is known of a connector's firmware package: its newest installed version. */
public class PhysicsValue {
    public String version;
}
