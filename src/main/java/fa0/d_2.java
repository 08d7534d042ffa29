package fa0;

public interface d_2 extends kotlin.jvm.internal.markers.KMappedMarker {

    /**
     * The nested name shadows the outer a_2, so the package-qualified name is required.
     */
    interface a_2 extends kotlin.jvm.internal.markers.KMappedMarker { }
}
