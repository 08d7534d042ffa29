/*
 * Body-less abstract type that combines CancelCallback with Hilt's fragment entry point and the
 * generated-component marker.
 */
package com.renvenix.x431pro.activity;

import ui.adas.CancelCallback;

public abstract class HiltBaseActivityOne implements CancelCallback, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {}
