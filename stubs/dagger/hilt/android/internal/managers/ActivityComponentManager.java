// Stand-in for Hilt's ActivityComponentManager: an activity's component is the one its Hilt application holds.
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.app.Application;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.internal.GeneratedComponentManager;

public class ActivityComponentManager implements GeneratedComponentManager<Object> {

    /** Entry point of the retained component for activity component builders. */
    public interface ActivityComponentBuilderEntryPoint {
        ActivityComponentBuilder activityComponentBuilder();
    }

    private final Activity activity;
    private final Object lock = new Object();
    private volatile Object component;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    Application application = activity.getApplication();
                    if (!(application instanceof GeneratedComponentManager)) {
                        throw new IllegalStateException("Hilt Activity must be attached to a Hilt Application. Found: " + application);
                    }
                    component = ((GeneratedComponentManager<?>) application).generatedComponent();
                }
            }
        }
        return component;
    }
}
