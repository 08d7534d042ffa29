/*
 * Holds the module, the activity component and the Adas component for building a Hilt fragment
 * component.
 */
package com.renvenix.x431pro.activity;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class ActivityFragmentBinding implements FragmentComponentBuilder {
    public final ActivityComponent component;
    public final AdasComponent activityComponent;
    public final AdasProviderHolder module;

    /**
     * Starts null, and nothing in this class assigns it.
     */
    public Fragment fragment;

    public ActivityFragmentBinding(AdasProviderHolder adasProviderHolder, ActivityComponent component, AdasComponent adasComponent) {
        this.module = adasProviderHolder;
        this.component = component;
        this.activityComponent = adasComponent;
    }
}
