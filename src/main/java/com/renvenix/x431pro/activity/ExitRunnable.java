package com.renvenix.x431pro.activity;

import android.app.Activity;

public final class ExitRunnable implements Runnable {
    public final Activity activity;

    public ExitRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).exitActivity();
        } else {
            activity.finish();
        }
    }
}
