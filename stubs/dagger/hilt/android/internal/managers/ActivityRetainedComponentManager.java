// Stand-in for Hilt's ActivityRetainedComponentManager: its two entry points and the retained lifecycle.
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

public final class ActivityRetainedComponentManager {

    /** Entry point of the application component for retained-component builders. */
    public interface ActivityRetainedComponentBuilderEntryPoint {
        ActivityRetainedComponentBuilder retainedComponentBuilder();
    }

    /** Entry point of the retained component for its lifecycle. */
    public interface ActivityRetainedLifecycleEntryPoint {
        ActivityRetainedLifecycle getActivityRetainedLifecycle();
    }

    /** Lifecycle of one retained activity component. */
    public static final class Lifecycle implements ActivityRetainedLifecycle {
    }
}
