package autoconnect;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.orderpay.IndexedViewActionListener;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import cursors.ContactCardStyle;
import records.RecordKey;
import scheduling.RecordWriter;
import storage.ContactStore;
import sync.Operation;

import java.util.Objects;

/**
 * One class serves three callbacks, each casting owner and payload differently:
 * ContactStore/RecordKey for apply, VinSearchController/AutoCodeBean for onIndexedAction,
 * RecordWriter/RecordKey for execute.
 */
public final class AutoCodeActionHandler
        implements IndexedViewActionListener, Operation.Callback, ContactStore.ContactStoreListener {

    public final Object owner;
    public final Object payload;

    public AutoCodeActionHandler(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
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

    @Override
    public final void onIndexedAction(int index, View view) {
        VinSearchController controllerInst = (VinSearchController) this.owner;
        AutoCodeBean beanInst = (AutoCodeBean) this.payload;
        Objects.requireNonNull(controllerInst);
        DialogUtils.stopSpeechService();
        // Only index 0 saves vehicle info and then selects software by its auto code.
        if (index == 0) {
            controllerInst.saveVehicleInfo(beanInst);
            controllerInst.selectSoft(beanInst.getAutoCode());
        }
    }

    @Override
    public final Object execute() {
        RecordWriter writerInst = (RecordWriter) this.owner;
        RecordKey keyInst = (RecordKey) this.payload;
        return writerInst.repository.save(keyInst);
    }
}
