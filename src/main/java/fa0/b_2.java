package fa0;

/**
 * Declares no members; it only extends a_2.
 */
public interface b_2 extends kotlin.jvm.internal.markers.KMappedMarker {
}
