package fa0;

public interface KMutableMap extends kotlin.jvm.internal.markers.KMappedMarker {

    /**
     * An entry of the map.
     */
    interface Entry extends kotlin.jvm.internal.markers.KMappedMarker { }
}
