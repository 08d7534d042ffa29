/*
 * Supplies Hilt's retained lifecycle and activity component builders for the home activity. The
 * constructor wraps a provider of new ActivityRetainedComponentManager.Lifecycle objects in
 * DoubleCheck. The first getActivityRetainedLifecycle call therefore creates the lifecycle, and
 * later calls return that same instance. activityComponentBuilder hands the held module and this
 * component to each builder it creates.
 */
package com.renvenix.x431pro.activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ActivityComponent extends HiltHomeActivityBase {

    public final AdasProviderHolder module;
    /**
     * Passed to each builder so it refers back to this owning component.
     */
    public final ActivityComponent self = this;

    public Provider provider;

    public static final class SupplierProvider<T> implements Provider<T> {
        public SupplierProvider() {
        }

        @Override
        public final T get() {
            // Each call builds a fresh Lifecycle; only the DoubleCheck wrapper applied in the
            // constructor makes it a single instance.
            return (T) new ActivityRetainedComponentManager.Lifecycle();
        }
    }

    public ActivityComponent(AdasProviderHolder adasProviderHolder) {
        this.module = adasProviderHolder;
        Provider supplierProvider = new SupplierProvider();
        // Wrap the provider unless it is already wrapped
        supplierProvider = DoubleCheck.provider(supplierProvider);
        // One provider is kept for the life of this object, so every getActivityRetainedLifecycle
        // call goes through it.
        this.provider = supplierProvider;
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a new builder, and all of them share this component's module and
        // instance.
        return new ActivityComponentBuilderImpl(this.module, this.self);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast holds because the wrapped provider only yields
        // ActivityRetainedComponentManager.Lifecycle objects.
        return (ActivityRetainedLifecycle) this.provider.get();
    }
}
