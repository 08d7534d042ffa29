// Stand-in for the Hilt-generated ActivityCBuilder: holds the application and retained components for one activity.
package com.renvenix.x431pro.activity;

public final class ActivityComponentBuilderImpl implements m70.a_2 {
    private final AdasProviderHolder singletonComponent;
    private final ActivityComponent retainedComponent;

    public ActivityComponentBuilderImpl(AdasProviderHolder singletonComponent, ActivityComponent retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }
}
