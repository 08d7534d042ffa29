package com.renvenix.x431pro.activity;

import androidx.fragment.app.FragmentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt's base of SuperActivity: the component manager is created lazily on first request, and
 * injection is hooked to the context becoming available.
 */
public abstract class Hilt_SuperActivity extends FragmentActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public Hilt_SuperActivity() {
        super();
        addOnContextAvailableListener(new ActivityContextListener(this));
    }
}
