/*
 * Abstract class with no members of its own that joins ContextInjectable, ActivityScopeEntry and
 * three Hilt entry-point interfaces in one type.
 */
package com.renvenix.x431pro.activity;

public abstract class SubscribeDialogHelper implements ContextInjectable, ActivityScopeEntry,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint {
}
