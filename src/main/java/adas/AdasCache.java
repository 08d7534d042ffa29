package adas;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.EventBus;
import files.FileUtils2;

/**
 * The ADAS products and soft files of each serial number, kept in the app's files (adas_cache/), and
 * the product pictures downloaded beside the products. Picture downloads run one after the other;
 * the end of one is an EventBus event (DownloadFinishCallback), a failed one offers its retry
 * (AdasClickListener) to its listener.
 */
public final class AdasCache {
    public static final int EVENT_DOWNLOAD_FINISH = 10066325;
    private static AdasCache cache;

    private final Gson gson = new Gson();
    private final ExecutorService downloads = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Told how a picture download goes: state 0 started, 1 finished, 2 failed. */
    public interface DownloadListener {
        void onDownloadState(String key, String filePath, int type, int id, int state, String message);

        /** A picture could not be had: retry starts the download again. */
        void onDownloadFailed(String key, View.OnClickListener retry);
    }

    /** The arguments of one picture download, kept for its retry. */
    public static final class Owner {
        public final AdasCache outer;
        public final AdasProductCache cache;
        public final String key;
        public final String filePath;
        public final int type;
        public final int id;
        public final DownloadListener listener;

        Owner(AdasCache outer, AdasProductCache cache, String key, String filePath, int type, int id, DownloadListener listener) {
            this.outer = outer;
            this.cache = cache;
            this.key = key;
            this.filePath = filePath;
            this.type = type;
            this.id = id;
            this.listener = listener;
        }
    }

    public static synchronized AdasCache instance() {
        if (cache == null) {
            cache = new AdasCache();
        }
        return cache;
    }

    private static File cacheFile(Context context, String sn, String name) {
        File dir = new File(context.getFilesDir(), "adas_cache");
        FileUtils2.makeDirs(dir);
        return new File(dir, sn + "_" + name + ".json");
    }

    /** The products kept for the serial number, or null when none were kept. */
    public List<AdasProduct> getProductCache(String sn) {
        File file = cacheFile(GDApplication.appContext, sn, "products");
        if (!file.exists()) {
            return null;
        }
        AdasProductCache saved = gson.fromJson(FileUtils2.readText(file.getPath()), AdasProductCache.class);
        return saved == null || !sn.equals(saved.sn) ? null : saved.data;
    }

    public void saveSoftFiles(Context context, String sn, List<AdasSoftFileBean> files) {
        FileUtils2.writeText(gson.toJson(files), cacheFile(context, sn, "soft_files").getPath());
    }

    /**
     * Downloads the pictures of the products in list into filePath; when all are there, the
     * products are kept as the serial number's (key) product cache and the listener hears state 1.
     */
    public void downloadPicFiles(AdasProductCache cache, String key, String filePath, int type, int id, DownloadListener listener, ArrayList list) {
        notifyDownloadState(key, filePath, type, id, 0, "download start", listener);
        downloads.execute(() -> {
            boolean complete = true;
            for (Object item : list) {
                AdasProduct product = (AdasProduct) item;
                File pic = new File(filePath, product.getProductId() + ".png");
                if (!pic.exists()) {
                    FileUtils2.makeDirs(pic.getParentFile());
                    new PicDownloadTask(product, pic).run();
                }
                complete &= pic.exists();
            }
            if (!complete) {
                main.post(() -> {
                    notifyDownloadState(key, filePath, type, id, 2, "download failed", listener);
                    if (listener != null) {
                        listener.onDownloadFailed(key, new AdasClickListener(new Owner(this, cache, key, filePath, type, id, listener), list));
                    }
                });
                return;
            }
            cache.sn = key;
            cache.data = new ArrayList<AdasProduct>(list);
            cache.languageCode = Locale.getDefault().getLanguage();
            cache.saveTimeMil = System.currentTimeMillis();
            FileUtils2.writeText(gson.toJson(cache), cacheFile(GDApplication.appContext, key, "products").getPath());
            EventBus bus = EventBus.get(AdasCache.class);
            DownloadFinishCallback finished = new DownloadFinishCallback(this, key, filePath, type, id, listener);
            bus.register(finished, EVENT_DOWNLOAD_FINISH);
            bus.post(EVENT_DOWNLOAD_FINISH);
            bus.unregister(finished);
        });
    }

    public void notifyDownloadState(String key, String filePath, int type, int id, int state, String message, DownloadListener listener) {
        if (listener != null) {
            listener.onDownloadState(key, filePath, type, id, state, message);
        }
    }
}
