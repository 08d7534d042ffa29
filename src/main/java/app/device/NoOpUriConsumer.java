package app.device;

import android.net.Uri;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * A singleton object extending Kotlin's Lambda class that acts as a no-operation consumer for URI input.
 * It only checks that the given Uri is not null.
 */
public final class NoOpUriConsumer extends Lambda implements Function1 {
    public static final NoOpUriConsumer INSTANCE = new NoOpUriConsumer();

    public NoOpUriConsumer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-Uri argument fails on the cast before the null check runs.
        invoke((Uri) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Uri it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
