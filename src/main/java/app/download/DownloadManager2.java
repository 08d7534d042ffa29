package app.download;

import java.util.ArrayList;
import java.util.List;

import net.renvotor.ResultCallback;
import okhttp3.Call;

/**
 * Settings the upgrade centre gives its package downloads: the download addresses of the
 * open-diagnosis server, and whether public packages and upgrade-centre mode are on; it also
 * holds the downloads running, so that they can all be stopped.
 */
public final class DownloadManager2 {

    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    public String publicSoftUrl;
    public String freeSoftUrl;
    public String velreVoUrl;
    public boolean publicMode;
    public boolean upgradeMode;
    /** Told of each package download's result; null when nobody listens. */
    public ResultCallback listener;
    private final List<Call> running = new ArrayList<>();

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    /** A package download started; stopAll cancels it until it is done. */
    public synchronized void track(Call call) {
        running.add(call);
    }

    public synchronized void untrack(Call call) {
        running.remove(call);
    }

    /** Cancels every package download still running. */
    public synchronized void stopAll() {
        for (Call call : running) {
            call.cancel();
        }
        running.clear();
    }
}
