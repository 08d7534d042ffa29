package model;

/** A subscription record; the presenter keeps a field of this type and never reads it. */
public final class WeightedRecord {
}
