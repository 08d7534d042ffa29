package qb0;

/**
 * Looks up strings and qualified names by index.
 */
public interface NameResolver {
    /**
     * Whether the qualified name at the index contains a local part.
     */
    boolean isLocalClassName(int index);

    /**
     * Qualified name at the index, packages separated by '/' and classes by '.'.
     */
    String getQualifiedClassName(int index);

    /**
     * Plain string at the index, with no qualified-name resolution.
     */
    String getString(int index);
}
