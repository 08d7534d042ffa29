package fa0;

/**
 * Adds nothing to KMutableCollection, so implementers are also KMappedMarker.
 */
public interface KMutableList extends KMutableCollection {

}
