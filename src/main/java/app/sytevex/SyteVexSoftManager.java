/*
 * Coordinates two jobs for a serial-numbered device: downloading and installing one software
 * package behind a progress dialog, and querying the latest public softs for the current locale.
 * startDownload marks the manager busy, shows a DownloadProgressDialog and hands a
 * SoftDownloadListener to the shared BinDownloader, which reports back through that listener until
 * idle is true again. queryTpmsData resolves language ids and the stored serial, runs the lookup
 * on an io thread and delivers the result on the main thread to the SpeechCommandListener given at
 * construction. readDownloadVersion reads a version string from a DOWNLOAD.ini under the storage
 * base directory.
 */
package app.sytevex;

import android.content.Context;
import android.text.TextUtils;

import app.dialog.LoadingDialog;
import app.velrevo.SoftwareManager;
import app.locale.LocaleUtils;
import app.model.software.SoftItem;
import app.util2.CoreUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.softupdate.BinDownloader;

import io.reactivex.android.schedulers.AndroidSchedulers;

import prefs.PreferenceStore;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.internal.operators.observable.ObservableFromCallable;

import app.callback.SpeechCommandListener;

import files.FileUtils2;

import tasks.BaseTask;

import software.SoftwareRequester;
import ui.transition.ObserverBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Callable;

public final class SyteVexSoftManager extends BaseTask {
    public SoftwareManager tpmsService;
    public DownloadProgressDialog progressDialog;
    public PreferenceStore configManager;
    public String serialNo;
    /**
     * lgId is the id for the device language; langId is the second id sent with the lookup, and is
     * English except for mainland Chinese.
     */
    public String lgId;
    public String langId;
    /**
     * False from the start of a download until SoftDownloadListener reports a failed download or a
     * finished install; DownloadProgressDialog checks it before showing itself again.
     */
    public boolean idle = true;
    /**
     * Id of the download in progress; the listener ignores events for any other id, and the id is
     * reset to empty when the job ends.
     */
    public String renteBexId = "";
    public Context context;

    /**
     * callback must be non-null, because the low-space path calls it directly before any listener
     * exists.
     */
    public final void startDownload(Context context,
                                    String serialNo,
                                    String renteBexId,
                                    String prefix,
                                    String title,
                                    ObserverBase callback) {

        // Below 200 from FileUtils2.getFreeSpace() the callback gets -200 at once; no dialog
        // appears and idle stays true.
        if (FileUtils2.getFreeSpace() < 200L) {
            callback.onDownloadFinished(renteBexId, -200);
            return;
        }

        this.idle = false;
        this.progressDialog = new DownloadProgressDialog(this, context, callback);
        String message = "";
        if (!TextUtils.isEmpty(prefix)) {
            message = android.os.ViewHelper.concatThree("", prefix, " ");
        }
        // Runs before the title is appended, so X431_ is removed from the prefix text but would be
        // kept in a title.
        if (GDApplication.hideX431Prefix) {
            message = message.replace("X431_", "");
        }
        if (!TextUtils.isEmpty(title)) {
            message = android.os.ViewHelper.concatThree(message, title, " ");
        }
        this.progressDialog.setMessage(message);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
        // Set before the listener is registered, so the immediate -1 and -10 reports below still
        // match the filter and reset the dialog and idle flag.
        this.renteBexId = renteBexId;

        // Shared download manager, created once from the application context
        BinDownloader downloadManager;
        synchronized (BinDownloader.class) {
            if (BinDownloader.instance == null) {
                BinDownloader.instance = new BinDownloader(context.getApplicationContext());
            }
            downloadManager = BinDownloader.instance;
        }
        SoftDownloadListener downloadListener = new SoftDownloadListener(this, callback);

        // Locking the downloader makes the listener, current id and serial checks atomic against
        // other callers of this singleton. The latest caller's listener replaces any earlier one.
        synchronized (downloadManager) {
            CoreUtils.logDebug("ykw", "oneKeyDownloadSpecialSoft 0, renteBexId=" + renteBexId);
            downloadManager.busy = true;
            downloadManager.listener = downloadListener;
            downloadManager.currentSoftId = renteBexId;
            ObserverBase listener;
            // An empty id is reported as -1 through the new listener, which cannot be null here
            // because it was just assigned.
            if (TextUtils.isEmpty(renteBexId) && (listener = downloadManager.listener) != null) {
                listener.onDownloadFinished(renteBexId, -1);
            } else if (!downloadManager.isSoftPending(downloadManager.currentSoftId)) {
                if (StringUtils.isEmpty(serialNo)) {
                    // With no serial number given, falls back to the stored SyteVexSerialNo.
                    serialNo = downloadManager.prefs.getString("SyteVexSerialNo");
                } else {
                    Vector<SoftItem> softItems = downloadManager.softItems;
                    // Another serial number's software list is already loaded
                    if (softItems != null && softItems.size() > 0 && !serialNo.equals(downloadManager.lastSerial)) {
                        downloadManager.listener.onDownloadFinished(renteBexId, -10);
                        return;
                    }
                }
                // Records which serial the loaded list belongs to, so a later call with a
                // different serial is refused with -10 while that list is non-empty.
                downloadManager.lastSerial = serialNo;
                new BinDownloader.DownloadWorker(downloadManager).start();
            }
        }
    }

