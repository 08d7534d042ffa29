/*
 * Same shape as HostScopeExecutor, but each Runnable is wrapped in
 * BaseDialogFragment.AttachSecondCommandRunner before it is launched on the owning dialog's
 * lifecycle scope; a null owner throws first.
 */
package adas.fragment;

import app.common.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class HostScopeExecutorAlt implements Executor {
    public final BaseDialogFragment owner;

    public HostScopeExecutorAlt(BaseDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable runnable) {
        BaseDialogFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CommonUtils.lifecycleScopeOf(fragment).launch(new BaseDialogFragment.AttachSecondCommandRunner(runnable, null));
    }
}
