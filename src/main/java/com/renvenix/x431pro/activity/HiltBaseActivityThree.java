package com.renvenix.x431pro.activity;

/**
 * Marker type with no members; it only groups the interfaces listed here.
 */
public abstract class HiltBaseActivityThree implements hiltentry.EntryPointSet.Entry, dagger.hilt.internal.GeneratedComponent {}
