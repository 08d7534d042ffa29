package com.renvenix.x431pro.activity;

/**
 * Marker type with no members; it only groups the interfaces listed here.
 */
public abstract class HiltHomeActivityBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, dagger.hilt.internal.GeneratedComponent {}
