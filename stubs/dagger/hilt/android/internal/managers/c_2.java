// Stand-in for Hilt's ActivityRetainedComponentManager pieces (R8 name c): its two entry points and the retained lifecycle.
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.ActivityRetainedLifecycle;

public final class c_2 {

    /** Entry point of the application component for retained-component builders. */
    public interface a_2 {
        Object createComponentBuilder();
    }

    /** Entry point of the retained component for its lifecycle. */
    public interface c_3 {
        Object createComponent();
    }

    /** Lifecycle of one retained activity component. */
    public static final class d_2 implements ActivityRetainedLifecycle {
    }
}
