package galdavio;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

import org.apache.commons.compress.compressors.lz77support.LZ77Compressor;
import org.apache.commons.compress.compressors.snappy.SnappyCompressorOutputStream;

import event.ContactEvent;
import store.ContactStore;
import tasks.TaskContinuation;
import tasks.TaskResult;

/**
 * Not built: the three library lambdas moved out of ListenerAdapter, which shared one class with its refresh
 * listener: commons-compress's SnappyCompressorOutputStream block consumer (the stream's private consume),
 * Firebase Messaging's registration-id continuation (GmsRpc's response handling) and Google datatransport's
 * SQLiteEventStore retry marker (recordFailure's cursor function, LogEventDropped.Reason.MAX_RETRIES_REACHED).
 */
final class ListenerAdapterLibraryCopies implements TaskContinuation, ContactStore.ContactStoreListener,
        LZ77Compressor.Callback {

    public final Object entry;

    ListenerAdapterLibraryCopies(Object entry) {
        this.entry = entry;
    }

    private void acceptBlock(LZ77Compressor.Block block) {
        SnappyCompressorOutputStream
                stream = (SnappyCompressorOutputStream) this.entry;
        SnappyCompressorOutputStream
        .a(stream, block);
    }

    @Override
    public final void accept(LZ77Compressor.Block block) {
        acceptBlock(block);
    }

    private Object applyCursor(Object cur) {

        ContactStore contactStore = (ContactStore) this.entry;
        Cursor cursor = (Cursor) cur;
        Objects.requireNonNull(contactStore);
        // Each row must have an int id in column 0 and a status string in column 1. Every row is
        // marked MAX_RETRIES_REACHED.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String status = cursor.getString(1);
            contactStore.updateStatus(id, ContactEvent.ContactStatus.MAX_RETRIES_REACHED, status);
        }
        return null;
    }

    @Override
    public Object apply(Object obj) {
        return applyCursor(obj);
    }

    @Override
    public Object fetchRegistrationId(TaskResult arg) {
        // Checks the result in this order: "registration_id", then "unregistered", then "error".
        // An error of "RST" becomes INSTANCE_ID_RESET. Any other error text becomes the exception
        // message. No error, or a null bundle, gives SERVICE_NOT_AVAILABLE.
        try {
            Bundle data = (Bundle) arg.getResult(IOException.class);
            if (data != null) {
                String regId = data.getString("registration_id");
                if (regId == null) {
                    regId = data.getString("unregistered");
                    if (regId == null) {
                        String err = data.getString("error");
                        if ("RST".equals(err)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        } else if (err != null) {
                            throw new IOException(err);
                        } else {
                            Log.w("FirebaseMessaging", "Unexpected response: " + data, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                }
                return regId;
            } else {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the "throw" only satisfies the compiler. Callers get the
            // IOException itself, not a wrapper.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable arg) throws T {
        T t = (T) arg;
        throw t;
    }


}
