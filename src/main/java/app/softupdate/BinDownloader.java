package app.softupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.FileDownloader;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import app.locale.LocaleUtils;
import app.model.software.LatestPublicSoftsResponse;
import app.model.software.SoftItem;
import app.velrevo.SoftwareManager;
import callback.ResultCallback;
import files.FileUtils2;
import location.LocationInfo;
import prefs.PreferenceStore;
import ui.transition.ObserverBase;

/**
 * Downloads the published bin software of a serial number: lists it from the software service,
 * fetches each package with FileDownloader and unpacks it under the serial's folder.
 */
public final class BinDownloader {
    public static BinDownloader instance;

    public final Context context;
    public final PreferenceStore prefs;
    public LocationInfo locationInfo;
    public boolean busy;
    public ObserverBase listener;
    public String currentSoftId;
    public String downloadingSerialNo;
    public String lastSerial;
    public Vector<SoftItem> softItems = new Vector<>();
    private final Set<String> pending = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The public packages' service, asked for a package's latest version by product type and language. */
    public final SoftwareManager softService;
    public String productType;
    public String languageId;
    /** Where upgrade packages are fetched from; the query hands it on to their items. */
    public String upgradeUrl;
    /** A query of the public packages is under way. */
    public boolean checking;

    public BinDownloader(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = PreferenceStore.getInstance(this.context);
        this.softService = new SoftwareManager(this.context);
        this.productType = prefs.getString("productType", "");
        this.languageId = String.valueOf(LocaleUtils.getLangId(LocaleUtils.getLanguage2()));
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    public static synchronized BinDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new BinDownloader(context);
        }
        return instance;
    }

    public synchronized boolean isSoftPending(String softId) {
        return pending.contains(softId);
    }

    public boolean isDownloading(String softId) {
        return isSoftPending(softId);
    }

    /** Published packages of serialNo whose name or id is productType: (0, list) or (-1, null). */
    public void queryList(String serialNo, String productType, ResultCallback callback) {
        new Thread(() -> {
            List<SoftItem> result = null;
            try {
                result = new ArrayList<>();
                for (SoftItem item : loadSoftItems(serialNo)) {
                    if (productType.equalsIgnoreCase(item.getSoftName()) || productType.equalsIgnoreCase(item.getRenteBexID())) {
                        result.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            final List<SoftItem> list = result;
            mainHandler.post(() -> callback.onResult(list == null ? -1 : 0, list));
        }).start();
    }

    public void checkUpdate(String serialNo, String productType, ResultCallback callback) {
        queryList(serialNo, productType, callback);
    }

    /** Downloads every published package of serialNo; force starts even while another run is busy. */
    public void download(String serialNo, boolean force, ObserverBase downloadListener) {
        if (busy && !force) {
            downloadListener.onDownloadFinished(serialNo, -1);
            downloadListener.onDownloadComplete(serialNo, -1);
            return;
        }
        download(serialNo, null, downloadListener);
    }

    /** Downloads package softId (every published package when empty) of serialNo. */
    public void download(String serialNo, String softId, ObserverBase downloadListener) {
        busy = true;
        listener = downloadListener;
        lastSerial = serialNo;
        currentSoftId = softId;
        new DownloadWorker(this).start();
    }

    private List<SoftItem> loadSoftItems(String serialNo) throws Exception {
        LatestPublicSoftsResponse response = new SoftwareManager(context).getLatestPublicSofts(serialNo,
                LocaleUtils.getLangId(LocaleUtils.getLanguage2()), LocaleUtils.getLangId("EN"));
        if (response == null || response.getCode() != 0 || response.getX431PadSoftList() == null) {
            throw new Exception("soft list unavailable");
        }
        return response.getX431PadSoftList();
    }

    /** Runs the download of currentSoftId (all listed packages when none) for lastSerial. */
    public static final class DownloadWorker extends Thread {
        private final BinDownloader owner;

        public DownloadWorker(BinDownloader owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            String serial = owner.lastSerial;
            String wanted = owner.currentSoftId;
            owner.downloadingSerialNo = serial;
            try {
                List<SoftItem> items = owner.loadSoftItems(serial);
                owner.softItems = new Vector<>(items);
                boolean found = false;
                for (SoftItem item : items) {
                    if (TextUtils.isEmpty(wanted) || wanted.equalsIgnoreCase(item.getRenteBexID())) {
                        found = true;
                        fetch(serial, item);
                    }
                }
                if (!found) {
                    post(() -> downloaded(wanted == null ? serial : wanted, -1));
                }
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> downloaded(wanted == null ? serial : wanted, -1));
            }
            owner.busy = false;
            owner.downloadingSerialNo = null;
        }

        private void fetch(String serial, SoftItem item) throws InterruptedException {
            final String id = item.getRenteBexID();
            if (TextUtils.isEmpty(item.getUrl())) {
                post(() -> downloaded(id, -1));
                return;
            }
            synchronized (owner) {
                owner.pending.add(id);
            }
            String name = TextUtils.isEmpty(item.getFileName()) ? id + ".zip" : item.getFileName();
            final String zip = new File(StorageUtils.getDownloadDir(), name).getAbsolutePath();
            final String[] saved = new String[1];
            final CountDownLatch done = new CountDownLatch(1);
            post(() -> {
                owner.listener.onDownloading(id);
                owner.listener.onDownloadStart(id);
            });
            new FileDownloader().download(item.getUrl(), zip, new FileDownloader.DownloadCallback() {
                @Override
                public void onProgress(int percent) {
                    owner.listener.onDownloadProgress(id, percent);
                }

                @Override
                public void onSuccess(String filePath) {
                    saved[0] = filePath;
                    done.countDown();
                }

                @Override
                public void onFailed() {
                    done.countDown();
                }
            });
            done.await();
            if (saved[0] == null) {
                finish(id);
                post(() -> downloaded(id, -1));
                return;
            }
            post(() -> {
                downloaded(id, 0);
                owner.listener.onInstalling(id);
            });
            String dir = StorageUtils.buildPath(StorageUtils.getBaseDir(), serial, id);
            boolean ok = "success".equals(FileUtils2.unzipFile(saved[0], dir));
            new File(saved[0]).delete();
            finish(id);
            post(() -> {
                owner.listener.onInstallProgress(id, 100);
                owner.listener.onInstallFinished(id, ok ? 0 : -1);
                owner.listener.onInstallComplete(id, ok ? 0 : -1);
            });
        }

        /** Listeners take this event as onDownloadFinished or as onDownloadComplete. */
        private void downloaded(String id, int code) {
            owner.listener.onDownloadFinished(id, code);
            owner.listener.onDownloadComplete(id, code);
        }

        private void finish(String id) {
            synchronized (owner) {
                owner.pending.remove(id);
            }
        }

        private void post(Runnable runnable) {
            owner.mainHandler.post(runnable);
        }
    }
}
