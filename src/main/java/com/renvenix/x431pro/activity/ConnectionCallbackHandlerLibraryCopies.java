package com.renvenix.x431pro.activity;

import android.database.Cursor;

import query.ContactsQuery;
import store.ContactStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.compress.compressors.lz4.FramedLZ4CompressorInputStream;

/** Uncalled copies of commons-compress and transport-runtime event-store callbacks, moved out of ConnectionCallbackHandler; not built. */
final class ConnectionCallbackHandlerLibraryCopies {
    public final Object target;

    ConnectionCallbackHandlerLibraryCopies(Object target) {
        this.target = target;
    }

    /**
     * Target must be a FramedLZ4CompressorInputStream when this handler is used as a byte
     * supplier.
     */
    public final int getAsByte() {
        return FramedLZ4CompressorInputStream.a((FramedLZ4CompressorInputStream) this.target);
    }


    /**
     * Groups cursor rows into the map held in target, keyed by column 0 with columns 1 and 2
     * forming each entry. It reads from the cursor's current position to the end and does not
     * close the cursor. It always returns null, so the result lives only in the map.
     */
    public final Object apply(Object obj) {
        Map map = (Map) target;
        Cursor cursor = (Cursor) obj;
        ContactsQuery contactsQuery = ContactStore.DEFAULT_QUERY;
        // Group the entries of each row by the id in the first column
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(id));
            // The first row for an id creates its set, and later rows with the same id add to that
            // set.
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(id), set);
            }
            set.add(new ContactStore.ContactEntry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
