/*
 * Supplies, as a zero-argument Kotlin function, the empty HashMap that BleCore2's lazy listeners
 * field creates on first access.
 */
package com.renvenix.et3550blehelper.ble.core;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class ListenerMapFactory extends Lambda<HashMap<String, BleCore2.BleListener>> implements Function0<HashMap<String, BleCore2.BleListener>> {
    public static final ListenerMapFactory INSTANCE = new ListenerMapFactory();

    public ListenerMapFactory() {
        super(0);
    }

    @Override
    public final HashMap<String, BleCore2.BleListener> invoke() {
        return new HashMap<>();
    }
}
