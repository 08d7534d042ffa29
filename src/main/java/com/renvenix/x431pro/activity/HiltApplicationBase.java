/*
 * Hilt application base that owns an ApplicationComponentManager and exposes its generated
 * component. On the first onCreate it casts that component to ApplicationInjector and calls
 * inject(), and only then runs the superclass onCreate.
 */
package com.renvenix.x431pro.activity;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class HiltApplicationBase extends appbase.BaseApplication implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final ApplicationComponentManager hiltManager = new ApplicationComponentManager(new ComponentSupplier() {
    });
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.hiltManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag is set before inject() runs, so a second pass through onCreate skips injection.
        if (!this.injected) {
            this.injected = true;
            ApplicationInjector injector = (ApplicationInjector) this.generatedComponent();
            GDApplication application = (GDApplication) this;
            injector.inject();
        }

        // Placed after the injection block, so injection has finished before the base
        // application's onCreate runs.
        super.onCreate();
    }
}
