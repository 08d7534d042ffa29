package com.renvenix.x431pro.utils;

/** Holder of a result's handler, which ResultCallbackAdapter wraps; its users call nothing of it. */
public final class CallbackUtils {
    private CallbackUtils() {
    }

    public interface ResultHandler {
    }
}
