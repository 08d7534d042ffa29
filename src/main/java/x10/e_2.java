package x10;

/** Stand-in for the shrunk view scale type of an image target. */
public enum e_2 {
    FIT_INSIDE,
    CROP
}
