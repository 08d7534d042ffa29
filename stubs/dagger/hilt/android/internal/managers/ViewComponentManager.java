// Stand-in for Hilt's ViewComponentManager: its entry point for view component builders.
package dagger.hilt.android.internal.managers;

public final class ViewComponentManager {

    public interface ViewComponentBuilderEntryPoint {
    }
}
