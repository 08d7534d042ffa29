package cache;

/** Stand-in for the car list cache helper; its holders keep a field of this type and never call it. */
public final class CarCacheHelper {
}
