/*
 * Executor that wraps each submitted Runnable in a BaseFragment.BaseScopeTask and launches it on
 * the owning fragment's lifecycle scope, obtained through CommonUtils.lifecycleScopeOf.
 */
package adas.fragment;

import app.common.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class BaseScopeExecutor implements Executor {
    public final BaseFragment owner;

    public BaseScopeExecutor(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable runnable) {
        BaseFragment fragment = this.owner;
        // Throws at once if owner is null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CommonUtils.lifecycleScopeOf(fragment).launch(new BaseFragment.BaseScopeTask(runnable, null));
    }
}
