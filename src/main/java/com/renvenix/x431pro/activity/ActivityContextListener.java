/*
 * Runs the activity's dependency injection once, the first time a context becomes available,
 * guarded by the injected flag on the activity.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final Hilt_SuperActivity activity;
    public ActivityContextListener(Hilt_SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Inject only once
        if(!activity.injected){
            // Setting the flag before inject() means any later callback skips this block, even one
            // raised from inside inject().
            activity.injected = true;
            ContextInjectable injectable = (ContextInjectable)activity.generatedComponent();
            SuperActivity superActivity = (SuperActivity) activity;
            injectable.inject();
        }

    }
}
