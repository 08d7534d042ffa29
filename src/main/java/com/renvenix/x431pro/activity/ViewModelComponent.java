/*
 * Builder object for the Hilt view-model component. It keeps the AdasProviderHolder and
 * ActivityComponent it was given, plus a SavedStateHandle field that starts null and is not set
 * here.
 */
package com.renvenix.x431pro.activity;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelComponent implements ViewModelComponentBuilder {
    public final AdasProviderHolder owner;
    public final ActivityComponent provider;
    public androidx.lifecycle.SavedStateHandle savedStateOwner;

    public ViewModelComponent(AdasProviderHolder adasProviderHolder, ActivityComponent activityComponent) {
        this.owner = adasProviderHolder;
        this.provider = activityComponent;
    }
}
