/*
 * Gives callers one entry point for ET3550 Bluetooth work. It lists the Android permissions needed
 * for the running SDK and checks whether the adapter, context and permissions are ready. JSON
 * writes, raw writes and delayed reads all go to one lazily created Et3550BleViewModel. The
 * readiness checks need contextRef set by the caller first; without it isBluetoothReady returns
 * false and getBluetoothStatus reports no context. Raw writes and delayed reads run as jobs
 * launched on the view model's scope with the background dispatcher, while sendJson calls the view
 * model directly.
 */
package com.renvenix.et3550blehelper.ble.api;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;

import common.ClientLock;

import app.util2.CoroutineBuilders;
import coroutines.CoroutineDispatchers;

import app.ble.BleUuids;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class Et3550BleApi {
    /**
     * Kotlin's lazy with no mode is synchronized, so the view model is built once on first use and
     * then shared by every send, read and write.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(ViewModelInitializer.INSTANCE);
    /**
     * Held weakly so this object does not keep the Context alive; once it is collected, the
     * readiness checks fail as if it had never been set.
     */
    public WeakReference<Context> contextRef;

    public final Et3550BleViewModel getViewModel() {
        return (Et3550BleViewModel) viewModelLazy.getValue();
    }

    /**
     * The four base permissions are always listed. The scan and connect pair is added only when
     * SDK_INT is 31 or above.
     */
    public final List<String> getRequiredPermissions() {
        List<String> permissions = ClientLock.newList(new String[]{
                "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
        });
        if (Build.VERSION.SDK_INT >= 31) {
            CollectionsKt.addAll(permissions, new String[]{
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT"
            });
        }
        return permissions;
    }

    public final void sendJson(BleUuids enumEt3550UUID, String jsonString, Et3550BleViewModel.WriteCallback callback) {
        getViewModel().writeJson(enumEt3550UUID, jsonString, callback);
    }

    public final void requestWithDelay(BleUuids enumEt3550UUID, Et3550BleViewModel.ReadCallback callback) {
        Et3550BleViewModel viewModel = getViewModel();

        // The job gets the callback, view model, UUID and the constant 500L; the read itself
        // happens inside RequestWithDelayJob on the background dispatcher, so this method returns
        // before any result.
        CoroutineBuilders.launch(
                viewModel.getScope(),
                CoroutineDispatchers.background,
                null,
                new RequestWithDelayJob(
                        callback,
                        viewModel,
                        enumEt3550UUID,
                        500L,
                        null
                ),
                2
        );
    }

    public final void writeData(BleUuids enumEt3550UUID, byte[] data, Et3550BleViewModel.WriteCallback callback) {
        Et3550BleViewModel viewModel = getViewModel();

        // Same launch pattern as requestWithDelay, but the job carries the raw bytes and no 500L
        // value.
        CoroutineBuilders.launch(
                viewModel.getScope(),
                CoroutineDispatchers.background,
                null,
                new WriteDirectlyJob(
                        callback,
                        viewModel,
                        enumEt3550UUID,
                        data,
                        null
                ),
                2
        );
    }

    public final boolean isBluetoothReady() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Checks run in order and stop at the first failure: adapter, then context, then each
        // permission.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) return false;
        if (contextRef == null || contextRef.get() == null) {
            // 未设置 Context 或已被回收
            return false;
        }

        Context context = contextRef != null ? contextRef.get() : null;
        if (context != null) {
            // One denied permission is enough for false; on SDK 31 or above the scan and connect
            // permissions must be granted too.
            for (String perm : getRequiredPermissions()) {
                if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        // 否则判定为权限 ok，返回 true
        return true;
    }

    /** What isBluetoothReady checks, as text: the adapter state, a missing context, each permission not granted. */
    public final String getBluetoothStatus() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Example result: "disabled, not granted android.permission.BLUETOOTH_SCAN"; unlike
        // isBluetoothReady, every denied permission is listed, not only the first.
        StringBuilder status = new StringBuilder(adapter == null ? "no adapter" : adapter.isEnabled() ? "enabled" : "disabled");
        Context context = contextRef != null ? contextRef.get() : null;
        if (context == null) {
            return status.append(", no context").toString();
        }
        for (String perm : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                status.append(", not granted ").append(perm);
            }
        }
        return status.toString();
    }

    /**
     * Supplies the view model to viewModelLazy; invoke runs only once, on the first getViewModel
     * call.
     */
    public static final class ViewModelInitializer extends Lambda<Et3550BleViewModel> implements Function0<Et3550BleViewModel> {
        public static final ViewModelInitializer INSTANCE = new ViewModelInitializer();

        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public final Et3550BleViewModel invoke() {
            return new Et3550BleViewModel();
        }
    }
}
