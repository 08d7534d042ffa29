package app.upgrade;

import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;

import app.download.DownloadManager2;
import app.model.software.DownloadSoftDto;
import app.rentebex.SoftDatabase;
import files.FileUtils2;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import storage.DataStore;

/**
 * Download centre page: downloads the packages the upgrade page queued ("downloadList"), unpacks
 * vehicle software into its serial's folder, records it, and hands APKs to the installer.
 * Task states: 2 downloading, 3 APK waiting for install, 4 done, 5 failed. A "logout" broadcast
 * stops every download (LogoutReceiver, then message 13).
 */
public class DownloadFragment extends BaseFragment {
    public List<DownloadSoftDto> taskList = new ArrayList<>();
    public String serialNo;
    public SoftDatabase downloadDb;
    public ThreadPoolExecutor executor;
    public long lastTimestamp;
    public long trafficBase;
    public Timer speedTimer;
    public TextView speedText;
    public ArrayAdapter<String> listAdapter;
    private final OkHttpClient client = new OkHttpClient();
    public DownloadManager2 downloadManager = DownloadManager2.getInstance();
    public DownloadStatsUploader statsUploader;
    public LogoutReceiver logoutReceiver;
    /** Set when downloads were stopped while this page was not shown: it closes when shown again. */
    public boolean pendingPop;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 14 && speedText != null) {
                speedText.setText(msg.arg1 + " KB/s");
            } else if (msg.what == 15) {
                refreshList();
            } else if (msg.what == 13) {
                onDownloadsStopped();
            }
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        speedText = new TextView(mContext);
        layout.addView(speedText);
        ListView list = new ListView(mContext);
        listAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(listAdapter);
        layout.addView(list);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        downloadDb = SoftDatabase.getInstance(mContext);
        statsUploader = new DownloadStatsUploader(mContext);
        Object queued = DataStore.getInstance().take("downloadList");
        if (queued instanceof List) {
            taskList = new ArrayList<>((List<DownloadSoftDto>) queued);
        }
        if (!taskList.isEmpty()) {
            serialNo = taskList.get(0).serialNo;
        }
        executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        logoutReceiver = new LogoutReceiver(this);
        ContextCompat.registerReceiver(mContext, logoutReceiver, new IntentFilter("logout"), ContextCompat.RECEIVER_NOT_EXPORTED);
        for (final DownloadSoftDto task : taskList) {
            task.state = 2;
            task.finished = false;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    download(task);
                }
            });
        }
        lastTimestamp = System.currentTimeMillis();
        trafficBase = getTrafficKb();
        speedTimer = new Timer();
        speedTimer.schedule(new SpeedTimerTask(this), 1000L, 1000L);
        refreshList();
    }

    private void download(DownloadSoftDto task) {
        String url = TextUtils.isEmpty(task.url) ? task.cdnAllUrl : task.url;
        File file = new File(StorageUtils.getDownloadPath(), TextUtils.isEmpty(task.fileName) ? task.renteBexId + ".zip" : task.fileName);
        boolean ok = false;
        Call call = null;
        try {
            call = client.newCall(new Request.Builder().url(url).build());
            downloadManager.track(call);
            try (Response response = call.execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    long total = response.body().contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                task.progress = (int) (done * 100 / total);
                                handler.sendEmptyMessage(15);
                            }
                        }
                    }
                    ok = true;
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (call != null) {
                downloadManager.untrack(call);
            }
        }
        if (executor.isShutdown()) {
            return;
        }
        task.savePath = file.getAbsolutePath();
        final boolean success = ok;
        final DownloadSoftDto finished = task;
        handler.post(new Runnable() {
            @Override
            public void run() {
                onDownloaded(finished, success);
            }
        });
    }

    private void onDownloaded(DownloadSoftDto task, boolean success) {
        if (success && task.savePath.toLowerCase().endsWith(".apk")) {
            task.progress = 100;
            task.state = 3;
            NetworkUtils.installApk(mContext, task.savePath, null);
            onTaskFinished();
        } else {
            new DownloadFinishCallback(this, task, null).onResult(success ? 4 : 5, 0, 0, null, null);
        }
    }

    /** Unpacks a vehicle package into its serial's software folder, which becomes its save path; true when it was unpacked. */
    public static boolean processDownloadedFiles(DownloadFragment fragment, DownloadSoftDto task, String renteBexId, String filePath) {
        String path = filePath == null ? task.savePath : filePath;
        String root = StorageUtils.getSoftPath(fragment.mContext, task.serialNo);
        String[] folder = new String[1];
        if (!"success".equals(FileUtils2.unzipFile(path, root, null, folder))) {
            return false;
        }
        task.softPath = new File(root, TextUtils.isEmpty(folder[0]) ? renteBexId : folder[0]).getAbsolutePath();
        new File(path).delete();
        task.savePath = task.softPath;
        return true;
    }

    public void markTaskDone(DownloadSoftDto task) {
        task.finished = true;
        task.state = 4;
        onTaskFinished();
    }

    public void onTaskFinished() {
        refreshList();
        if (!isDownloading()) {
            stopUpdateTimer();
        }
    }

    public boolean isDownloading() {
        for (DownloadSoftDto task : taskList) {
            if (!task.finished && task.state != 3) {
                return true;
            }
        }
        return false;
    }

    /** The task with this id holds a downloaded APK that is not installed yet. */
    public boolean isInstallableState(long id) {
        for (DownloadSoftDto task : taskList) {
            if (task.id == id) {
                return task.state == 3;
            }
        }
        return false;
    }

    /** The installer added (installed) or removed a package: update the APK task it came from. */
    public void handlePackageInstall(String packageName, boolean installed) {
        String name = packageName.startsWith("package:") ? packageName.substring("package:".length()) : packageName;
        for (DownloadSoftDto task : taskList) {
            if (task.savePath == null || !task.savePath.toLowerCase().endsWith(".apk")) {
                continue;
            }
            PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(task.savePath, 0);
            if (info != null && name.equals(info.packageName)) {
                task.finished = installed;
                task.state = installed ? 4 : 3;
            }
        }
        onTaskFinished();
    }

    /** Downloads were stopped: unfinished tasks end as failed, and the page closes once it is shown. */
    public void onDownloadsStopped() {
        for (DownloadSoftDto task : taskList) {
            if (!task.finished && task.state != 3) {
                task.finished = true;
                task.state = 5;
            }
        }
        refreshList();
        if (isVisible()) {
            closePage();
        }
    }

    private void closePage() {
        pendingPop = false;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingPop) {
            closePage();
        }
    }

    public long getTrafficKb() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes / 1024;
    }

    public void stopUpdateTimer() {
        if (speedTimer != null) {
            speedTimer.cancel();
            speedTimer = null;
        }
    }

    public void refreshList() {
        if (listAdapter == null) {
            return;
        }
        listAdapter.clear();
        for (DownloadSoftDto task : taskList) {
            String status = task.state == 5 ? "✗" : task.state == 4 ? "✓" : task.progress + "%";
            listAdapter.add(task.softName + " " + (task.versionNo == null ? "" : task.versionNo) + "  " + status);
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (logoutReceiver != null) {
            mContext.unregisterReceiver(logoutReceiver);
        }
        stopUpdateTimer();
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
