package cartab;

/** Stand-in for the list adapter of the car tabs; its holders keep a field of this type and never call it. */
public final class TabListAdapter {
}
