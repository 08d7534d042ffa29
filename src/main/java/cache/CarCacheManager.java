package cache;

/** Stand-in for the car list cache manager; its holders keep a field of this type and never call it. */
public final class CarCacheManager {
}
