/*
 * When run, passes the stored string to the owner's valueCallback, so the result is delivered on
 * whichever thread runs this task.
 */
package com.renvenix.x431pro.activity;

public final class ValueReceivedRunnable implements Runnable {
    public final EvaluateJsRunnable owner;
    public final String value;
    public ValueReceivedRunnable( EvaluateJsRunnable owner, String value) {
        this.owner = owner;
        this.value = value;

    }

    @Override
    public final void run() {
        owner.valueCallback.onReceiveValue(value);
    }
}
