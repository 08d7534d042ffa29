// Stand-in for Hilt's GeneratedComponent marker (renamed package hiltcomponent).
package hiltcomponent;

public interface GeneratedComponentMarker {
}
