package com.belvorix.adas;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import network.NetworkApi;

/**
 * Function that turns each scanned Wi-Fi network into its toString text; one shared instance.
 */
public final class ErrorItemFormatter extends Lambda<CharSequence> implements Function1<NetworkApi.WifiNetwork, CharSequence> {
    public static final ErrorItemFormatter INSTANCE = new ErrorItemFormatter();

    public ErrorItemFormatter() {
        // Arity 1, matching Function1.
        super(1);
    }

    @Override
    public final CharSequence invoke(final NetworkApi.WifiNetwork it) {
        final String string = it.toString();
        return string;
    }
}
