package mstation;

/** The maintenance-station manager; the presenter keeps a field of this type and never calls it. */
public final class StationManager {
}
