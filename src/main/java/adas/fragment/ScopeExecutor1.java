/*
 * Executor that never runs the command itself. Each call wraps the command in a
 * BaseFragment.LazyScheduleTask with null as the second argument and launches it in the scope
 * ScopeUtils returns for the fragment.
 */
package adas.fragment;

import androidx.annotation.NonNull;

import scope.ScopeUtils;

import java.util.concurrent.Executor;

public final class ScopeExecutor1 implements Executor {
    public final BaseFragment fragment;

    public ScopeExecutor1(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void execute(@NonNull Runnable command) {
        ScopeUtils.getScope(this.fragment).launch(new BaseFragment.LazyScheduleTask(command, null));
    }
}
