/*
 * Executor that wraps each submitted Runnable in an AttachCommandRunner and launches it on the
 * owning dialog fragment's lifecycle scope; a null owner throws first.
 */
package adas.fragment;

import app.common.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class HostScopeExecutor implements Executor {
    public final BaseDialogFragment owner;

    public HostScopeExecutor(BaseDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable runnable) {
        BaseDialogFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CommonUtils.lifecycleScopeOf(fragment).launch(new AttachCommandRunner(runnable, null));
    }
}
