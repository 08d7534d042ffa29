package caricon;

/** Stand-in for the settings of the car icon pages; its holders keep a field of this type and never call it. */
public final class CarIconSettings {
}
