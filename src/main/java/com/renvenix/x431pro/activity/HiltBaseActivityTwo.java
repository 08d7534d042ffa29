/*
 * Empty abstract type that combines ApplicationInjector with Hilt's retained-component builder
 * entry point and the generated-component marker.
 */
package com.renvenix.x431pro.activity;

public abstract class HiltBaseActivityTwo implements ApplicationInjector, dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {}
