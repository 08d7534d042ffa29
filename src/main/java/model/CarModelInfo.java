package model;

/** Stand-in for the car model information; its holders keep a field of this type and never call it. */
public final class CarModelInfo {
}
