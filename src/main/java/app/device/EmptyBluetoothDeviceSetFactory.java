/*
 * Zero-argument Kotlin function object that always returns Kotlin's shared empty set, so it can
 * serve as a Function0 that supplies Bluetooth devices.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.Set;

import kotlin.collections.EmptySet;

public final class EmptyBluetoothDeviceSetFactory extends Lambda<Set<? extends BluetoothDevice>> implements Function0<Set<? extends BluetoothDevice>> {
    public static final EmptyBluetoothDeviceSetFactory INSTANCE = new EmptyBluetoothDeviceSetFactory();

    @Override
    public final Set<BluetoothDevice> invoke() {
        return EmptySet.INSTANCE;
    }

    public EmptyBluetoothDeviceSetFactory() {
        // The arity passed to Lambda is zero, matching Function0.
        super(0);
    }
}
