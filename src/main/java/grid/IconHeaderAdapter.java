package grid;

/** Stand-in for the header adapter of the car icon grids; its holders keep a field of this type and never call it. */
public final class IconHeaderAdapter {
}
