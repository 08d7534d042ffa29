/*
 * Empty abstract type that gathers Hilt's ActivityRetainedComponent, the activity-component
 * builder entry point, the retained-lifecycle entry point and the generated-component marker. It
 * declares no members of its own.
 */
package com.renvenix.x431pro.activity;

public abstract class HiltHomeActivityBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {}
