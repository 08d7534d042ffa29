package data;

/** Stand-in for the car data source; its holders keep a field of this type and never call it. */
public final class CarDataSource {
}
