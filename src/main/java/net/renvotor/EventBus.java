/*
 * Routes tagged results to listeners kept under string keys. register files a listener under
 * EventKey.toString(), and dispatch joins the result's name and code the same way, so both sides
 * must use the name:code form. Listeners are called on the main looper, inline when the caller is
 * already there and otherwise posted through a Handler.
 */
package net.renvotor;

import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executor;

public final class EventBus {
    public static EventBus instance;
    /**
     * Each list keeps registration order and duplicates, so a listener registered twice is called
     * twice.
     */
    public final Hashtable<String, List<EventListener>> subscribers;
    public final Handler mainHandler;
    public final Executor mainExecutor;

    public EventBus() {
        this.subscribers = new Hashtable<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mainExecutor = new Executor() {
            public final void execute(Runnable runnable) {
                EventBus.this.mainHandler.post(runnable);
            }
        };
    }

    public final void dispatch(final TaggedResult<?> taggedResult) {
        // Example: TaggedResult("login", 200) gives "login:200", which matches EventKey("login",
        // 200); a key with no list makes the call do nothing.
        String key = taggedResult.name + ":" + taggedResult.code;
        List<EventListener> list = this.subscribers.get(key);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final EventListener eventListener = list.get(i);
                // Listeners are always notified on the main thread
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    // Posting makes delivery asynchronous, so dispatch returns before these
                    // listeners run.
                    this.mainExecutor.execute(new DispatchTask(eventListener, taggedResult));
                } else {
                    eventListener.onEvent(taggedResult);
                }
            }
        }
    }

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public final synchronized void register(EventKey eventKey, EventListener eventListener) {
        String key = eventKey.toString();
        List<EventListener> list = this.subscribers.get(key);
        if (list == null) {
            list = new Vector<>();
            this.subscribers.put(key, list);
        }
        list.add(eventListener);
    }
}
