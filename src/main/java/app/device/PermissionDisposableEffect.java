/*
 * Compose DisposableEffect body that binds a camera launcher to a PermissionState while the effect
 * is active. When invoked, it stores the launcher in the state so launchCamera can use it. It
 * returns a LauncherRelease whose dispose clears that field again. Calling launchCamera outside
 * that window throws IllegalStateException.
 */
package app.device;

import android.net.Uri;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.activity.compose.ManagedActivityResultLauncher;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;

public final class PermissionDisposableEffect extends Lambda<DisposableEffectResult> implements Function1<DisposableEffectScope, DisposableEffectResult> {
    public final ManagedActivityResultLauncher<Uri, Boolean> $launcher;
    public final PermissionState $permissionState;

    public PermissionDisposableEffect(PermissionState permissionState, ManagedActivityResultLauncher<Uri, Boolean> launcher) {
        super(1);
        this.$permissionState = permissionState;
        this.$launcher = launcher;
    }

    @Override
    public final DisposableEffectResult invoke(DisposableEffectScope $this$DisposableEffect) {
        // The receiver scope is only null-checked and is not otherwise used.
        Intrinsics.checkNotNullParameter($this$DisposableEffect, "$this$DisposableEffect");
        PermissionState permissionState = this.$permissionState;
        permissionState.launcher = this.$launcher;
        return new LauncherRelease(permissionState);
    }
}
