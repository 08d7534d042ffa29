package com.renvenix.x431pro.activity;

/**
 * Application base that owns the component manager and injects itself once at startup.
 */
public abstract class HiltApplicationBase extends appbase.BaseApplication implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final dagger.hilt.android.internal.managers.d_2 hiltManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
    });
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.hiltManager.b0();
    }

    @Override
    public void onCreate() {
        // The flag makes injection happen only once, even if onCreate runs again.
        if (!this.injected) {
            this.injected = true;
            ApplicationInjector injector = (ApplicationInjector) this.generatedComponent();
            // The application must be a GDApplication, or this cast throws a ClassCastException.
            GDApplication application = (GDApplication) this;
            injector.inject();
        }

        // Injection finishes before the base application's onCreate runs.
        super.onCreate();
    }
}
