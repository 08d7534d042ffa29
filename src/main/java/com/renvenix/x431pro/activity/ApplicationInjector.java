package com.renvenix.x431pro.activity;

/**
 * The application component as HiltApplicationBase sees it: it injects the application once at
 * start-up.
 */
public interface ApplicationInjector {
    void inject();
}
