package manager;

/** Stand-in for the data loader of the car icons; its holders keep a field of this type and never call it. */
public final class CarIconDataLoader {
}
