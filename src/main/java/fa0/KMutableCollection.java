package fa0;

/**
 * Declares no members; it only extends KMappedMarker.
 */
public interface KMutableCollection extends kotlin.jvm.internal.markers.KMappedMarker {
}
