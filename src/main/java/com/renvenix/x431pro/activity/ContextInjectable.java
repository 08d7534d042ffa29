package com.renvenix.x431pro.activity;

/**
 * ActivityContextListener casts the generated component to this type and calls inject once.
 */
public interface ContextInjectable {
    /**
     * Injects the dependencies of the activity.
     */
    void inject();
}
