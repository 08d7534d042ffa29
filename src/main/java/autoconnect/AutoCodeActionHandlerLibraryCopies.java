package autoconnect;

import android.database.sqlite.SQLiteDatabase;

import cursors.ContactCardStyle;
import records.RecordKey;
import scheduling.RecordWriter;
import storage.ContactStore;

/** Uncalled copies of transport-runtime event-store callbacks, moved out of AutoCodeActionHandler; not built. */
final class AutoCodeActionHandlerLibraryCopies {
    public final Object owner;
    public final Object payload;

    AutoCodeActionHandlerLibraryCopies(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    public final Object apply(Object db) {
        ContactStore storeInst = (ContactStore) this.owner;
        RecordKey keyInst = (RecordKey) this.payload;
        SQLiteDatabase database = (SQLiteDatabase) db;
        Long contextId = storeInst.findContextId(database, keyInst);
        // With no context id there can be no events, so false is returned without querying.
        if (contextId == null) {
            return false;
        }
        SQLiteDatabase rawQuery = storeInst.getDatabase();
        String[] selectionArgs = new String[]{contextId.toString()};
        // Existence check: true when at least one events row has this context_id.
        return (Boolean) ContactStore.readResult(
                rawQuery.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", selectionArgs),
                ContactCardStyle.CURSOR_TO_BOOLEAN);
    }

    public final Object execute() {
        RecordWriter writerInst = (RecordWriter) this.owner;
        RecordKey keyInst = (RecordKey) this.payload;
        return writerInst.repository.save(keyInst);
    }
}
