/*
 * Each of close, flush and write catches an IOException from the delegate, sets hasErrors and
 * hands the exception to onException. Only write checks the flag: once it is set, incoming bytes
 * are skipped from the source buffer, while close and flush still reach the delegate.
 */
package app.cache;

import kotlin.jvm.functions.Function1;

import okio.Buffer;
import okio.Sink;
import okio.ForwardingSink;

import java.io.EOFException;
import java.io.IOException;

import kotlin.Unit;

/**
 * A sink that passes I/O exceptions to a handler instead of throwing them.
 * Once an exception occurred, further written data is discarded.
 */
public final class FaultHidingSink extends ForwardingSink {

    public final Function1<IOException, Unit> onException;
    public boolean hasErrors = false;

    public FaultHidingSink(Sink delegate, Function1<? super IOException, Unit> onException) {
        super(delegate);
        // The cast narrows the wildcard handler type so it can be invoked with an IOException.
        this.onException = (Function1<IOException, Unit>) onException;
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException e) {
            hasErrors = true;
            onException.invoke(e);
        }
    }

    @Override
    public void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            hasErrors = true;
            onException.invoke(e);
        }
    }

    @Override
    public void write(Buffer source, long j) throws EOFException {
        if (hasErrors) {
            // Skipping drains j bytes from source just as a successful write would, so callers see
            // the data consumed.
            source.skip(j);
            return;
        }
        try {
            super.write(source, j);
        } catch (IOException e) {
            hasErrors = true;
            onException.invoke(e);
        }
    }
}
