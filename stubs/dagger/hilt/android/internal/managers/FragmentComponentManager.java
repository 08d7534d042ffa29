// Stand-in for Hilt's FragmentComponentManager: its entry point that hands out fragment component builders.
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class FragmentComponentManager {

    public interface FragmentComponentBuilderEntryPoint {
        FragmentComponentBuilder fragmentComponentBuilder();
    }
}
