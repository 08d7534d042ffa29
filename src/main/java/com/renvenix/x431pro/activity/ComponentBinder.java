/*
 * Activity-retained component builder that only keeps the application-level provider holder it was
 * given.
 */
package com.renvenix.x431pro.activity;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

public final class ComponentBinder implements ActivityRetainedComponentBuilder {
    public final AdasProviderHolder appModule;

    public ComponentBinder(AdasProviderHolder appModule) {
        this.appModule = appModule;
    }
}
