package decoration;

/** Stand-in for the item decoration of the car icon lists; its holders keep a field of this type and never call it. */
public final class ListItemDecoration {
}
