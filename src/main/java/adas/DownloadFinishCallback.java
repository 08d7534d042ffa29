/*
 * Event listener that waits for one event id and, 400 ms later, reports the download as finished
 * to its AdasCache owner. The report carries state 1, the text "download finish" and the key,
 * path, type, id and listener the callback was built with.
 */
package adas;

import android.os.Handler;

import common.EventListener;

public final class DownloadFinishCallback implements EventListener {
    public final AdasCache owner;
    public final String key;
    public final String filePath;
    public final int type;
    public final int id;
    public final AdasCache.DownloadListener listener;

    public DownloadFinishCallback(AdasCache owner, String key, String filePath, int type, int id, AdasCache.DownloadListener listener) {
        this.owner = owner;
        this.key = key;
        this.filePath = filePath;
        this.type = type;
        this.id = id;
        this.listener = listener;
    }

    @Override
    public final void onEventReceived(Object sender, int eventId, Object... args) {
        if (eventId == 10066325) {
            // The no-argument Handler binds to the looper of the thread that delivers the event,
            // so that thread needs a Looper, and the delayed report runs on it.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    DownloadFinishCallback finished = DownloadFinishCallback.this;
                    finished.owner.notifyDownloadState(finished.key, finished.filePath, finished.type, finished.id, 1, "download finish", finished.listener);
                }
            };
            handler.postDelayed(runnable, 400L);
        }
    }
}
