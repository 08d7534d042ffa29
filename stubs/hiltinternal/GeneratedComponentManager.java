// Stand-in for Hilt's GeneratedComponentManager (renamed package hiltinternal): something that owns a component.
package hiltinternal;

public interface GeneratedComponentManager {
    Object generatedComponent();
}
