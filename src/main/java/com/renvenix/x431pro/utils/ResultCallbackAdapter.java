/*
 * Adapts a CallbackUtils.ResultHandler to the ResultProvider.ResultCallback interface by holding
 * it as the delegate it was given.
 */
package com.renvenix.x431pro.utils;

import result.ResultProvider;

public final class ResultCallbackAdapter implements ResultProvider.ResultCallback {
    public final CallbackUtils.ResultHandler delegate;


    public ResultCallbackAdapter(CallbackUtils.ResultHandler resultHandler) {
        this.delegate = resultHandler;
    }
}
