package ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.diagnose.model.AdasProductResponse;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftFileBean;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftFileResponse;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.adas2.AdasDataApi;
import app.download.DownloadTask;
import app.http.RequestException;
import files.FileUtils2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The ADAS software upgrade page (AdasUpgradeActivity, opened from the ADAS home's setting button): the ADAS
 * configuration files the cloud offers the tablet's serial number, downloaded one after the other and unpacked into
 * the serial's software folder. UpgradeHandler shows the outcome (message 3), a stop (7), a lost network (12), a full
 * storage (11), an expired address (17) or a login conflict (4).
 */
public class AdasUpgradeFragment extends BaseFragment {

    private static final int REQUEST_SOFT_FILES = 0xada5;

    /** File states: waiting, downloading, failed, queued again, upgraded. */
    static final int STATE_WAITING = 0;
    static final int STATE_DOWNLOADING = 1;
    static final int STATE_FAILED = 2;
    static final int STATE_QUEUED = 3;
    static final int STATE_UPGRADED = 10;

    public List<AdasSoftFileBean> softFiles = new ArrayList<>();
    public String serialNo;
    public ListView listView;
    public ArrayAdapter<String> listAdapter;
    public ViewGroup bottomRightButton;
    public final UpgradeHandler handler = new UpgradeHandler(this);
    public final DownloadManager downloadManager = new DownloadManager();
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The file downloading now, and the files of this round: those left to upgrade and all of them. */
    public Integer upgradeIndex = 0;
    public Integer upgradingCount = 0;
    public Integer totalCount = 0;
    public boolean finishOnDismiss = true;
    public boolean networkErrorShown;
    public DownloadExpiredDialog expiredDialog;
    public final IntentFilter receiverFilter = new IntentFilter("logout");
    /** Signing out stops the downloads. */
    public final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.sendMessage(handler.obtainMessage(7, 0, 0));
        }
    };

    /** Downloads the queued files of a round on the page's executor and reports to its listener. */
    public final class DownloadManager {
        public Runnable listener;
        private volatile boolean running;
        /** Bumped on each stop, so a stopped round never resumes when a new one starts. */
        private volatile int round;

        public boolean isRunning() {
            return running;
        }

        public void stop() {
            running = false;
            round++;
        }

        void start(final List<AdasSoftFileBean> files) {
            final int myRound = round;
            running = true;
            listener = AdasUpgradeFragment.this::refreshList;
            executor.execute(() -> {
                for (AdasSoftFileBean file : files) {
                    if (!running || myRound != round) {
                        return;
                    }
                    upgradeIndex = softFiles.indexOf(file);
                    int code = upgrade(file, myRound);
                    if (!running || myRound != round) {
                        return;
                    }
                    if (code != 0) {
                        running = false;
                        handler.sendMessage(handler.obtainMessage(code, 0, 0));
                        return;
                    }
                }
                running = false;
                upgradeIndex = softFiles.size();
                handler.sendMessage(handler.obtainMessage(3, 0, 0));
            });
        }

        /** Downloads and unpacks one file; 0 when it was upgraded, else the message that tells why not. */
        private int upgrade(AdasSoftFileBean file, int myRound) {
            DownloadTask task = file.toDownloadParam(mContext);
            file.setState(STATE_DOWNLOADING);
            notifyListener();
            File zip = new File(task.savePath, task.fileName);
            zip.getParentFile().mkdirs();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(task.url).build()).execute()) {
                if (response.code() == 401) {
                    file.setState(STATE_FAILED);
                    return 4;
                }
                if (response.code() == 403 || response.code() == 404 || response.code() == 410) {
                    file.setState(STATE_FAILED);
                    return 17;
                }
                long size = response.body().contentLength();
                if (size > 0 && FileUtils2.getFreeSpace() <= size / (1024 * 1024)) {
                    file.setState(STATE_FAILED);
                    return 11;
                }
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zip)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (!running || myRound != round) {
                            return 0;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        if (size > 0) {
                            file.setProgress((int) (done * 100 / size));
                            notifyListener();
                        }
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                file.setState(STATE_FAILED);
                networkErrorShown = true;
                return 12;
            }
            if ((!TextUtils.isEmpty(task.md5) && !task.md5.equalsIgnoreCase(md5(zip)))
                    || !"success".equals(FileUtils2.unzipFile(zip.getAbsolutePath(), StorageUtils.getSoftPath(mContext, serialNo)))) {
                file.setState(STATE_FAILED);
            } else {
                file.setProgress(100);
                file.setState(STATE_UPGRADED);
                upgradingCount = upgradingCount - 1;
            }
            zip.delete();
            notifyListener();
            return 0;
        }

        private void notifyListener() {
            Runnable current = listener;
            if (current != null) {
                handler.post(current);
            }
        }
    }

    static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(mContext);
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        bottomRightButton = new LinearLayout(mContext);
        layout.addView(bottomRightButton);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            finishOnDismiss = !getActivity().getIntent().getBooleanExtra("isDialog", false);
        }
        serialNo = AppUtils.getSerialNo(mContext);
        listAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(listAdapter);
        resetBottomRightMenuByFragment(bottomRightButton, (index, view) -> {
            if (index == 0) {
                resetUpgradeState();
                handler.sendMessage(handler.obtainMessage(2, 0, 0));
            } else {
                handler.sendMessage(handler.obtainMessage(7, 0, 0));
            }
        }, R.string.all_start, R.string.all_stop);
        resetBottomRightEnableByText(bottomRightButton, getString(R.string.all_start), false);
        resetBottomRightEnableByText(bottomRightButton, getString(R.string.all_stop), false);
        ContextCompat.registerReceiver(mContext, logoutReceiver, receiverFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        request(REQUEST_SOFT_FILES, true);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_SOFT_FILES) {
            AdasDataApi api = new AdasDataApi(mContext);
            int type = AppUtils.isSeries3(serialNo, mContext) ? 3 : (AppUtils.isSeries1(serialNo, mContext) ? 1 : 2);
            AdasProductResponse products = api.queryAdasProducts(serialNo, type);
            if (products == null || products.getData() == null || products.getData().isEmpty()) {
                return null;
            }
            return api.queryAdasSoftFilesCached(serialNo, products.getData(), false);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_SOFT_FILES && isAdded()) {
            softFiles.clear();
            AdasSoftFileResponse response = (AdasSoftFileResponse) result;
            if (response != null && response.isSuccess() && response.getData() != null) {
                for (AdasSoftFileBean file : response.getData()) {
                    file.setSerialNo(serialNo);
                    softFiles.add(file);
                }
            }
            refreshList();
            resetBottomRightEnableByText(bottomRightButton, getString(R.string.all_start), !softFiles.isEmpty());
            return;
        }
        super.onSuccess(requestCode, result);
    }

    /** One row a file: its name, version and state. */
    public void refreshList() {
        if (listAdapter == null || !isAdded()) {
            return;
        }
        listAdapter.clear();
        for (AdasSoftFileBean file : softFiles) {
            int state = file.getState();
            String status = state == STATE_UPGRADED ? "✓" : state == STATE_FAILED ? "✗" : file.getProgress() + "%";
            listAdapter.add(file.getShowName() + " " + file.getConfFileVersionNo() + "  " + status);
        }
        listAdapter.notifyDataSetChanged();
    }

    /** Starts a round with the ticked files that wait (or were queued again); only one round runs at a time. */
    public void startDownload() {
        if (downloadManager.isRunning() || !isAdded()) {
            return;
        }
        List<AdasSoftFileBean> queue = new ArrayList<>();
        for (AdasSoftFileBean file : softFiles) {
            if (file.isChecked() && (file.getState() == STATE_WAITING || file.getState() == STATE_QUEUED)) {
                queue.add(file);
            }
        }
        if (queue.isEmpty()) {
            return;
        }
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        upgradingCount = queue.size();
        totalCount = queue.size();
        resetBottomRightEnableByText(bottomRightButton, getString(R.string.all_start), false);
        resetBottomRightEnableByText(bottomRightButton, getString(R.string.all_stop), true);
        downloadManager.start(queue);
    }

    /** After signing in again: a new round with the files not upgraded. */
    public void restartUpgrade() {
        startDownload();
    }

    /** The files not upgraded wait again, from nothing. */
    public void resetUpgradeState() {
        for (AdasSoftFileBean file : softFiles) {
            if (file.getState() != STATE_UPGRADED) {
                file.setState(STATE_WAITING);
                file.setProgress(0);
            }
        }
        refreshList();
    }

    /** A round ended: its downloads are dropped and the list shows each file's outcome. */
    public static void cleanUpUpgrade(AdasUpgradeFragment fragment) {
        FileUtils2.deleteFiles(StorageUtils.getSubPath(StorageUtils.getRootPath(), "downloadAdasZip"));
        fragment.upgradeIndex = 0;
        fragment.refreshList();
        fragment.resetBottomRightEnableByText(fragment.bottomRightButton, fragment.getString(R.string.all_start), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadManager.listener = null;
        downloadManager.stop();
        executor.shutdownNow();
        try {
            mContext.unregisterReceiver(logoutReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.tab_menu_upgrade);
    }
}
