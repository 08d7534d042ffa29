// Stand-in for the Hilt-generated ActivityCBuilder: holds the application and retained components for one activity.
package com.renvenix.x431pro.activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private final AdasProviderHolder singletonComponent;
    private final ActivityComponent retainedComponent;

    public ActivityComponentBuilderImpl(AdasProviderHolder singletonComponent, ActivityComponent retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }
}
