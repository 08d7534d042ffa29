package grid;

/** Stand-in for the list adapter of the car icon grids; its holders keep a field of this type and never call it. */
public final class IconListAdapter {
}
