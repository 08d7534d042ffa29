package com.belvorix.adas;

import functions.Function1;

import kotlininternal.Lambda;

import app.device.callback.DeviceConnection;

/**
 * Function that turns each error item into its toString text; one shared instance.
 */
public final class ErrorItemFormatter extends Lambda<CharSequence> implements Function1<DeviceConnection.ErrorItem, CharSequence> {
    public static final ErrorItemFormatter INSTANCE = new ErrorItemFormatter();

    public ErrorItemFormatter() {
        // Arity 1, matching Function1.
        super(1);
    }

    @Override
    public final CharSequence invoke(final DeviceConnection.ErrorItem it) {
        final String string = it.toString();
        return string;
    }
}
