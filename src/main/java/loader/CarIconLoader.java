package loader;

/** Stand-in for the car icon loader; its holders keep a field of this type and never call it. */
public final class CarIconLoader {
}
