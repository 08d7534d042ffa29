package com.renvenix.x431pro.activity;

import callback.TokenCallback;

/**
 * Listener that forwards a received string together with a stored value to the UpgradeActions owner.
 */
public final class ResultForwardingListener implements TokenCallback {

    public final UpgradeActions owner;
    public final String value;

    public ResultForwardingListener(UpgradeActions owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onValueReceived(final String token) {
        // The received token goes first and the stored value second, matching the parameter order
        // of openMallWithType.
        owner.openMallWithType(token, value);
    }
}