    /**
     * Requires context and configManager, which the constructor sets. Network and serial failures
     * go to listener as onFailure(-1000, message) before the loading dialog is shown.
     */
    public final void queryTpmsData() {
        // Example: zh with TW gives lgId TW and langId EN; zh with HK gives HK and EN; any other
        // zh gives CN for both; a non-Chinese language uses its own id for lgId and EN for langId.
        synchronized (this) {
            if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW")) {
                    this.lgId = LocaleUtils.getLangId("TW");
                    this.langId = LocaleUtils.getLangId("EN");
                } else if (LocaleUtils.getCountryCode().equalsIgnoreCase("HK")) {
                    this.lgId = LocaleUtils.getLangId("HK");
                    this.langId = LocaleUtils.getLangId("EN");
                } else {
                    this.lgId = LocaleUtils.getLangId("CN");
                    this.langId = this.lgId;
                }
            } else {
                this.lgId = LocaleUtils.getLangId(LocaleUtils.getLanguage2());
                this.langId = LocaleUtils.getLangId("EN");
            }

            this.serialNo = this.configManager.getString("SyteVexSerialNo");
            this.configManager.getString("serialNo");
            this.configManager.getString("user_id");
        }
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            Object listener = this.listener;
            if (listener != null) {
                ((SpeechCommandListener) listener).onFailure(-1000, this.context.getString(R.string.common_network_unavailable));
            }
            return;
        }
        if (StringUtils.isEmpty(this.serialNo)) {
            Object listener = this.listener;
            if (listener != null) {
                ((SpeechCommandListener) listener).onFailure(-1000, this.context.getString(R.string.sytevex_serial_notexit));
            }
            return;
        }

        // Shown only after both checks pass; the requester receives the context in its
        // loadingDialog field.
        LoadingDialog.showLoading(this.context);

        // Reads serialNo, lgId and langId when it executes on the io thread, not when it is
        // created.
        Callable task = new Callable() {
            @Override
            public final Object call() throws Exception {
                SyteVexSoftManager manager = SyteVexSoftManager.this;
                return manager.tpmsService.getLatestPublicSofts(manager.serialNo, manager.lgId, manager.langId);
            }
        };

        // The requester holds the context and the SpeechCommandListener, and ResponseObserver
        // reaches both through owner.
        SoftwareRequester requester = new SoftwareRequester();
        requester.loadingDialog = this.context;
        requester.listener = (SpeechCommandListener) this.listener;
        SoftwareRequester.ResponseObserver observer = new SoftwareRequester.ResponseObserver();
        observer.owner = requester;
        // subscribeOn moves the service call off the caller's thread; observeOn hands the result
        // to the observer on the Android main thread.
        new ObservableFromCallable<>(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Returns null when the ini file is absent, cannot be opened or has no Version key, or when
     * loading it throws.
     */
    public final String readDownloadVersion(String SN) {
        String path = android.os.StringConcatHelper.concat(StorageUtils.buildPath(StorageUtils.getBaseDir(), SN, "DOWNLOADTPMSGUN"), "Diagnostic/Configure/Download/DOWNLOAD.ini");
        File file = new File(path);
        String version = null;
        if (!file.isFile()) {
            return null;
        } else {
            try {
                FileInputStream fis = new FileInputStream(file);
                Properties properties = new Properties();

                try {
                    properties.load(fis);
                    Object value = properties.get("Version");
                    if (value == null) {
                        return null;
                    }
                    // Leading zeros are stripped and a V is added unless one is present: 0012.5
                    // becomes V12.5, v3.1 stays v3.1, and 000 becomes an empty string with no V.
                    version = value.toString().replaceFirst("^0*", "");
                    StringBuffer sb = new StringBuffer(version);
                    if (sb.length() > 0 && sb.charAt(0) != 'V' && sb.charAt(0) != 'v') {
                        sb.insert(0, 'V');
                    }

                    version = sb.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Closed in finally, so the stream is released even on the early return
                        // for a missing Version or when load throws.
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            return version;
        }
    }

    /**
     * The callback is stored in the inherited listener field, which queryTpmsData casts back to
     * SpeechCommandListener.
     */
    public SyteVexSoftManager(Context context, SpeechCommandListener callback) {
        super(3, null);
        this.context = context;
        this.tpmsService = new SoftwareManager(context);
        this.configManager = PreferenceStore.getInstance(context);
        this.listener = callback;
    }
}
