/*
 * Dependency-injection component that holds the application-level provider holder and an activity
 * component and passes them to the objects it creates. fragmentComponentBuilder wraps both modules
 * and this instance in a new ActivityFragmentBinding. getHiltInternalFactoryFactory builds the
 * ViewModel factory from the application context. Both inject methods do nothing.
 */
package com.renvenix.x431pro.activity;

import android.app.Application;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import java.util.Objects;

public final class AdasComponent extends SubscribeDialogHelper {
    public final ActivityComponent serviceModule;
    public final AdasProviderHolder appModule;
    /**
     * Reference to this instance, passed to ActivityFragmentBinding so that fragment builders are
     * tied to this component.
     */
    public final AdasComponent self = AdasComponent.this;

    public AdasComponent(AdasProviderHolder appModule, ActivityComponent serviceModule) {
        this.serviceModule = serviceModule;
        this.appModule = appModule;
    }

    @Override
    public void inject() {
    }

    @Override
    public void injectMembers() {
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new ActivityFragmentBinding(appModule, serviceModule, self);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        Application provideApplication = (Application) appModule.moduleProvider.applicationContext.getApplicationContext();
        // Throws NullPointerException with this message when getApplicationContext yields null, so
        // the factory never receives a null Application.
        Objects.requireNonNull(provideApplication, "Cannot return null from a non-@Nullable @Provides method");
        // The set names the two ViewModel classes this factory serves, and ViewModelComponent is
        // built from the same two modules.
        return new DefaultViewModelFactories.InternalFactoryFactory(provideApplication, com.google.common.collect.ImmutableSet.of("com.belvorix.adas.ADASModel", "com.belvorix.adas.viewmodel.RollingModel"), new ViewModelComponent(appModule, serviceModule));
    }
}
