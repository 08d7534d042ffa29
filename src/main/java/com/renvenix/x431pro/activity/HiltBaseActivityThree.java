/*
 * Empty abstract type that joins Hilt's view-model factories entry point with the
 * generated-component marker.
 */
package com.renvenix.x431pro.activity;

public abstract class HiltBaseActivityThree implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {}
