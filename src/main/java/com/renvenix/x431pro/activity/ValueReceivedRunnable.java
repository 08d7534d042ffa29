package com.renvenix.x431pro.activity;

/**
 * Delivers value to the outer callback on whichever thread runs this.
 */
public final class ValueReceivedRunnable implements Runnable {
    public final ChooserCallback owner;
    public final String value;
    public ValueReceivedRunnable( ChooserCallback owner, String value) {
        this.owner = owner;
        this.value = value;

    }

    @Override
    public final void run() {
        owner.outer.callback.onReceiveValue(value);
    }
}
