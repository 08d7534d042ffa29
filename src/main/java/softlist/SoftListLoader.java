package softlist;

/** Stand-in for the software list loader; its holders keep a field of this type and never call it. */
public final class SoftListLoader {
}
