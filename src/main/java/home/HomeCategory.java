package home;

/** Stand-in for the home category of the car icons; its holders keep a field of this type and never call it. */
public final class HomeCategory {
}
