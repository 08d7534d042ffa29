package fa0;

/**
 * Adds no members; it is a sibling of KMutableList under KMutableCollection.
 */
public interface KMutableSet extends KMutableCollection {

}
