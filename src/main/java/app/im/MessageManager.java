package app.im;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callback.IntArrayListener;
import model.DiagRecord;

/**
 * Holds the IM messages not read yet and the friend list, and tells the registered listeners when the state
 * changes (FriendSyncManager's requests and events included).
 */
public final class MessageManager implements FriendSyncManager.SyncListener {

    private static MessageManager instance;

    public final Context context;
    private final List<Object> unread = new ArrayList<>();
    private final List<IntArrayListener> listeners = new CopyOnWriteArrayList<>();
    /** The friends stored by the last friend list sync. */
    public List<DiagRecord> friendList = new ArrayList<>();

    private MessageManager(Context context) {
        this.context = context;
    }

    public static synchronized MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public synchronized int getUnreadCount() {
        return unread.size();
    }

    public synchronized List<Object> getUnreadList() {
        return new ArrayList<>(unread);
    }

    public void addListener(IntArrayListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IntArrayListener listener) {
        listeners.remove(listener);
    }

    public void register(IntArrayListener listener) {
        addListener(listener);
    }

    public void unregister(IntArrayListener listener) {
        removeListener(listener);
    }

    public void notifyListeners(int pattern, int... values) {
        for (IntArrayListener listener : listeners) {
            listener.onPatternChanged(pattern, values);
        }
    }

    /** A FriendSyncManager request (its action id) ended with code. */
    public void onRequestFinished(int actionId, int code) {
        notifyListeners(actionId, code);
    }

    public void postEvent(int event, int code) {
        notifyListeners(event, code);
    }
}
