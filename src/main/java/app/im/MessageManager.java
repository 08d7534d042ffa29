package app.im;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callback.IntArrayListener;

/**
 * Holds the IM messages not read yet and tells the registered listeners when the state changes.
 */
public final class MessageManager {

    private static MessageManager instance;

    public final Context context;
    private final List<Object> unread = new ArrayList<>();
    private final List<IntArrayListener> listeners = new CopyOnWriteArrayList<>();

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
}
