package qb0;

/**
 * Looks up strings and qualified names by index.
 */
public interface c_2 {
    /**
     * Whether the qualified name at the index contains a local part.
     */
    boolean a(int index);

    /**
     * Qualified name at the index, packages separated by '/' and classes by '.'.
     */
    String b(int index);

    /**
     * Plain string at the index, with no qualified-name resolution.
     */
    String getString(int index);
}
