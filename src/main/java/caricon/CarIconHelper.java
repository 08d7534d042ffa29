package caricon;

/** Stand-in for the car icon helper; its holders keep a field of this type and never call it. */
public final class CarIconHelper {
}
