// Stand-in for Hilt's ViewComponentManager.ViewComponentBuilderEntryPoint (renamed package component).
package component;

public interface ComponentMarker {
}
