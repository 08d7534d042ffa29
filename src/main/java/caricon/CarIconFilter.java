package caricon;

/** Stand-in for the filter of the car icons; its holders keep a field of this type and never call it. */
public final class CarIconFilter {
}
