package com.renvenix.x431pro.activity;

import callback.TokenCallback;

/**
 * Listener that forwards a received string together with a stored value to the HomePagePresenter owner.
 */
public final class ResultForwardingListener implements TokenCallback {

    public final HomePagePresenter owner;
    public final String value;

    public ResultForwardingListener(HomePagePresenter owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onResult(final String token) {
        // The received token goes first and the stored value second, matching the parameter order
        // of openMallWithType.
        owner.openMallWithType(token, value);
    }
}
